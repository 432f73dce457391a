/*
 * Tests account deletion from the Me screen. Each test logs in on a first run, opens the delete
 * page, asks the platform for a code and types it into the code box before confirming. The helpers
 * requestCode and enter share the delete activity opened in setUp, and requestCode runs first so
 * the code page is showing. The mailed code should return to login, remove the account and name
 * every camera in the request; a short or wrong code should leave everything in place.
 */
package com.zaldefen.ulifeplus.ui.account;

import static com.zaldefen.ulifeplus.AppDriver.PASSWORD;
import static com.zaldefen.ulifeplus.AppDriver.USER;
import static com.zaldefen.ulifeplus.AppDriver.eachTestOnAFirstRun;
import static com.zaldefen.ulifeplus.AppDriver.firstOfType;
import static com.zaldefen.ulifeplus.AppDriver.login;
import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.AppDriver.nextStarted;
import static com.zaldefen.ulifeplus.AppDriver.texts;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static com.zaldefen.ulifeplus.ui.AccountScreens.logIn;
import static com.zaldefen.ulifeplus.ui.AccountScreens.openFromMine;
import static com.zaldefen.ulifeplus.ui.AccountScreens.shownToast;
import static com.zaldefen.ulifeplus.ui.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import device.DeviceManager;
import standin.Platform;
import standin.PlatformAccount;

/** Deleting the account: Me, Delete account, a code from the platform, confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DeleteAccountTest {

    private Activity delete;

    /**
     * The rule gives each test a fresh first run, so setUp logs in from one.
     */
    @Rule
    public final TestRule firstRunRule = eachTestOnAFirstRun();

    @Before
    public void setUp() {
        delete = openFromMine(login(USER, PASSWORD), R.id.itv_delete_account);
    }

    private void requestCode() {
        tap(delete, R.id.btn_delete_get_code);
        // Polls until group_delete is visible; the code box is only used after that.
        waitFor("the code page", () -> delete.findViewById(R.id.group_delete).getVisibility() == View.VISIBLE);
    }

    private void enter(String code) {
        // Clears earlier toasts, so shownToast afterwards reports only what this confirm produced.
        ShadowToast.reset();
        firstOfType(delete.findViewById(R.id.pc_code), EditText.class).setText(code);
        tap(delete, R.id.btn_delete_confirm);
    }

    /** The mailed code deletes the account: back to the login screen, gone from the platform, no login. */
    @Test
    public void deletedAccountCannotLogIn() {
        requestCode();
        assertTrue(texts(delete.getWindow().getDecorView()).contains("A verification code will be sent to the email " + USER));
        // The device uids are collected in DeviceManager's order before confirming, because the
        // request's DeviceIdList is compared with them in that same order.
        List<String> cameras = new ArrayList<>();
        for (Device device : DeviceManager.getInstance().getDevices()) {
            cameras.add(device.deviceUid);
        }
        enter(PlatformAccount.sentCode(USER));
        Activity login = next();
        assertEquals(LoginActivityCM.class, login.getClass());
        assertFalse(PlatformAccount.hasAccount(USER));
        // the request names each of the user's cameras
        List<String> named = new ArrayList<>();
        // Takes the first DeleteAccountByVerifyRequest the platform received and reads
        // Body.DeviceIdList, where each entry is an object with a DeviceId string.
        for (JsonElement entry : Platform.get().received("DeleteAccountByVerifyRequest").get(0)
                .getAsJsonObject("Body").getAsJsonArray("DeviceIdList")) {
            named.add(entry.getAsJsonObject().get("DeviceId").getAsString());
        }
        // Without this check, an account with no cameras would pass with two empty lists.
        assertFalse(cameras.isEmpty());
        assertEquals(cameras, named);

        logIn(login, USER, PASSWORD);
        waitFor("the refusal", () -> shownToast() != null);
        assertEquals("Request failed (" + Platform.ERR_NO_ACCOUNT + ")", shownToast());
        // The refused login must not leave the login screen.
        assertNull(nextStarted());
    }

    /** Confirm waits for six digits; a wrong code is refused and the account stays; back returns to the first page. */
    @Test
    public void shortOrWrongCodeKeepsTheAccount() {
        requestCode();
        enter("123");
        assertFalse(delete.findViewById(R.id.btn_delete_confirm).isEnabled());
        String code = PlatformAccount.sentCode(USER);
        // The wrong code is six digits that differ from the sent one: if the platform sent 000000,
        // 111111 is typed, otherwise 000000.
        enter(code.equals("000000") ? "111111" : "000000");
        waitFor("the refusal", () -> shownToast() != null);
        assertEquals("Request failed (" + PlatformAccount.ERR_WRONG_VERIFY_CODE + ")", shownToast());
        assertTrue(PlatformAccount.hasAccount(USER));
        assertNull(nextStarted());

        // Back from the code page returns to the first page, group_tip, and does not finish the
        // activity.
        tap(delete, R.id.back_img);
        assertEquals(View.VISIBLE, delete.findViewById(R.id.group_tip).getVisibility());
        assertFalse(delete.isFinishing());
    }
}
