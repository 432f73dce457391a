package com.zaldefen.ulifeplus.ui.signup;

import static com.zaldefen.ulifeplus.AppDriver.eachTestOnAFirstRun;
import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.AppDriver.nextStarted;
import static com.zaldefen.ulifeplus.AppDriver.texts;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static com.zaldefen.ulifeplus.ui.AccountScreens.logIn;
import static com.zaldefen.ulifeplus.ui.AccountScreens.loginScreen;
import static com.zaldefen.ulifeplus.ui.AccountScreens.shownToast;
import static com.zaldefen.ulifeplus.ui.AccountScreens.tap;
import static com.zaldefen.ulifeplus.ui.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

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

/** Signing up from the login screen: a code from the platform, then the new account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SignUpTest {

    private static final String CAROL = "carol@example.com";
    private static final String FORMAT_TIP = "The password must be 8 to 16 letters and digits, mixing at least two of lowercase, uppercase and digits";

    private Activity signUp;

    @Rule
    public final TestRule firstRunRule = eachTestOnAFirstRun();

    @Before
    public void setUp() {
        tap(loginScreen(), R.id.btn_signUp);
        signUp = next();
    }

    /** Asks for a code for the account (again once the 2 s between two requests are past); the code sent, or null. */
    private String requestCode(String account) {
        ShadowToast.reset();
        type(signUp, R.id.et_account, account);
        waitFor("the code's answer", () -> {
            if (shownToast() != null) {
                return true;
            }
            tap(signUp, R.id.btn_getVerifyCode);
            return false;
        });
        return PlatformAccount.sentCode(account);
    }

    private void fill(String code, String password, String again) {
        type(signUp, R.id.et_verifyCode, code);
        type(signUp, R.id.et_inputPwd, password);
        type(signUp, R.id.et_inputPwdAgain, again);
        ((CheckBox) signUp.findViewById(R.id.cbox_readAgreement)).setChecked(true);
    }

    /** A code mailed by the platform registers the account; the login screen shows it and it logs in. */
    @Test
    public void signUpWithACodeThenLogIn() {
        String code = requestCode(CAROL);
        assertEquals("A verification code was sent to your email " + CAROL, shownToast());
        assertTrue(texts(signUp.getWindow().getDecorView()).contains("60s"));
        fill(code, "Carol2024", "Carol2024");
        tap(signUp, R.id.btn_signUp);

        Activity login = next();
        assertEquals(LoginActivityCM.class, login.getClass());
        assertEquals("Signed up. You can log in now", shownToast());
        assertTrue(PlatformAccount.hasAccount(CAROL));
        assertTrue(texts(login.getWindow().getDecorView()).contains(CAROL));
        logIn(login, CAROL, "Carol2024");
        Activity main = next();
        assertEquals(MainActivityCM.class, main.getClass());
        waitFor("the empty device list", () -> texts(main.getWindow().getDecorView()).contains("No camera yet"));
    }

    /** An account that exists gets no code; a wrong code is refused and no account is made. */
    @Test
    public void existingAccountAndWrongCodeAreRefused() {
        assertNull(requestCode("alice@example.com"));
        assertEquals("Request failed (" + PlatformAccount.ERR_ACCOUNT_EXISTS + ")", shownToast());

        String code = requestCode(CAROL);
        ShadowToast.reset();
        fill(code.equals("000000") ? "111111" : "000000", "Carol2024", "Carol2024");
        tap(signUp, R.id.btn_signUp);
        waitFor("the refusal", () -> shownToast() != null);
        assertEquals("Request failed (" + PlatformAccount.ERR_WRONG_VERIFY_CODE + ")", shownToast());
        assertFalse(PlatformAccount.hasAccount(CAROL));
        assertNull(nextStarted());
    }

    /** "Sign up" stays off while an input is empty (the code, say) or the agreement is not ticked. */
    @Test
    public void signUpStaysOffUntilAllIsFilledAndAgreed() {
        type(signUp, R.id.et_account, CAROL);
        fill("", "Carol2024", "Carol2024");
        assertFalse(signUp.findViewById(R.id.btn_signUp).isEnabled());
        type(signUp, R.id.et_verifyCode, "123456");
        assertTrue(signUp.findViewById(R.id.btn_signUp).isEnabled());
        ((CheckBox) signUp.findViewById(R.id.cbox_readAgreement)).setChecked(false);
        assertFalse(signUp.findViewById(R.id.btn_signUp).isEnabled());
    }

    /**
     * Account and password checks refuse before anything is sent: an account that is neither a
     * mail address nor a phone number of up to 16 characters, two passwords that differ, a password
     * that is not 8 to 16 letters and digits of two kinds.
     */
    @Test
    public void inputChecksRefuseBeforeSending() {
        type(signUp, R.id.et_account, "carol.example.com");
        tap(signUp, R.id.btn_getVerifyCode);
        assertEquals("Enter a valid phone number or email address", shownToast());

        type(signUp, R.id.et_account, CAROL);
        fill("123456", "Carol2024", "Carol2025");
        tap(signUp, R.id.btn_signUp);
        assertEquals("The two passwords do not match", shownToast());
        for (String weak : new String[]{"carolcarol", "CAROLCAROL", "12345678", "Car0l", "Carol2024Carol2024", "Carol-2024"}) {
            ShadowToast.reset();
            fill("123456", weak, weak);
            tap(signUp, R.id.btn_signUp);
            assertEquals(weak, FORMAT_TIP, shownToast());
        }
        assertTrue(Platform.get().received("GetVerifyCodeRequest").isEmpty());
        assertTrue(Platform.get().received("UserRegisterRequest").isEmpty());
    }
}
