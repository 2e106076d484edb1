/*
 * Posts a phone number and the device's IMSI to /phone, then passes the server's state and msg to
 * PhoneTaskListener.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.util.SDKHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a phone number to this device (its IMSI) on the GameComb server, which answers 10001
 * bound, 10002 phone bound to another device, 10003 device bound to another phone, 10004 not a
 * phone number, 10005 no device id.
 */
public class BwPhoneTask extends BwServerTask {

    public interface PhoneTaskListener {
        void onFinished(int state, String msg);
    }

    private final PhoneTaskListener listener;

    public BwPhoneTask(Context context, String phone, PhoneTaskListener listener) {
        super("/phone");
        this.listener = listener;
        try {
            // With no readable IMSI, getUUID gives null, and org.json's put drops a key whose
            // value is null, so the request then carries no deviceId.
            request.put("phone", phone).put("deviceId", SDKHelper.getUUID());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    protected void onPostExecute(JSONObject res) {
        if (res == null) {
            listener.onFinished(-1, "服务器连接失败");
        } else {
            // This answer uses the key "state", not "status" as the other tasks do; a missing one
            // becomes -1.
            listener.onFinished(res.optInt("state", -1), res.optString("msg"));
        }
    }
}
