/*
 * Checks the one answer nto1's init gives the game, using SdkTestBase's setup. With the local
 * server up, init should merge SERVER_SETTINGS into the answer data, the preferences and the SDK's
 * fields. With a plug-in renamed it should still succeed, and with no server it should fall back
 * to SdkConfig.args_json. SIM and plug-ins are set before init(), which idles the main looper so
 * the callback has run by the asserts.
 */
package com.bw.gamecomb.nto1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bw.gamecomb.stub.impl.SdkConfig;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;

public class InitTest extends SdkTestBase {

    @Test
    public void initJoinsChannelAndCarrierWithTheServersValues() throws Exception {
        sim(MOBILE_IMSI, BEIJING_MOBILE_ICCID);
        init();

        assertEquals(1, answer.count);
        assertEquals(0, answer.state);
        JSONObject data = new JSONObject(answer.data);
        assertEquals("1", data.getString("paytype_supported"));
        assertEquals("true", data.getString("isNeedLogin"));
        assertEquals("force", data.getString("gameUpdateRule"));
        // The preference file name carries the game id "244" that init() passes, and "cps01" is
        // extra.letvAccount in SERVER_SETTINGS.
        assertEquals("cps01", activity.getSharedPreferences("gamecomb_244_letvCPS", Context.MODE_PRIVATE).getString("letvCPSAccount", null));
        assertTrue(sdk.bindPhoneNum);
        assertEquals(new JSONObject(SERVER_SETTINGS).getString("channelFirst"), sdk.mPaymentTypesInfoJsonstr);
    }

    @Test
    public void aChannelMissingFromTheBuildLeavesTheCarrierToAnswer() {
        // Swaps ctengxuny for a name with no plug-in behind it; init is still expected to answer
        // once, with state 0.
        plugins("\"cmissing\",\"smwyouxijidi\"");
        sim(MOBILE_IMSI, BEIJING_MOBILE_ICCID);
        init();

        assertEquals(1, answer.count);
        assertEquals(0, answer.state);
    }

    @Test
    public void initFallsBackToSdkConfigWithoutTheServer() throws Exception {
        // Port 0 picks a free port, and the socket closes at the end of the try, so the URL
        // replaces the base's server with a port that normally nothing listens on.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("gamecomb.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        init();

        assertEquals(0, answer.state);
        assertFalse(new JSONObject(answer.data).has("gameUpdateRule"));
        assertFalse(sdk.bindPhoneNum);
        JSONObject config = new JSONObject(SdkConfig.args_json);
        assertEquals(config.getString("channelFirst"), sdk.mPaymentTypesInfoJsonstr);
        assertEquals(config.getString("operatorsLimit"), sdk.mOperatorsLimitData);
    }
}
