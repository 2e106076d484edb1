package com.bw.gamecomb.ctengxuny;

import android.app.Dialog;
import android.view.View;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

class GameCombSDKSub$2 implements View.OnClickListener {
    Dialog dialog;
    @Override
    public void onClick(View v){
        YSDKApi.login(ePlatform.QQ);
        dialog.dismiss();
    }
}
