/*
 * Checks the ctengxuny plug-in through nto1's GameCombSDKSub. It covers login by the platform
 * dialog's buttons, logout, a cancelled login, and a channel payment whose Midas request and
 * signature are read back from the YSDK log.
 */
package com.bw.gamecomb.nto1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bw.gamecomb.ctengxuny.util.BwR;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * ctengxuny, the YSDK channel, as nto1 joins it.
 */
public class ChannelTest extends SdkTestBase {

    @Test
    public void loginThroughThePlatformDialogAndLogout() throws Exception {
        init();

        sdk.startLogin(activity, answer);
        // The button is found only once BwRHelper.init has filled ctengxuny's BwR.
        ShadowDialog.getLatestDialog().findViewById(BwR.id.tengxun_qq).performClick();
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        assertEquals(0, answer.state);
        assertEquals(ePlatform.QQ.val(), record.platform);
        // The user id is the platform's open_id with the prefix TengxunY_.
        assertEquals("TengxunY_" + record.open_id, new JSONObject(answer.data).getString("userId"));

        sdk.doLogout(activity, answer);
        assertEquals(0, answer.state);
        assertEquals("注销成功", answer.msg);
        // After logout, the plug-in, which is first in channelPlugins, reports no platform.
        assertEquals(ePlatform.None, ((com.bw.gamecomb.ctengxuny.GameCombSDKSub) sdk.channelPlugins.get(0)).getPlatform());

        sdk.startLogin(activity, answer);
        // Cancelling the dialog rather than pressing a button gives state 1 and 登陆取消.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(1, answer.state);
        assertEquals("登陆取消", answer.msg);

        // The flag 2000 makes the next login fail with the not-installed message checked below.
        YSDKApi.setNextLoginFlag(2000);
        sdk.startLogin(activity, answer);
        ShadowDialog.getLatestDialog().findViewById(BwR.id.tengxun_wx).performClick();
        assertEquals(1, answer.state);
        assertEquals("登陆失败:手机未安装微信，请安装后重试", answer.msg);
    }

    @Test
    public void aChannelPayMakesAnOrderAndSignsTheMidasRequest() throws Exception {
        init();

        sdk.startPayment(activity, 600, "gold", "cp1", "cb", 1, answer);
        idle();
        // With no pay answer queued, the first payment fails with state 32, yet the data still
        // carries the game's order number cp1.
        assertEquals(32, answer.state);
        assertTrue(answer.msg.startsWith("支付失败"));
        assertEquals("cp1", new JSONObject(answer.data).getString("cpOrderId"));

        // The last YSDK log entry is the buyGoods request, and its text after that word is the
        // product id checked below.
        String productId = ShadowLog.getLogsForTag("YSDK").get(ShadowLog.getLogsForTag("YSDK").size() - 1).msg.substring("buyGoods ".length());
        String order = productId.replaceAll(".*&app_metadata=(.*)&sig=.*", "$1");
        assertTrue(order.startsWith("GC"));
        // The signature sorts these values, joins them with nothing between, and hashes the UTF-8
        // bytes with MD5. %032x keeps leading zeros, so the result matches SignHelper's 32 hex
        // characters.
        String[] signed = {"1*60*1", "1", "gold*gold", order, "MIDAS_APP_KEY_PLACEHOLDER"};
        Arrays.sort(signed);
        String sig = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(String.join("", signed).getBytes("UTF-8"))));
        assertEquals("payitem=1*60*1&appmode=1&goodsmeta=gold*gold&app_metadata=" + order + "&sig=" + sig, productId);

        // Queuing a default PayRet as the next answer turns the same kind of payment into state 0.
        PayApi.getInstance().setNextAnswer(new PayRet());
        sdk.startPayment(activity, 600, "gold", "cp2", "cb", 1, answer);
        idle();
        assertEquals(0, answer.state);
    }
}
