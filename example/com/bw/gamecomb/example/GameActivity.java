/*
 * Hosts GameCombSDKSub in a single activity. onCreate builds a column of four buttons above one
 * TextView, then inits the SDK with game id 244 and channel 1324, and every lifecycle callback is
 * passed on to the SDK. Each SDK call gets a callback from show, which appends one line to the
 * shared screen view, so the screen becomes a running log of results.
 */
package com.bw.gamecomb.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.gamecomb.nto1.GameCombSDKSub;
import com.bw.gamecomb.stub.Callback;

import java.util.HashMap;

/**
 * The example game: it creates the SDK's nto1 entry, inits it in onCreate, forwards its lifecycle,
 * offers the player's calls and shows each callback's state, msg and data on screen.
 */
public class GameActivity extends Activity {
    private GameCombSDKSub sdk;
    private TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = new GameCombSDKSub();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "登录", () -> sdk.startLogin(this, show("login")));
        // 600 stands for the 6 yuan on the label, and the order number carries the current time so
        // each press sends a new one.
        addButton(layout, "支付 6元 gold", () -> sdk.startPayment(this, 600, "gold", "order" + System.currentTimeMillis(), "", 2, show("pay")));
        addButton(layout, "注销", () -> sdk.doLogout(this, show("logout")));
        addButton(layout, "绑定手机", () -> sdk.submitPhone(this, show("phone")));
        screen = new TextView(this);
        layout.addView(screen);
        setContentView(layout);
        // This runs after screen is set and the layout is shown, because show's callbacks append
        // to screen and an init answer must find it in place.
        sdk.init(this, "244", "1324", 0, false, new HashMap<String, String>(), show("init"));
        sdk.onCreate(this);
    }

    private void addButton(LinearLayout layout, String text, Runnable call) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> call.run());
        layout.addView(button);
    }

    private Callback show(String call) {
        // Each line reads "call: state=<state> msg=<msg> data=<data>", and ExampleStart waits for
        // the "init:" prefix.
        return (state, msg, data) -> screen.append(call + ": state=" + state + " msg=" + msg + " data=" + data + "\n");
    }

    @Override
    public void onBackPressed() {
        sdk.openExitPopup(this, (state, msg, data) -> {
            show("exit").onFinished(state, msg, data);
            // Only state 0, from the exit button of openExitPopup, closes the game; state 1 keeps
            // it running.
            if (state == 0) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        // On the way down the SDK is told before the Activity's own teardown, and on the way up
        // after it.
        sdk.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        sdk.onStop(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        sdk.onDestory(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }
}
