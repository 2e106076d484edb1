/*
 * Keeps, per carrier plug-in, the time of its last allowed SMS payment in a private
 * SharedPreferences file, and checks each new payment against OperatorsLimit's interval.
 */
package com.bw.gamecomb.lite.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bw.gamecomb.lite.SdkSession;
import com.bw.gamecomb.lite.model.OperatorsLimit;

/**
 * The SMS-pay limit of a carrier plug-in: its shortest time between two SMS payments.
 */
public class TimeLimit {

    public interface LimitListener {
        /** flag 0: the payment may go ahead; 1: the limit holds. */
        void onFinish(int flag);
    }

    /**
     * Answers 1 while the shortest time of payType has not passed since its last payment; else
     * records this payment and answers 0. The times are kept under the session's prefix.
     */
    public static void needLimit(Activity activity, String payType, OperatorsLimit limit, LimitListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(SdkSession.getInstance().getPrefsPrefix() + "smsPay", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // With an interval of 60, a payment 30000 ms after the last one gives 30000 < 60000 and
        // flag 1. A plug-in never paid before reads 0 as its last time.
        if (now - prefs.getLong(payType, 0) < limit.getInterval(payType) * 1000L) {
            listener.onFinish(1);
        } else {
            // commit writes synchronously, so the time is stored before the listener hears 0. A
            // refused payment does not move the time.
            prefs.edit().putLong(payType, now).commit();
            listener.onFinish(0);
        }
    }
}
