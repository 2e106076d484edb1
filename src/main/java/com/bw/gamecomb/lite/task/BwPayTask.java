/*
 * Posts the payment's type, amount, item, product id, extra text and discounts to /pay, then hands
 * the status and order ids to PayTaskListener.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the GameComb server to make an order; status 20 means it is made.
 */
public class BwPayTask extends BwServerTask {

    public interface PayTaskListener {
        void onFinished(int status, String transId, String bwOrderId, String orderId, Map<String, String> extData);
    }

    private final PayTaskListener listener;

    public BwPayTask(Context context, String payType, int amount, String itemName, String productId, String extra, Map<String, String> discounts, PayTaskListener listener) {
        super("/pay");
        this.listener = listener;
        try {
            // The game and channel ids are not set here; they are added later, when the task runs
            // in the background.
            request.put("payType", payType).put("amount", amount).put("itemName", itemName).put("productId", productId)
                    .put("extra", extra).put("discounts", new JSONObject(discounts));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    protected void onPostExecute(JSONObject res) {
        if (res == null) {
            // extData is always a new empty map, never null, in both branches.
            listener.onFinished(-1, null, null, null, new HashMap<String, String>());
        } else {
            // Missing ids come back as "" rather than null, and a missing status becomes -1.
            listener.onFinished(res.optInt("status", -1), res.optString("transId"), res.optString("bwOrderId"), res.optString("orderId"), new HashMap<String, String>());
        }
    }
}
