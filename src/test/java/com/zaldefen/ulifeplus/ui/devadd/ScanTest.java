/*
 * Checks what a camera's QR label turns into. First AppUtils.parseScanResult is checked directly
 * on label texts of the form id;flags, with the result read from the AddDeviceInfo it fills. Then,
 * logged in, pictures are scanned through the app's scan screen to see how each platform bind
 * status ends: a toast and the scan screen finishing, the way screen, or a share.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.ui.devadd.AddDevice.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.misc.AppUtils;
import standin.PlatformBind;

/** What a scanned QR label says, and what the platform's bind status makes of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhoneWifi.class)
public class ScanTest {

    @After
    public void end() {
        newProcess();
    }

    @Test
    public void aLabelGivesTheCameraAndItsWaysOfAdding() {
        // A result of 0 means the label parsed and AddDeviceInfo now holds it; flags 11 set
        // exactly the Wi-Fi, QR and hotspot ways.
        assertEquals(0, AppUtils.parseScanResult(NURSERY + ";11"));
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        assertEquals(NURSERY, info.devUid);
        assertTrue(info.isSupportWIFI && info.isSupportQR && info.isSupportAP);
        assertFalse(info.isSupportLAN || info.isSupport4G || info.isSupportHardUnbind || info.isShareAdd);

        // Clears the held info, so the next parse does not start from NURSERY's flags.
        AddDeviceInfo.release();
        assertEquals(0, AppUtils.parseScanResult(CABIN + ";96"));
        assertTrue(AddDeviceInfo.getInfo().isSupport4G && AddDeviceInfo.getInfo().isSupportHardUnbind);

        // Each of these fails with the QR error string's id: an empty text, an id that is too
        // short, flags that are not a number, and a link.
        assertEquals(R.string.add_dev_qr_error, AppUtils.parseScanResult(""));
        assertEquals(R.string.add_dev_qr_error, AppUtils.parseScanResult("A9900000;11"));
        assertEquals(R.string.add_dev_qr_error, AppUtils.parseScanResult(NURSERY + ";wifi"));
        assertEquals(R.string.add_dev_qr_error, AppUtils.parseScanResult("https://example.com/" + NURSERY));
    }

    @Test
    public void theBindStatusDecidesWhatFollows() {
        Activity main = loggedIn();

        Activity own = scan(main, LIVING_ROOM);
        waitFor("alice's own camera", () -> main.getString(R.string.dev_already_bind_yourself).equals(toast()));
        assertTrue(own.isFinishing());

        // A camera shared with the user gets the same toast as the user's own, so the wait is on
        // the screen finishing instead, and the toast is checked after.
        Activity shared = scan(main, PORCH);
        waitFor("the camera bob shares", () -> shared.isFinishing());
        assertEquals(main.getString(R.string.dev_already_bind_yourself), toast());

        Activity refused = scan(main, WORKSHOP);
        waitFor("bob's camera refused", () -> main.getString(R.string.dev_already_bind).equals(toast()));
        assertTrue(refused.isFinishing());

        // Only a camera bound to no one reaches the way screen.
        scan(main, NURSERY);
        assertEquals(AddWayActivity.class, nextScreen().getClass());
    }

    @Test
    public void whatIsNoDeviceCodeIsRefused() {
        Activity main = loggedIn();

        // A picture with no code in it fails to decode, which gives a different toast from a code
        // that decodes but is not a label.
        Activity blank = scanPicture(main, qrPicture(null));
        assertEquals(main.getString(R.string.scan_failed), toast());
        assertTrue(blank.isFinishing());

        Activity link = scanPicture(main, qrPicture("https://example.com/camera"));
        assertEquals(main.getString(R.string.add_dev_qr_error), toast());
        assertTrue(link.isFinishing());

        // a camera's id with no way of adding it
        Activity noWay = scanPicture(main, qrPicture(NURSERY));
        assertEquals(main.getString(R.string.add_dev_qr_error), toast());
        assertTrue(noWay.isFinishing());
    }

    @Test
    public void aShareCodeAddsTheCameraSharedWithTheUser() {
        Activity main = loggedIn();
        // Flags 128 on another account's camera lead to a share: the test expects the bind success
        // toast and the user in the share list, not ownership.
        scanPicture(main, qrPicture(WORKSHOP + ";128"));

        waitFor("the share", () -> main.getString(R.string.bind_dev_success).equals(toast()));
        assertTrue(PlatformBind.sharedWith(WORKSHOP).contains(USER));
        // After the toast, 1000 ms of app time pass before the main screen is started.
        advance(1000);
        assertEquals(MainActivityCM.class, nextScreen().getClass());
    }
}
