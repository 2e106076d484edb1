/*
 * Checks how nto1 routes startPayment between the channel plug-in ctengxuny and the carrier
 * plug-in smwyouxijidi. The SIM set before init() picks the carrier plug-in. channelFirst in
 * SERVER_SETTINGS lists "gold" for Beijing, so "gem" with payType 2 goes to the channel. "gold" is
 * tried on the carrier first and, when that fails, a dialog offers the channel. The carrier class
 * answers paid only after setNextPaid().
 */
package com.bw.gamecomb.nto1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.bw.gamecomb.nto1.util.BwR;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {

    @Test
    public void theSimChoosesTheCarrierPlugin() {
        sim(MOBILE_IMSI, BEIJING_MOBILE_ICCID);
        init();
        assertEquals("smwyouxijidi", sdk.mPayType);

        // A fresh SDK, so the second init keeps no state from the first. With this IMSI and an
        // empty ICCID, the test expects ctengxuny as mPayType, and a payType 0 order then answers
        // 32, as the channel-routed orders below do.
        sdk = new GameCombSDKSub();
        sim("310260000000000", "");
        init();
        assertEquals("ctengxuny", sdk.mPayType);
        sdk.startPayment(activity, 600, "gem", "o1", "", 0, answer);
        assertEquals(32, answer.state);
    }

    @Test
    public void payTypesRouteToChannelOrCarrier() {
        sim(MOBILE_IMSI, BEIJING_MOBILE_ICCID);
        init();

        // "gem" is in none of Beijing's channelFirst lists, so payType 2 is expected to reach the
        // channel, whose answer data names tengxun.
        sdk.startPayment(activity, 600, "gem", "o1", "", 2, answer);
        idle();
        assertEquals(32, answer.state);
        assertTrue(answer.data.contains("tengxun"));

        // Without this the carrier class answers unpaid. The flag is static and cleared by its
        // next pay, so it covers only this order.
        com.bw.gamecomb.smwyouxijidi.GameCombSDKSub.setNextPaid();
        sdk.startPayment(activity, 600, "gem", "o2", "", 0, answer);
        assertEquals(0, answer.state);
        assertEquals("支付成功", answer.msg);
        // The success toast is expected to show the pay_ok drawable as the background of its
        // pay_image view.
        View image = ShadowToast.getLatestToast().getView().findViewById(BwR.id.pay_image);
        assertEquals(BwR.drawable.pay_ok, shadowOf(image.getBackground()).getCreatedFromResId());
    }

    @Test
    public void withoutAChannelEveryItemGoesToTheCarrier() {
        // Only the carrier plug-in is left, so even a payType 2 order is expected to go to it and
        // succeed.
        plugins("\"smwyouxijidi\"");
        sim(MOBILE_IMSI, BEIJING_MOBILE_ICCID);
        init();

        com.bw.gamecomb.smwyouxijidi.GameCombSDKSub.setNextPaid();
        sdk.startPayment(activity, 600, "gem", "o1", "", 2, answer);
        assertEquals(0, answer.state);
    }

    @Test
    public void aCarrierFirstItemFallsBackToTheChannel() {
        sim(MOBILE_IMSI, BEIJING_MOBILE_ICCID);
        init();

        // "gold" is listed under Beijing's M in channelFirst, so the carrier is tried first.
        // setNextPaid is not called, so it answers unpaid and a dialog is expected, whose OK
        // button hands the order to the channel.
        sdk.startPayment(activity, 600, "gold", "o1", "", 2, answer);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(BwR.id.btn_ok).performClick();
        idle();
        assertEquals(32, answer.state);
        assertTrue(answer.data.contains("tengxun"));
    }

    @Test
    public void aCancelledFallbackFailsAndTheSmsLimitHolds() {
        sim(MOBILE_IMSI, BEIJING_MOBILE_ICCID);
        init();

        sdk.startPayment(activity, 600, "gold", "o1", "", 2, answer);
        // Cancel instead of OK: the order is expected to fail with null data.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(BwR.id.btn_cancel).performClick();
        assertEquals(32, answer.state);
        assertEquals("支付失败", answer.msg);
        assertNull(answer.data);

        // The next carrier order is expected to be refused with the SMS over-limit message;
        // SERVER_SETTINGS gives smwyouxijidi an operatorsLimit of 60.
        sdk.startPayment(activity, 600, "gem", "o2", "", 0, answer);
        assertEquals("短信支付超限。。。", answer.msg);
    }
}
