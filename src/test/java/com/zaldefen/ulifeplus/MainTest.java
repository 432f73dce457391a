package com.zaldefen.ulifeplus;

import static com.zaldefen.ulifeplus.AppDriver.PASSWORD;
import static com.zaldefen.ulifeplus.AppDriver.USER;
import static com.zaldefen.ulifeplus.AppDriver.advance;
import static com.zaldefen.ulifeplus.AppDriver.eachTestOnAFirstRun;
import static com.zaldefen.ulifeplus.AppDriver.login;
import static com.zaldefen.ulifeplus.AppDriver.newProcess;
import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.AppDriver.pull;
import static com.zaldefen.ulifeplus.AppDriver.rows;
import static com.zaldefen.ulifeplus.AppDriver.start;
import static com.zaldefen.ulifeplus.AppDriver.texts;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.data.PlatformModule;
import app.misc.Prefs;
import app.platform.session.PlatformClient;
import standin.Platform;

/** The main screen: the device list, the next start, logging out, an expired token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MainTest {

    private static final String LIVING_ROOM = "A99000000000000000000000001";

    @Rule
    public final TestRule firstRunRule = eachTestOnAFirstRun();

    /** Pulling the list down reloads it: a camera the platform now has offline shows offline. */
    @Test
    public void pullToRefreshShowsACameraGoneOffline() {
        Activity main = login(USER, PASSWORD);
        assertTrue(rows(main).contains("Living room: Online"));
        Platform.get().setOnline(LIVING_ROOM, false);
        pull(main);
        waitFor("the reloaded list", () -> rows(main).contains("Living room: Offline"));
    }

    /** With "Remember password" ticked, the next start logs in by itself and opens the list. */
    @Test
    public void nextStartLogsInByItself() {
        rememberedLogin();
        Activity main = nextStart();
        assertEquals(MainActivityCM.class, main.getClass());
        waitFor("the device list", () -> rows(main).size() == 4);
        assertEquals(1, Platform.get().received("LoginCGSARequest").size());
        assertEquals(1, Platform.get().received("GetAccessTokenRequest").size());
    }

    /** Without token refresh the next start logs in with the stored account and password. */
    @Test
    public void nextStartWithoutTokenRefreshLogsInWithTheStoredPassword() {
        PlatformModule.refreshTokenEnabled = false;
        try {
            rememberedLogin();
            Activity main = nextStart();
            assertEquals(MainActivityCM.class, main.getClass());
            List<com.google.gson.JsonObject> logins = Platform.get().received("LoginCGSARequest");
            assertEquals(2, logins.size());
            assertEquals(logins.get(0).getAsJsonObject("Body"), logins.get(1).getAsJsonObject("Body"));
        } finally {
            PlatformModule.refreshTokenEnabled = true;
        }
    }

    /** Mine shows the user; logging out (confirmed) opens the login screen and ends auto-login and pushes. */
    @Test
    public void logoutReturnsToLogin() {
        Activity main = login(USER, PASSWORD);
        main.findViewById(R.id.id_indicator_mine).performClick();
        waitFor("the Mine tab", () -> texts(main.findViewById(R.id.id_fl)).contains(USER));
        main.findViewById(R.id.mine_miv_logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivityCM.class, next().getClass());
        assertFalse(Prefs.getBoolean(Prefs.PrefKey.AUTO_LOGIN, true));
        assertEquals(1, Platform.get().received("LogoutRequest").size());
    }

    /** An expired access token (-20002) makes the app ask for a new one, with which the list loads again. */
    @Test
    public void expiredTokenIsRenewed() {
        Activity main = login(USER, PASSWORD);
        String expired = PlatformClient.getInstance().getAccessToken();
        Platform.get().expireAccessTokens(USER);
        pull(main);
        waitFor("a new access token", () -> !expired.equals(PlatformClient.getInstance().getAccessToken()));
        assertEquals(1, Platform.get().received("GetAccessTokenRequest").size());

        Platform.get().setOnline(LIVING_ROOM, false);
        pull(main);
        waitFor("the reloaded list", () -> rows(main).contains("Living room: Offline"));
        List<com.google.gson.JsonObject> lists = Platform.get().received("GetUserDeviceListRequest");
        assertNotEquals(expired, lists.get(lists.size() - 1).getAsJsonObject("Body").get("AccessToken").getAsString());
    }

    /** Logs in from the login screen with "Remember password" ticked. */
    private static void rememberedLogin() {
        Prefs.putBoolean("IS_AGREE", true);
        Prefs.putBoolean("IS_FIRST_DOWNLOAD_APP", false);
        PlatformModule.getInstance().refreshSession();
        waitFor("the platform's servers", () -> PlatformModule.bsAddressReady);
        Activity login = start(LoginActivityCM.class);
        ((EditText) login.findViewById(R.id.et_userName)).setText(USER);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.cbox_remPwd)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivityCM.class, next().getClass());
    }

    /** A new start of the app: the splash, and the screen it goes on to. */
    private static Activity nextStart() {
        newProcess();
        start(SplashActivityCM.class);
        advance(1100);
        return next();
    }
}
