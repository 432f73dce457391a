/*
 * Drives the login screen's server area wheel and its country list. setUp saves
 * ServerManager.environment and starts a first run on the login screen; tearDown starts a new
 * process and puts the saved value back. The tests cover three cases: a confirmed turn of the
 * wheel that is stored and survives a restart, a cancelled turn that changes nothing, and a
 * country whose dialling code is sent with the login.
 */
package com.zaldefen.ulifeplus.ui.login;

import static com.zaldefen.ulifeplus.AppDriver.PASSWORD;
import static com.zaldefen.ulifeplus.AppDriver.USER;
import static com.zaldefen.ulifeplus.AppDriver.firstRun;
import static com.zaldefen.ulifeplus.AppDriver.newProcess;
import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.AppDriver.start;
import static com.zaldefen.ulifeplus.AppDriver.texts;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static com.zaldefen.ulifeplus.ui.AccountScreens.logIn;
import static com.zaldefen.ulifeplus.ui.AccountScreens.loginScreen;
import static com.zaldefen.ulifeplus.ui.AccountScreens.tap;
import static com.zaldefen.ulifeplus.ui.AccountScreens.turnAreaWheel;
import static com.zaldefen.ulifeplus.ui.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.misc.Prefs;
import app.platform.session.ServerManager;
import standin.Platform;

/** The login screen's server area (the wheel) and country (the country list). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ServerAreaTest {

    /**
     * ServerManager.environment is static, so a value changed during a test would outlive it
     * without the restore in tearDown.
     */
    private int environment;
    private Activity login;

    @Before
    public void setUp() {
        environment = ServerManager.environment;
        firstRun();
        login = loginScreen();
    }

    @After
    public void tearDown() {
        newProcess();
        ServerManager.environment = environment;
    }

    /**
     * The chosen area is stored; the servers are fetched again from that area's list and the
     * login goes there: the Mall tab of the China mainland area shows; the next start shows it,
     * and keeps it on a sure without a turn.
     */
    @Test
    public void chosenAreaIsStoredAndUsedByTheNextLogin() {
        // The default area is Americas before any turn.
        assertTrue(texts(login.getWindow().getDecorView()).contains("Americas"));
        // The count is taken before the turn, so the wait below only ends on a fetch made after
        // it.
        int fetched = Platform.get().received("AppGetBSAddressRequest").size();
        turnAreaWheel(login, 1, R.id.login_selectCountry_sure);
        waitFor("the servers of the area", () -> Platform.get().received("AppGetBSAddressRequest").size() > fetched);
        // The turn stores 102 under SP_SERVER_TYPE_N, and the session switches to CN_URL.
        assertEquals(102, Prefs.getInt("SP_SERVER_TYPE_N", 0));
        assertEquals("CN_URL", ServerManager.getInstance().getUrl());
        assertTrue(texts(login.getWindow().getDecorView()).contains("China mainland"));

        logIn(login, USER, PASSWORD);
        Activity main = next();
        // The Mall tab shows on the main screen only because the login went to the China mainland
        // area.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_indicator_mall).getVisibility());

        newProcess();
        Activity again = start(LoginActivityCM.class);
        assertTrue(texts(again.getWindow().getDecorView()).contains("China mainland"));
        tap(again, R.id.ll_select_country);
        // Confirming the popup without turning the wheel must keep the stored area rather than
        // reset it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.login_selectCountry_sure).performClick();
        assertTrue(texts(again.getWindow().getDecorView()).contains("China mainland"));
    }

    /** A turn of the wheel ended with cancel changes nothing. */
    @Test
    public void cancelKeepsTheArea() {
        turnAreaWheel(login, 2, R.id.login_selectCountry_cancel);
        assertTrue(texts(login.getWindow().getDecorView()).contains("Americas"));
        // After a cancel, SP_SERVER_AREA_N was never written, so the default -1 is read back.
        assertEquals(-1, Prefs.getInt("SP_SERVER_AREA_N", -1));
    }

    /** The country list filters by what is typed; the country tapped is shown and its code goes with the login. */
    @Test
    public void chosenCountryGoesWithTheLogin() {
        tap(login, R.id.rl_country);
        Activity countries = next();
        type(countries, R.id.et_search, "Germ");
        RecyclerView list = countries.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 1080 by 1920 so that its rows exist as
        // children before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> shown = texts(list);
        // The filter leaves the "G" section header and Germany; position 0 is the header, which is
        // the child tapped below.
        assertEquals(Arrays.asList("G", "Germany"), shown);
        list.getChildAt(0).performClick();
        assertEquals(100, shadowOf(countries).getResultCode());
        // The country screen's result is handed to the login screen by hand, with its result code
        // of 100 and its intent.
        shadowOf(login).receiveResult(countries.getIntent(), shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertTrue(texts(login.getWindow().getDecorView()).contains("Germany+49"));

        logIn(login, USER, PASSWORD);
        next();
        // The first login request carries the chosen country's dialling code "+49" in its MobileCN
        // field.
        assertEquals("+49", Platform.get().received("LoginCGSARequest").get(0).getAsJsonObject("Body").get("MobileCN").getAsString());
    }
}
