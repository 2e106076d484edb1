/*
 * Runs the example game once on the JVM and prints what ends up on its screen. It starts a
 * GameCombServer that answers init with the settings below, and gives the shadow TelephonyManager
 * an IMSI and a SIM serial for the SDK to read. It then takes GameActivity through create, start
 * and resume, pumps the main looper until the init callback has written its line, prints the text
 * and stops the server.
 */
package com.bw.gamecomb.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bw.gamecomb.server.GameCombServer;
import com.bw.gamecomb.stub.impl.SdkConfig;

import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the example game under Robolectric, its host here: a China Mobile SIM, the GameComb
 * server stand-in on the address that SdkConfig names, then prints the screen once init has finished.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {
    private static final String SERVER_SETTINGS = "{\"channelFirst\":{\"北京\":{\"M\":[\"gold\"]}},\"operatorsLimit\":{\"smwyouxijidi\":60},"
            + "\"orderSwitch\":\"1\",\"extra\":{\"showBindPhone\":\"0\",\"gameUpdateRule\":\"none\"}}";

    @Test
    public void start() throws Exception {
        GameCombServer server = new GameCombServer(new URL(new JSONObject(SdkConfig.args_json).getString("server")).getPort(), SERVER_SETTINGS);
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSubscriberId("460001234567890");
        shadowOf(telephony).setSimSerialNumber("89860010011234567890");

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        View root = game.findViewById(android.R.id.content);
        // Up to 200 rounds of 50 ms, about ten seconds. Each idle runs what the main thread has
        // queued, such as a task's onPostExecute, and the loop ends early once "init:", the prefix
        // of the init callback's line, is on screen.
        for (int i = 0; i < 200 && !screenOf(root).contains("init:"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.print(screenOf(root));
        server.stop();
    }

    private static String screenOf(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenOf(((ViewGroup) view).getChildAt(i)));
            }
            return text.toString();
        }
        // Button extends TextView, so it must be tested first to get its brackets.
        if (view instanceof Button) {
            return "[" + ((Button) view).getText() + "]\n";
        }
        return view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
    }
}
