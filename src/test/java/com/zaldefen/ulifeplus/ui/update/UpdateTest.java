/*
 * Checks the update check that runs on login. A release is published relative to the app's own
 * version code before logging in. With a newer release, the update screen opens, hands the package
 * to Android's DownloadManager and keeps a download id and the package's MD5 in Prefs. With the
 * same version, no screen opens.
 */
package com.zaldefen.ulifeplus.ui.update;

import static com.zaldefen.ulifeplus.AppDriver.PASSWORD;
import static com.zaldefen.ulifeplus.AppDriver.USER;
import static com.zaldefen.ulifeplus.AppDriver.advance;
import static com.zaldefen.ulifeplus.AppDriver.eachTestOnAFirstRun;
import static com.zaldefen.ulifeplus.AppDriver.login;
import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.AppDriver.nextStarted;
import static com.zaldefen.ulifeplus.AppDriver.texts;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static com.zaldefen.ulifeplus.ui.AccountScreens.shownToast;
import static com.zaldefen.ulifeplus.ui.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;

import com.zaldefen.ulifeplus.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

import app.misc.AppUtils;
import app.misc.Prefs;
import standin.Platform;
import standin.PlatformAccount;

/** The main screen's update check against the upgrade server, and the update screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class UpdateTest {

    /**
     * Read before each test, so each release can be published one version above the app, or at the
     * same version.
     */
    private Context app;
    private int versionCode;

    @Rule
    public final TestRule firstRunRule = eachTestOnAFirstRun();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        versionCode = AppUtils.getVersionCode(app);
    }

    /**
     * Reads the whole body at url and returns its MD5 as lowercase hex, two digits per byte, 32
     * characters in all. Masking with 0xff keeps each byte between 0 and 255 before formatting.
     */
    private static String md5Of(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(in.readAllBytes())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        }
    }

    /**
     * A newer release opens the update screen with its version and notes; "Update" hands the
     * package to Android's DownloadManager and keeps the download and its MD5 for the install;
     * the download kept from an earlier version is not taken for it.
     */
    @Test
    public void newerReleaseOpensTheUpdateScreen() throws Exception {
        // A download id kept from an earlier version. The test later expects one that starts with
        // "2.0.0_", so the old download is not reused.
        Prefs.putString(Prefs.PrefKey.UPDATE_DOWNLOAD_ID, "1.2.0.0_42");
        // versionCode + 1 makes the published release newer than the running app, which is what
        // opens the update screen after login.
        PlatformAccount.release(app.getPackageName(), "Ulife", versionCode + 1, "2.0.0", "Sharper night view");
        login(USER, PASSWORD);
        Activity update = next();
        assertEquals(UpdateActivityCM.class, update.getClass());
        assertTrue(texts(update.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Version: 2.0.0", "Sharper night view")));

        tap(update, R.id.btn_update);
        assertEquals("Downloading the update…", shownToast());
        // The update screen closes itself once the download request is handed over.
        assertTrue(update.isFinishing());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        String url = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        // The MD5 kept in Prefs must match the bytes served at the requested URL, so the install
        // can check the downloaded file.
        assertEquals(md5Of(url), Prefs.getString(Prefs.PrefKey.UPDATE_APK_MD5, ""));
        assertTrue(Prefs.getString(Prefs.PrefKey.UPDATE_DOWNLOAD_ID, "").startsWith("2.0.0_"));
    }

    /** The release the app already runs opens nothing. */
    @Test
    public void sameVersionOpensNothing() {
        // An equal version code is not newer, so the check should open nothing.
        PlatformAccount.release(app.getPackageName(), "Ulife", versionCode, "same", "Nothing new");
        login(USER, PASSWORD);
        // Waiting for the request proves the check ran. advance then gives one second of app time
        // for any screen its answer could open, before asserting that none started.
        waitFor("the check", () -> !Platform.get().received("GetAppNewestFromUPSRequest").isEmpty());
        advance(1000);
        assertNull(nextStarted());
    }
}
