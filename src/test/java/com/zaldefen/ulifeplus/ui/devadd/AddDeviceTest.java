/*
 * Walks each way of adding a camera through the app's own screens, from a scanned QR label to the
 * camera bound on PlatformBind and shown in the device list, or to the fail dialog. Every test
 * starts from loggedIn(), which resets Cameras and CameraLan, and ends with newProcess().
 * PhoneWifi answers the app's Wi-Fi calls from CameraLan, and TimeLapse lets worker threads that
 * sleep also wait a little in real time. The private helpers form one path: scanned reaches the
 * screen after the scan, otherWay optionally changes the way, enterWifi fills in the Wi-Fi screen,
 * and listed or assertFailDialog checks how it ends.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.ui.devadd.AddDevice.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.devadd.a4g.Add4GActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addAP.AddApActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanTipActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrScanActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWiFiActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.CameraLan;
import standin.Cameras;
import standin.PlatformBind;

/**
 * Adding a camera, each way, from the device list's add button and the camera's QR label: the
 * camera ends bound to the user on the platform and in the device list; a wrong Wi-Fi password or
 * a camera that never answers ends in the fail dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PhoneWifi.class, TimeLapse.class})
public class AddDeviceTest {

    @After
    public void end() {
        newProcess();
    }

    @Test
    public void overWifi() {
        // NURSERY's label flags are 11, so the screen after the scan is the way screen, and its
        // first way must be Wi-Fi.
        Activity way = scanned(loggedIn(), NURSERY);
        assertEquals(way.getString(R.string.add_1_wifi_t), ((TextView) way.findViewById(R.id.tv_way)).getText().toString());

        // With the default way left as it is, the screen after the Wi-Fi screen is the Wi-Fi
        // adding flow.
        Activity adding = enterWifi(way, HOME_PASSWORD);

        assertEquals(AddWiFiActivityCM.class, adding.getClass());
        listed(NURSERY, "Nursery");
    }

    @Test
    public void aWrongWifiPasswordEndsInTheFailDialog() {
        Activity way = scanned(loggedIn(), NURSERY);
        enterWifi(way, "not-the-password");

        // Waits until the camera has got the wrong password and recorded that it refused the home
        // network; only then is the flow's own wait run out.
        waitFor("the camera to refuse the Wi-Fi", () -> CameraLan.get().heard(NURSERY).contains("refused " + HOME_WIFI));
        // Lets 121,000 ms of the flow's time pass, so its wait for the camera ends and the fail
        // dialog opens.
        advance(121_000);
        assertFailDialog();
        // The refused camera must have no owner on the platform.
        assertNull(PlatformBind.owner(NURSERY));
    }

    @Test
    public void byQrCodeShownToTheCamera() {
        Activity way = scanned(loggedIn(), NURSERY);
        // The way is switched to the QR way before the Wi-Fi screen, so enterWifi's next screen is
        // the QR screen and not the Wi-Fi flow.
        otherWay(way, R.id.rl_qr);
        Activity qr = enterWifi(way, HOME_PASSWORD);
        assertEquals(QrActivityCM.class, qr.getClass());

        ImageView code = qr.findViewById(R.id.qr_image);
        // The QR image is drawn after the screen opens, so this waits until the view holds a
        // bitmap.
        waitFor("the QR code", () -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap screen = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The camera has to accept the bitmap exactly as it appears on the phone's screen.
        assertTrue(CameraLan.get().look(NURSERY, screen));
        // Confirming that the camera heard the prompt opens the screen that waits for the camera
        // to join.
        qr.findViewById(R.id.has_notice_btn).performClick();

        assertEquals(AddQrScanActivityCM.class, nextScreen().getClass());
        listed(NURSERY, "Nursery");
    }

    @Test
    public void throughTheCamerasHotspot() {
        Activity way = scanned(loggedIn(), NURSERY);
        otherWay(way, R.id.rl_ap);
        Activity adding = enterWifi(way, HOME_PASSWORD);

        assertEquals(AddApActivityCM.class, adding.getClass());
        listed(NURSERY, "Nursery");
        // Once the hotspot flow ends, the phone must be back on the home Wi-Fi, as CameraLan
        // tracks it through PhoneWifi.enableNetwork.
        assertEquals(HOME_WIFI, CameraLan.get().phoneNetwork());
    }

    @Test
    public void onTheLan() {
        // STUDY's flags are 4 (LAN), so the add button on the way screen leads to the LAN tip and
        // then to the LAN search, with no Wi-Fi screen.
        Activity way = scanned(loggedIn(), STUDY);
        way.findViewById(R.id.btn_add_dev).performClick();
        Activity tip = nextScreen();
        assertEquals(AddLanTipActivityCM.class, tip.getClass());
        tip.findViewById(R.id.btn_add_lan).performClick();

        assertEquals(AddLanActivityCM.class, nextScreen().getClass());
        listed(STUDY, "Study");
    }

    @Test
    public void aCameraThatIsNotOnTheLanEndsInTheFailDialog() {
        Activity main = loggedIn();
        // The camera goes offline before the scan, yet the scan and the LAN screens still open;
        // only the search then finds nothing.
        Cameras.get().setOnline(STUDY, false);
        Activity way = scanned(main, STUDY);
        way.findViewById(R.id.btn_add_dev).performClick();
        nextScreen().findViewById(R.id.btn_add_lan).performClick();
        // The LAN search screen is opened but not kept, because only its timeout matters here.
        nextScreen();

        advance(120_000);
        assertFailDialog();
    }

    @Test
    public void over4g() {
        // CABIN's flags are 96, so the scan leads straight to the 4G flow with no way screen.
        Activity adding = scanned(loggedIn(), CABIN);
        assertEquals(Add4GActivityCM.class, adding.getClass());
        adding.findViewById(R.id.btn_step_link).performClick();

        listed(CABIN, "Cabin");
    }

    /** The screen that follows the scan of the camera's label. */
    private static Activity scanned(Activity main, String cameraId) {
        // The scan screen that scan returns is not needed; only the screen it opens next is.
        scan(main, cameraId);
        return nextScreen();
    }

    /** From the way screen, the Wi-Fi screen: the home Wi-Fi's password, then Next. */
    private static Activity enterWifi(Activity way, String password) {
        way.findViewById(R.id.btn_add_dev).performClick();
        Activity wifi = nextScreen();
        // The SSID field must already hold the phone's current network, which
        // PhoneWifi.getConnectionInfo reports from CameraLan.
        assertEquals(HOME_WIFI, ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).getText().toString());
        ((EditText) wifi.findViewById(R.id.et_wifi_psw)).setText(password);
        // Submits the SSID and password, and the next screen is whichever flow the chosen way
        // leads to.
        wifi.findViewById(R.id.btn_step_notice).performClick();
        return nextScreen();
    }

    /** "Other way" on the way screen, then a row of the way list. */
    private static void otherWay(Activity way, int row) {
        way.findViewById(R.id.right_text).performClick();
        nextScreen().findViewById(row).performClick();
        // Gives the way list's click 10 ms of the flow's time to take effect before the caller
        // goes on.
        advance(10);
    }

    /** The camera is bound to alice on the platform, and the device list it opens shows it. */
    private static void listed(String cameraId, String name) {
        // the user waits: the flows' own timers run on
        waitFor(name + " bound to " + USER + ", then the device list", () -> {
            // Each poll lets 100 ms pass, so the flows' timers and retries move on while the test
            // waits.
            advance(100);
            // Both must hold at once: the platform shows the user as owner, and the app has
            // started the main screen.
            return USER.equals(PlatformBind.owner(cameraId)) && MainActivityCM.class.getName().equals(nextScreenName());
        });
        Activity main = nextScreen();
        RecyclerView list = main.findViewById(R.id.id_lr);
        waitFor(name + " at the end of " + rows(main), () -> {
            // the new camera is the last row: scrolled to, as the user would
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            advance(100);
            // A row counts only when its text begins with the name and a colon, so a name that
            // merely starts with the same letters does not match.
            return rows(main).stream().anyMatch(r -> r.startsWith(name + ":"));
        });
    }

    private static void assertFailDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fail dialog is told apart from other dialogs by its net_check view, and it must
        // still be showing.
        assertTrue("the fail dialog", dialog != null && dialog.isShowing() && dialog.findViewById(R.id.net_check) != null);
    }
}
