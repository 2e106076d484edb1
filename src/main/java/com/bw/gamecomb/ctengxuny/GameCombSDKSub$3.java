package com.bw.gamecomb.ctengxuny;

import android.content.DialogInterface;

class GameCombSDKSub$3 implements DialogInterface.OnCancelListener {
    GameCombSDKSub sdk;
    @Override
    public void onCancel(DialogInterface dialog) {

        sdk.notifyFinished(sdk.loginCallback, 1, "登陆取消", null);
    }
}
