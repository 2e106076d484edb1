/*
 * Checks, on a SIM given the mobile IMSI and a Beijing mobile ICCID, that the exit dialog's exit
 * button answers once with 0. It also checks that a first phone binding succeeds and a second one
 * is refused with 102.
 */
package com.bw.gamecomb.nto1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExitAndPhoneTest extends SdkTestBase {

    @Test
    public void exitOnTheSmwyouxijidiPathEndsInZero() {
        sim(MOBILE_IMSI, BEIJING_MOBILE_ICCID);
        init();
        Answer exit = new Answer();

        sdk.openExitPopup(activity, exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // count proves the callback ran exactly once.
        assertEquals(1, exit.count);
        assertEquals(0, exit.state);
    }

    @Test
    public void aPhoneIsBoundAndASecondOneRefused() throws Exception {
        sim(MOBILE_IMSI, BEIJING_MOBILE_ICCID);
        init();

        bind("13800138000");
        assertEquals(0, answer.state);
        assertEquals("13800138000", new JSONObject(answer.data).getString("phoneNum"));

        bind("13900139000");
        assertEquals(102, answer.state);
    }

    private void bind(String phone) {
        sdk.submitPhone(activity, answer);
        // The latest dialog is the phone prompt. Its view is taken as the number field and filled
        // before the confirm button is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(phone);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
