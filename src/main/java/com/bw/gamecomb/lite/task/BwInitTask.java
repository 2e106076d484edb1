/*
 * Posts to /init and turns the server's JSON answer into the six values of InitTaskListener.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import org.json.JSONObject;

/**
 * Asks the GameComb server for the game's init settings.
 */
public class BwInitTask extends BwServerTask {

    public interface InitTaskListener {
        void onFinished(int statusCode, String msg, String paymentTypesInfoJson, String operatorsLimitData, String orderSwitchInfo, String initExtraJson);
    }

    private final InitTaskListener listener;

    public BwInitTask(Context context, InitTaskListener listener) {
        super("/init");
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(JSONObject res) {
        // A null answer means the call failed, so the listener gets -1 and the connection-failure
        // message, with no settings.
        if (res == null) {
            listener.onFinished(-1, "服务器连接失败", null, null, null, null);
        } else {
            // optString gives "" for a missing key and the JSON text of a nested object, so
            // channelFirst, operatorsLimit and extra arrive as JSON strings. A missing status
            // becomes -1.
            listener.onFinished(res.optInt("status", -1), res.optString("msg"), res.optString("channelFirst"), res.optString("operatorsLimit"), res.optString("orderSwitch"), res.optString("extra"));
        }
    }
}
