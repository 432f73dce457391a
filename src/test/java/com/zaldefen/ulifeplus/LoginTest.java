/*
 * Drives the login screen through its button state, a refused password, plain logins and link
 * failures, and checks both what the screen shows and which requests the Platform class recorded.
 * The rule starts each test, then setUp marks consent as given, asks for the platform's server
 * addresses and waits for them before launching the login activity. Every test therefore begins on
 * a ready login screen. Tests that only need the main screen use AppDriver's login helper instead
 * of typing.
 */
package com.zaldefen.ulifeplus;

import static com.zaldefen.ulifeplus.AppDriver.PASSWORD;
import static com.zaldefen.ulifeplus.AppDriver.USER;
import static com.zaldefen.ulifeplus.AppDriver.eachTestOnAFirstRun;
import static com.zaldefen.ulifeplus.AppDriver.login;
import static com.zaldefen.ulifeplus.AppDriver.nextStarted;
import static com.zaldefen.ulifeplus.AppDriver.rows;
import static com.zaldefen.ulifeplus.AppDriver.start;
import static com.zaldefen.ulifeplus.AppDriver.toast;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.data.PlatformModule;
import app.misc.Prefs;
import app.platform.session.ServerManager;
import standin.Platform;

/** The login screen against the stand-in platform. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LoginTest {

    private Activity login;

    @Rule
    public final TestRule firstRunRule = eachTestOnAFirstRun();

    @Before
    public void setUp() {
        Prefs.putBoolean("IS_AGREE", true);
        PlatformModule.getInstance().refreshSession();
        // PlatformModule sets bsAddressReady once the server addresses have arrived, so the login
        // below has servers to use.
        waitFor("the platform's servers", () -> PlatformModule.bsAddressReady);
        login = start(LoginActivityCM.class);
    }

    /**
     * Sets both fields directly; the login button's enabled state follows their texts, as the
     * first test checks.
     */
    private void type(String user, String password) {
        ((EditText) login.findViewById(R.id.et_userName)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }

    /** Log in stays off while the account or the password is empty. */
    @Test
    public void emptyAccountOrPasswordIsRefused() {
        // An empty field on either side keeps the button disabled, and only both filled enable it.
        type(USER, "");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type("", PASSWORD);
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(USER, PASSWORD);
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    /** A wrong password is refused by the platform, whose error the screen shows. */
    @Test
    public void wrongPasswordShowsThePlatformsError() {
        type(USER, "Wrong2024");
        login.findViewById(R.id.btn_login).performClick();
        // The error comes back as a toast once the platform's reply arrives on another thread, so
        // the test waits for it instead of reading at once.
        waitFor("the error", () -> toast() != null);
        // The screen wraps the platform's code in "Request failed (...)". A null from nextStarted
        // means no screen was opened after the refusal.
        assertEquals("Request failed (" + Platform.ERR_WRONG_PASSWORD + ")", toast());
        assertNull(nextStarted());
    }

    /** The right password opens the main screen with the account's devices, by name and online state. */
    @Test
    public void rightPasswordShowsTheAccountsCameras() {
        Activity main = login(USER, PASSWORD);
        // The row texts are in list order, each a device name followed by its online state.
        assertEquals(Arrays.asList("Living room: Online", "Garden: Offline", "Porch: Online", "Power strip: Online"), rows(main));
    }

    /** Without token refresh (user type 27) the login is a plain one and opens the same list. */
    @Test
    public void loginWithoutTokenRefresh() {
        // refreshTokenEnabled is a static flag shared by the whole process, so the finally block
        // restores it even when an assertion fails.
        PlatformModule.refreshTokenEnabled = false;
        try {
            Activity main = login(USER, PASSWORD);
            assertEquals(4, rows(main).size());
            // With token refresh off, the first recorded LoginCGSARequest carries ProtocolType 0
            // in its Body.
            assertEquals(0, Platform.get().received("LoginCGSARequest").get(0).getAsJsonObject("Body").get("ProtocolType").getAsInt());
        } finally {
            PlatformModule.refreshTokenEnabled = true;
        }
    }

    /** The link's errors: unreachable servers (-101) open the network check; no server (-111) fetches the servers again. */
    @Test
    public void linkErrorsOpenTheNetworkCheckOrRefreshTheSession() {
        // Both local ports answer -101, so no server can be reached and the login opens
        // NetCheckActivity.
        Platform.get().setServerDown("127.0.0.1", 6001, -101);
        Platform.get().setServerDown("127.0.0.1", 6002, -101);
        type(USER, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // nextStarted gives the class name of the next started activity, which is why a name is
        // compared here.
        waitFor("the network check", () -> nextStarted() != null);
        assertEquals(NetCheckActivity.class.getName(), nextStarted());

        // Counts the server address requests so far, so the wait below can tell a new request from
        // the earlier ones.
        int fetched = Platform.get().received("AppGetBSAddressRequest").size();
        // With ServerManager's list emptied, the next login has no server, gets -111, and that
        // makes the app send AppGetBSAddressRequest again.
        ServerManager.getInstance().reset();
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the servers fetched again", () -> Platform.get().received("AppGetBSAddressRequest").size() > fetched);
        // The -111 still reaches the user as a toast.
        assertEquals("Request failed (-111)", toast());
    }
}
