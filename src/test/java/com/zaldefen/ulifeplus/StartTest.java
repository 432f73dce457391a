package com.zaldefen.ulifeplus;

import static com.zaldefen.ulifeplus.AppDriver.advance;
import static com.zaldefen.ulifeplus.AppDriver.eachTestOnAFirstRun;
import static com.zaldefen.ulifeplus.AppDriver.newProcess;
import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.AppDriver.start;
import static com.zaldefen.ulifeplus.AppDriver.texts;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.splash.GuideActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.misc.Prefs;

/** The start: consent, the first run's guide, the way to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestRule firstRunRule = eachTestOnAFirstRun();

    /** The consent dialog is shown on a first run; agreeing stores it, so the next start shows none. */
    @Test
    public void consentIsAskedUntilAgreed() {
        start(SplashActivityCM.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertTrue(texts(consent.getWindow().getDecorView()).contains("Agree"));
        consent.findViewById(R.id.btn_confirm).performClick();
        assertFalse(consent.isShowing());
        assertTrue(Prefs.getBoolean("IS_AGREE", false));

        newProcess();
        ShadowDialog.reset();
        start(SplashActivityCM.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Refusing stores nothing: the app goes on to its servers and the guide, and the next start asks again. */
    @Test
    public void refusingConsentGoesOnAndAsksAgain() {
        start(SplashActivityCM.class);
        advance(1100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse).performClick();
        assertEquals(GuideActivityCM.class, next().getClass());
        assertFalse(Prefs.getBoolean("IS_AGREE", false));

        newProcess();
        ShadowDialog.reset();
        start(SplashActivityCM.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A first run: consent, the guide's three pages, its last button opens the login screen. */
    @Test
    public void firstRunGoesThroughTheGuideToLogin() {
        start(SplashActivityCM.class);
        advance(1100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Activity guide = next();
        assertEquals(GuideActivityCM.class, guide.getClass());
        ViewPager pages = guide.findViewById(R.id.guide_vp);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        waitFor("the last page", () -> guide.findViewById(R.id.btn_tologgin) != null);
        guide.findViewById(R.id.btn_tologgin).performClick();
        Activity login = next();
        assertEquals(LoginActivityCM.class, login.getClass());
        assertTrue(texts(login.getWindow().getDecorView()).contains("Log in"));
    }
}
