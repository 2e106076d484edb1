/*
 * Parses the operatorsLimit JSON once and answers per-plug-in lookups against it. Null, empty or
 * unreadable text leaves an empty table, so every interval is then 0.
 */
package com.bw.gamecomb.lite.model;

import android.text.TextUtils;

import com.bw.gamecomb.lite.util.BwLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SMS-pay limits: {"<carrier plug-in>": <shortest seconds between two of its SMS payments>}.
 */
public class OperatorsLimit {
    private JSONObject limits = new JSONObject();

    public OperatorsLimit(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                limits = new JSONObject(data);
            } catch (JSONException e) {
                BwLogger.log("operatorsLimit unreadable: " + data);
            }
        }
    }

    /** The shortest time in seconds between two SMS payments of that plug-in; 0 for none. */
    public int getInterval(String payType) {
        // optInt gives 0 for a missing or non-numeric key. With {"smwyouxijidi":60}, smwyouxijidi
        // gives 60 and any other plug-in gives 0.
        return limits.optInt(payType);
    }
}
