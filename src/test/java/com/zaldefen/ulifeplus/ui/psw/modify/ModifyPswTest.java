/*
 * Drives the change-password screen end to end under Robolectric. Each test logs in, reaches the
 * screen from the Me tab's settings, and fills and submits the three password fields. Results are
 * read from the toast the app shows, the next activity it starts, and the requests the Platform
 * helper records. The format checks stop bad input on the phone, while a wrong current password
 * reaches the platform and comes back as its error code.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

import static com.zaldefen.ulifeplus.AppDriver.PASSWORD;
import static com.zaldefen.ulifeplus.AppDriver.USER;
import static com.zaldefen.ulifeplus.AppDriver.eachTestOnAFirstRun;
import static com.zaldefen.ulifeplus.AppDriver.login;
import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.AppDriver.nextStarted;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static com.zaldefen.ulifeplus.CameraScreens.click;
import static com.zaldefen.ulifeplus.ui.AccountScreens.logIn;
import static com.zaldefen.ulifeplus.ui.AccountScreens.openFromMine;
import static com.zaldefen.ulifeplus.ui.AccountScreens.shownToast;
import static com.zaldefen.ulifeplus.ui.AccountScreens.tap;
import static com.zaldefen.ulifeplus.ui.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Platform;

/** Changing the login password: Me, Settings, Change login password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ModifyPswTest {

    /**
     * The change-password activity that setUp opens; save() and every test act on it, so setUp
     * must run first.
     */
    private Activity modify;

    /**
     * JUnit applies this rule around every test, including setUp, so each test's login starts from
     * what eachTestOnAFirstRun prepares.
     */
    @Rule
    public final TestRule firstRunRule = eachTestOnAFirstRun();

    @Before
    public void setUp() {
        // login returns the main activity, which openFromMine uses to reach the settings screen by
        // the settings row id.
        Activity settings = openFromMine(login(USER, PASSWORD), R.id.mine_miv_setting);
        click(settings, R.id.minesetting_miv_modifypsw);
        // Picks up the activity the click started and keeps it in modify for the tests.
        modify = next();
    }

    private void save(String old, String password, String again) {
        // Clears earlier toasts so that a toast read after this save comes from it;
        // newPasswordChecks saves five times in a row.
        ShadowToast.reset();
        // Fills the old, new and repeated password in that order before the save button is tapped.
        type(modify, R.id.et_old_psw, old);
        type(modify, R.id.et_new_psw, password);
        type(modify, R.id.et_new_psw_again, again);
        tap(modify, R.id.btn_save_psw);
    }

    /** The platform takes the new password, the app logs out to the login screen, and the new password logs in. */
    @Test
    public void changedPasswordLogsIn() {
        // The current password as old and the same new value twice, so every local check passes
        // and the request reaches the platform.
        save(PASSWORD, "Alice2025", "Alice2025");
        // A successful change ends on the login screen, not back on settings.
        Activity login = next();
        assertEquals(LoginActivityCM.class, login.getClass());
        assertEquals("Changed", shownToast());
        // Logging in with the new password proves the platform stored it.
        logIn(login, USER, "Alice2025");
        assertEquals(MainActivityCM.class, next().getClass());
    }

    /** A wrong current password is refused by the platform: no logout, and it still logs in. */
    @Test
    public void wrongCurrentPasswordIsRefused() {
        save("Wrong2024", "Alice2025", "Alice2025");
        // The refusal comes back from the platform asynchronously, so the test polls until a toast
        // appears before comparing its text.
        waitFor("the refusal", () -> shownToast() != null);
        // The toast embeds the platform's code in parentheses after "Request failed".
        assertEquals("Request failed (" + Platform.ERR_WRONG_PASSWORD + ")", shownToast());
        // No activity was started, so the app did not log out.
        assertNull(nextStarted());
    }

    /** Save stays off while a field is empty; the new password is checked here before it is sent. */
    @Test
    public void newPasswordChecks() {
        // Right after setUp the fields are empty, so save is off.
        assertFalse(modify.findViewById(R.id.btn_save_psw).isEnabled());
        // The values differ only in the last digit, so only the match check can fail.
        save(PASSWORD, "Alice2025", "Alice2026");
        assertEquals("The two passwords do not match", shownToast());
        // 7 characters, one below the minimum of 8.
        save(PASSWORD, "Ali2025", "Ali2025");
        assertEquals("The password is shorter than 8 characters", shownToast());
        // 18 characters, two above the maximum of 16.
        save(PASSWORD, "Alice2025Alice2025", "Alice2025Alice2025");
        assertEquals("The password is longer than 16 characters", shownToast());
        // Valid length of 8 but digits only, one class, so the mixing rule refuses it.
        save(PASSWORD, "20252025", "20252025");
        assertEquals("The password must be 8 to 16 letters and digits, mixing at least two of lowercase, uppercase and digits", shownToast());
        // Mixes classes at a valid length of 10, but the underscore is neither letter nor digit,
        // so the same rule refuses it.
        save(PASSWORD, "Alice_2025", "Alice_2025");
        assertEquals("The password must be 8 to 16 letters and digits, mixing at least two of lowercase, uppercase and digits", shownToast());
        // Save stays enabled after the refusals because all three fields are filled.
        assertTrue(modify.findViewById(R.id.btn_save_psw).isEnabled());
        // None of the five saves sent a ModifyUserPasswordRequest: every refusal here came from
        // the phone.
        assertTrue(Platform.get().received("ModifyUserPasswordRequest").isEmpty());
    }
}
