/*
 * Drives the forgotten-password screen, opened from the login screen's button in setUp after the
 * rule has given each test a first run. requestCode types an account, asks for a code and waits
 * for the toast that answers. submit clears earlier toasts, fills in the code and both password
 * fields, and taps submit. The tests check three cases: a full reset with the code PlatformAccount
 * sent, refusals from the platform, and the checks the screen makes before anything is sent.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import static com.zaldefen.ulifeplus.AppDriver.PASSWORD;
import static com.zaldefen.ulifeplus.AppDriver.USER;
import static com.zaldefen.ulifeplus.AppDriver.eachTestOnAFirstRun;
import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.AppDriver.nextStarted;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static com.zaldefen.ulifeplus.ui.AccountScreens.logIn;
import static com.zaldefen.ulifeplus.ui.AccountScreens.loginScreen;
import static com.zaldefen.ulifeplus.ui.AccountScreens.shownToast;
import static com.zaldefen.ulifeplus.ui.AccountScreens.tap;
import static com.zaldefen.ulifeplus.ui.AccountScreens.type;
import static org.junit.Assert.assertEquals;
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
import standin.PlatformAccount;

/** A forgotten password, reset with a code from the platform. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ForgetPwdTest {

    /**
     * Set anew by setUp before every test.
     */
    private Activity forget;

    @Rule
    public final TestRule firstRunRule = eachTestOnAFirstRun();

    @Before
    public void setUp() {
        tap(loginScreen(), R.id.btn_forgetPwd);
        forget = next();
    }

    private void requestCode(String account) {
        type(forget, R.id.et_account, account);
        tap(forget, R.id.btn_getVerifyCode);
        // Any toast ends the wait, whether it reports a sent code or a refusal, so callers check
        // the text themselves.
        waitFor("the code's answer", () -> shownToast() != null);
    }

    private void submit(String code, String password, String again) {
        // Clearing toasts first means shownToast afterwards reads only what this submit produced.
        ShadowToast.reset();
        type(forget, R.id.et_verifyCode, code);
        type(forget, R.id.et_inputPwd, password);
        type(forget, R.id.et_inputPwdAgain, again);
        tap(forget, R.id.btn_submit);
    }

    /** The mailed code sets a new password: the login screen opens, the new password logs in, the old one no more. */
    @Test
    public void resetPasswordLogsInAndTheOldOneNoMore() {
        requestCode(USER);
        assertEquals("A verification code was sent to your email " + USER, shownToast());
        // The code is the one PlatformAccount recorded as sent to USER after requestCode.
        submit(PlatformAccount.sentCode(USER), "Alice2025", "Alice2025");
        Activity login = next();
        assertEquals(LoginActivityCM.class, login.getClass());
        assertEquals("Password reset. Log in with the new password", shownToast());

        // Cleared so that the wait below only sees the login's answer, not the reset toast.
        ShadowToast.reset();
        logIn(login, USER, PASSWORD);
        waitFor("the refusal", () -> shownToast() != null);
        // After the reset, the old PASSWORD is refused with the platform's wrong-password code.
        assertEquals("Request failed (" + Platform.ERR_WRONG_PASSWORD + ")", shownToast());
        logIn(login, USER, "Alice2025");
        assertEquals(MainActivityCM.class, next().getClass());
    }

    /** No code for an account the platform does not hold; a wrong code changes nothing. */
    @Test
    public void unknownAccountAndWrongCodeAreRefused() {
        requestCode("nobody@example.com");
        // The platform refuses the unknown account, and its error code is shown inside the toast.
        assertEquals("Request failed (" + Platform.ERR_NO_ACCOUNT + ")", shownToast());

        // The account is set to USER only now. No code was requested for it in this test, so the
        // submitted code does not match.
        type(forget, R.id.et_account, USER);
        submit("123456", "Alice2025", "Alice2025");
        waitFor("the refusal", () -> shownToast() != null);
        assertEquals("Request failed (" + PlatformAccount.ERR_WRONG_VERIFY_CODE + ")", shownToast());
        // No screen was started, so the refusal leaves the user on the forget screen.
        assertNull(nextStarted());
        // Exactly one reset request reached the platform, the one from the wrong code, and it was
        // refused.
        assertEquals(1, Platform.get().received("ModifyPasswordByVerifyRequest").size());
    }

    /** The account and the new password are checked before anything is sent: its format first, then the repeat. */
    @Test
    public void newPasswordChecks() {
        // With the account left empty, that check fires first, before any password rule.
        submit("123456", "Alice2025", "Alice2025");
        assertEquals("Enter a phone number or email address", shownToast());
        type(forget, R.id.et_account, USER);
        // Lowercase letters only fails the mixing rule. That check comes before the repeat check,
        // even though the repeat differs here too.
        submit("123456", "alicealice", "alicealice2");
        assertEquals("The password must be 8 to 16 letters and digits, mixing at least two of lowercase, uppercase and digits", shownToast());
        submit("123456", "Alice2025", "Alice2026");
        assertEquals("The two passwords do not match", shownToast());
        // None of the three refusals sent a request.
        assertTrue(Platform.get().received("ModifyPasswordByVerifyRequest").isEmpty());
    }
}
