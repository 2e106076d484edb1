/*
 * Defines the calls a game makes and leaves two of them to each plug-in. init records the game's
 * ids and application context in SdkSession before calling doInit, and startPayment only forwards
 * to doStartPayment. Plug-ins report through notifyFinished, ask the server for an order with
 * performGcPayment, and override whichever of the no-op login, phone and lifecycle hooks they
 * handle. openExitPopup gives every plug-in the same confirm dialog.
 */
package com.bw.gamecomb.stub.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bw.gamecomb.lite.SdkSession;
import com.bw.gamecomb.lite.task.BwPayTask;
import com.bw.gamecomb.stub.Callback;

import java.util.Map;

/**
 * The host API that every plug-in extends. The game calls init, startPayment and the public calls;
 * a plug-in implements doInit and doStartPayment and overrides what it handles.
 */
public abstract class GameCombSDKBase {

    /**
     * Records what the plug-ins need later in the session, then runs doInit.
     */
    public void init(Activity act, String gameId, String channelId, int screenOrientation, boolean keepAwake, Map<String, String> customParams, Callback callback) {
        SdkSession session = SdkSession.getInstance();
        // This is the application context, not the activity, so the session does not hold on to
        // the activity that called init.
        session.context = act.getApplicationContext();
        session.gameId = gameId;
        session.channelId = channelId;
        // The server tasks and SDKHelper read the session, so it must be filled before anything
        // that doInit runs.
        doInit(act, gameId, channelId, screenOrientation, keepAwake, customParams, callback);
    }

    public void startPayment(Activity act, int amount, String itemName, String orderNo, String customParams, int payType, Callback callback) {
        doStartPayment(act, amount, itemName, orderNo, customParams, payType, callback);
    }

    protected abstract void doInit(Activity act, String gameId, String channelId, int screenOrientation, boolean keepAwake, Map<String, String> customParams, Callback callback);

    protected abstract void doStartPayment(Activity act, int amount, String itemName, String orderNo, String customParams, int payType, Callback callback);

    public void notifyFinished(Callback callback, int state, String msg, String data) {
        // A null callback is skipped, so a plug-in may report even when the game passed none.
        if (callback != null) {
            callback.onFinished(state, msg, data);
        }
    }

    protected String getChannelId() {
        return SdkSession.getInstance().channelId;
    }

    /**
     * Asks the GameComb server for an order; the listener gets status 20 and the order id when it is made.
     */
    protected void performGcPayment(Activity act, String payType, int amount, String itemName, String productId, String extra, Map<String, String> discounts, BwPayTask.PayTaskListener listener) {
        // execute runs the task on a background thread, and the listener is called later on the
        // main thread.
        new BwPayTask(act, payType, amount, itemName, productId, extra, discounts, listener).execute();
    }

    public void openExitPopup(Activity activity, final com.bw.gamecomb.stub.Callback exitCallback) {
        // With no callback, no dialog is shown at all.
        if (exitCallback != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog is not cancelable, so back or an outside tap cannot close it; the player
            // must choose, and each button calls back once.
            builder.setCancelable(false)
                    .setTitle("请确认")
                    .setMessage("请确认是否要退出游戏？")
                    .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 0 means leave the game, and GameActivity finishes only on this
                            // value.
                            exitCallback.onFinished(0, "", "");
                        }
                    })
                    .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitCallback.onFinished(1, "", "");
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * The hooks below do nothing here, so a plug-in overrides only those it handles and a game may
     * call all of them.
     */
    public void doLogout(Activity act, Callback callback) {
    }

    public void startLogin(Activity act, Callback callback) {
    }

    public void setLogoutCallback(Callback callback) {
    }

    public void submitPhone(Activity act, Callback callback) {
    }

    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent intent) {
    }

    public void onCreate(Activity act) {
    }

    public void onDestory(Activity act) {
    }

    public void onNewIntent(Activity act, Intent intent) {
    }

    public void onPause(Activity act) {
    }

    public void onRestart(Activity act) {
    }

    public void onResume(Activity act) {
    }

    public void onStart(Activity act) {
    }

    public void onStop(Activity act) {
    }
}
