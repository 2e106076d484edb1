/*
 * Stand-in for the smwyouxijidi carrier-billing plug-in (SMS billing, a service that can't be had
 * here): its init answers success, its pay answers unpaid unless a test's own call has set the
 * next one paid, and its exit popup answers as a player who confirms.
 */
package com.bw.gamecomb.smwyouxijidi;

import android.app.Activity;

import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.impl.GameCombSDKBase;

import java.util.Map;

public class GameCombSDKSub extends GameCombSDKBase {
    private static boolean nextPaid;

    /** For a test's own call: the next pay answers paid. */
    public static void setNextPaid() {
        nextPaid = true;
    }

    @Override
    protected void doInit(Activity act, String gameId, String channelId, int screenOrientation, boolean keepAwake, Map<String, String> customParams, Callback callback) {
        notifyFinished(callback, 0, "初始化成功", "{}");
    }

    @Override
    protected void doStartPayment(Activity act, int amount, String itemName, String orderNo, String customParams, int payType, Callback callback) {
        boolean paid = nextPaid;
        nextPaid = false;
        notifyFinished(callback, paid ? 0 : 1, paid ? "支付成功" : "未支付", null);
    }

    @Override
    public void openExitPopup(Activity activity, Callback exitCallback) {
        notifyFinished(exitCallback, 0, "", null);
    }
}
