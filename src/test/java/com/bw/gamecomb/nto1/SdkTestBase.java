/*
 * Sets up each test as a game would use nto1. @Before starts the local server on a free port,
 * points the gamecomb.server property at it and makes AsyncTask work run inline. It also resets
 * ctengxuny's static Activity and creates a fresh Activity and SDK. @After stops the server and
 * restores the property and SdkConfig.args_json. Subclasses call plugins() and sim() before
 * init(), then read the shared Answer.
 */
package com.bw.gamecomb.nto1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bw.gamecomb.server.GameCombServer;
import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.impl.SdkConfig;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The game's side in the tests: the server stand-in on 127.0.0.1, an Activity, nto1 as the game
 * creates it, and the game's callback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * channelFirst lists gold under Beijing for carriers M and U. The extra values are what
     * InitTest reads back from init's answer and preferences.
     */
    static final String SERVER_SETTINGS = "{\"channelFirst\":{\"北京\":{\"M\":[\"gold\"],\"U\":[\"gold\"]}},\"operatorsLimit\":{\"smwyouxijidi\":60},"
            + "\"orderSwitch\":\"1\",\"extra\":{\"showBindPhone\":\"0\",\"gameUpdateRule\":\"force\",\"letvAccount\":\"cps01\"}}";
    /** A China Mobile SIM of Beijing. */
    static final String MOBILE_IMSI = "460001234567890";
    /**
     * IccidUtil parses this to the same region name that keys channelFirst in SERVER_SETTINGS, as
     * RulesTest checks.
     */
    static final String BEIJING_MOBILE_ICCID = "89860010011234567890";

    GameCombServer server;
    Activity activity;
    GameCombSDKSub sdk;
    final Answer answer = new Answer();
    /**
     * Captured when JUnit creates the test instance, before any test edits args_json, so
     * stopServer can undo plugins().
     */
    final String gameConfig = SdkConfig.args_json;

    @Before
    public void startGame() throws Exception {
        server = new GameCombServer(0, SERVER_SETTINGS);
        System.setProperty("gamecomb.server", "http://127.0.0.1:" + server.getPort());
        // AsyncTask background work runs on the calling thread, so requests to the server finish
        // inside the call; whatever is posted to the paused main looper still waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // ctengxuny keeps the first game Activity for good; each test starts a new game
        Field gameActivity = com.bw.gamecomb.ctengxuny.GameCombSDKSub.class.getDeclaredField("gameActivity");
        gameActivity.setAccessible(true);
        // The field is static, so it is set with a null target.
        gameActivity.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new GameCombSDKSub();
    }

    @After
    public void stopServer() {
        // @After runs even when a test fails, so the next test starts with its own port, no
        // leftover property and the default plug-in list.
        server.stop();
        System.clearProperty("gamecomb.server");
        SdkConfig.args_json = gameConfig;
    }

    /** Another game's settings: these plug-ins, the rest as given. */
    void plugins(String names) {
        // Swaps the default plug-in pair by exact text; if args_json lacks that text,
        // String.replace leaves it unchanged.
        SdkConfig.args_json = gameConfig.replace("\"ctengxuny\",\"smwyouxijidi\"", names);
    }

    void sim(String imsi, String iccid) {
        // Sets the values that the shadowed TelephonyManager returns for the subscriber id and SIM
        // serial number, so code reading the SIM through it sees these.
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSubscriberId(imsi);
        shadowOf(telephony).setSimSerialNumber(iccid);
    }

    void init() {
        // The game id "244" reappears in the preference file name that InitTest checks; idle()
        // then lets the answer reach the callback.
        sdk.init(activity, "244", "1324", 0, false, null, answer);
        idle();
    }

    static void idle() {
        // Runs every task already queued on the paused main looper, then returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's callback: the last answer and how many came. */
    static class Answer implements Callback {
        /**
         * MIN_VALUE tells a callback that never came apart from state 0.
         */
        int state = Integer.MIN_VALUE;
        String msg;
        String data;
        int count;

        @Override
        public void onFinished(int state, String msg, String data) {
            this.state = state;
            this.msg = msg;
            this.data = data;
            // Later calls overwrite the fields, so count is what lets a test assert exactly one
            // answer.
            count++;
        }
    }
}
