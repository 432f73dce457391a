/*
 * Drives the camera share screen end to end. Each test opens the share row from the living-room
 * camera's settings and submits an account. It then checks the screen, and, after a new process,
 * what the BOB account sees once it logs in. The add and removal tests also read the list again in
 * a reopened screen or a fresh login, so they check what the platform holds rather than only what
 * the screen drew. Every test ends through newProcess in the @After method.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Platform;

/** Sharing a camera with another account, and ending the share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String BOB = "bob@example.com";

    @After
    public void end() {
        newProcess();
    }

    /**
     * Types the account and presses confirm, then returns at once. Callers must wait on the list,
     * a toast or the field before drawing any conclusion.
     */
    private static void shareWith(Activity share, String account) {
        ((EditText) share.findViewById(R.id.et_sharefriend_user)).setText(account);
        press(share.findViewById(R.id.btn_sharefriend_confirm));
    }

    @Test
    public void aSharedCameraAppearsForTheOtherAccount() {
        Activity share = openRow(livingRoomSettings(), R.id.item_share);
        shareWith(share, BOB);
        waitFor("bob in the share list", () -> texts(share.findViewById(R.id.rv_sharefriend_list)).contains("ID: " + BOB));
        assertEquals(share.getString(R.string.sharefriend_success), toast());
        // A successful share empties the account field, so the empty string confirms the add went
        // through.
        assertEquals("", ((EditText) share.findViewById(R.id.et_sharefriend_user)).getText().toString());

        // A new process before BOB's login means the camera row can only come from the platform's
        // share record, not from the owner's session.
        newProcess();
        Activity bobsList = login(BOB, "Bob2024bob");
        waitFor("the shared camera", () -> rows(bobsList).contains("Living room: Online"));
    }

    @Test
    public void anUnknownAccountIsRefused() {
        Activity share = openRow(livingRoomSettings(), R.id.item_share);
        // Confirm stays disabled while the account field is empty, which is checked before
        // shareWith types into it.
        assertFalse(share.findViewById(R.id.btn_sharefriend_confirm).isEnabled());
        shareWith(share, "nobody@example.com");
        // The expected refusal is built the way the screen builds it: the general error text with
        // the platform's ERR_NO_ACCOUNT code filled in.
        String refused = share.getString(R.string.error_code_general, Platform.ERR_NO_ACCOUNT);
        waitFor("the refusal", () -> refused.equals(toast()));
        assertTrue(texts(share.findViewById(R.id.rv_sharefriend_list)).isEmpty());
    }

    @Test
    public void removingAShareTakesTheCameraAwayFromTheAccount() {
        Activity settings = livingRoomSettings();
        Activity share = openRow(settings, R.id.item_share);
        shareWith(share, BOB);
        waitFor("bob in the share list", () -> texts(share.findViewById(R.id.rv_sharefriend_list)).contains("ID: " + BOB));
        // Finishing this screen and opening a second one makes the list load again, so BOB's row
        // there shows the share was kept.
        share.finish();

        Activity again = openRow(settings, R.id.item_share);
        waitFor("the share list from the platform", () -> texts(again.findViewById(R.id.rv_sharefriend_list)).contains("ID: " + BOB));
        // Edit mode shows the per-row delete icon. Only one share exists, so child 0 is BOB's row,
        // and the delete needs the dialog's positive button to go through.
        press(again.findViewById(R.id.tv_sharefriend_edit));
        ((ViewGroup) again.findViewById(R.id.rv_sharefriend_list)).getChildAt(0).findViewById(R.id.sharefriend_iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the list without bob", () -> texts(again.findViewById(R.id.rv_sharefriend_list)).isEmpty());

        newProcess();
        Activity bobsList = login(BOB, "Bob2024bob");
        // The rows are joined into one string, so any row naming the camera fails the check,
        // whether it is online or offline.
        assertFalse(rows(bobsList).toString().contains("Living room"));
    }
}
