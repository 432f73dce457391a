/*
 * Drives the logged-in app from the Me screen to About, checks the version text against the
 * package manager's versionName, then follows the user agreement entry to a page whose WebView
 * loaded the agreement URL resource.
 */
package com.zaldefen.ulifeplus.ui.about;

import static com.zaldefen.ulifeplus.AppDriver.PASSWORD;
import static com.zaldefen.ulifeplus.AppDriver.USER;
import static com.zaldefen.ulifeplus.AppDriver.firstRun;
import static com.zaldefen.ulifeplus.AppDriver.login;
import static com.zaldefen.ulifeplus.AppDriver.newProcess;
import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.CameraScreens.click;
import static com.zaldefen.ulifeplus.ui.AccountScreens.openFromMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Me, About: the app's version; the user agreement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AboutTest {

    @After
    public void tearDown() {
        // Runs after each test, whatever its outcome, so each test begins from newProcess rather
        // than from the screens this one left open.
        newProcess();
    }

    /** About shows the version the app's manifest gives, and opens the user agreement page. */
    @Test
    public void aboutShowsTheVersionAndTheAgreement() throws Exception {
        firstRun();
        Activity about = openFromMine(login(USER, PASSWORD), R.id.mine_miv_about);
        PackageInfo info = about.getPackageManager().getPackageInfo(about.getPackageName(), 0);
        String shown = ((TextView) about.findViewById(R.id.about_tv_versition)).getText().toString();
        // Checked first, so that an empty text cannot pass merely because versionName is empty
        // too.
        assertFalse("no version in the manifest", shown.isEmpty());
        assertEquals(info.versionName, shown);

        click(about, R.id.about_siv_userAgreement);
        // next returns the activity the click started; the title and the shadow WebView's last
        // loaded URL are read from that activity.
        Activity page = next();
        assertEquals("User Agreement", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        assertEquals(about.getString(R.string.user_agreement_url), shadowOf((WebView) page.findViewById(R.id.webpage_webview)).getLastLoadedUrl());
    }
}
