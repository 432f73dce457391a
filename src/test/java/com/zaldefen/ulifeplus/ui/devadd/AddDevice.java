package com.zaldefen.ulifeplus.ui.devadd;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaldefen.ulifeplus.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.misc.Prefs;
import standin.CameraLan;
import standin.Cameras;

/**
 * Adding a camera as the user does it against the stand-ins (standin.CameraLan, data in
 * src/test/resources/standin/lan.json): logged in, the phone on the home Wi-Fi, the camera's QR
 * label scanned from a picture of it.
 */
public final class AddDevice {

    /** Waits to be set up (Wi-Fi, QR code shown to it, its hotspot); label flags 11. */
    public static final String NURSERY = "A9900000NURSERY000000000011";
    /** Cabled to the home network, bound to no account; label flags 4 (LAN). */
    public static final String STUDY = "A9900000STUDY00000000000012";
    /** On 4G, bound to no account; label flags 96 (4G, hard unbind). */
    public static final String CABIN = "A9900000CABIN00000000000013";
    /** alice's own camera. */
    public static final String LIVING_ROOM = "A99000000000000000000000001";
    /** bob's camera, shared with alice. */
    public static final String PORCH = "A99000000000000000000000003";
    /** bob's camera. */
    public static final String WORKSHOP = "A99000000000000000000000005";

    public static final String HOME_WIFI = "HomeNet";
    public static final String HOME_PASSWORD = "homenet-pass";

    private AddDevice() {
    }

    /** A fresh run, the cameras as their data says, the phone on the home Wi-Fi; alice's main screen. */
    public static Activity loggedIn() {
        firstRun();
        Cameras.get().reset();
        CameraLan.get().reset();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE);
        // the location tip was confirmed on an earlier run
        Prefs.putBoolean("LOCATION_TIP_CHECKED", true);
        return login(USER, PASSWORD);
    }

    /**
     * The screen the app opens next, built and shown; what it asks the system for on the way
     * (permissions, the Wi-Fi settings) is passed over.
     */
    public static Activity nextScreen() {
        waitFor("a screen to open", () -> nextScreenName() != null);
        return next();
    }

    /** The class of the screen the app opens next, or null while it opens none. */
    public static String nextScreenName() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
            app.getNextStartedActivity();
        }
        return nextStarted();
    }

    /**
     * From the device list's add button, the scan screen reads the picture of the camera's QR
     * label picked from the gallery. Returns the scan screen.
     */
    public static Activity scan(Activity main, String cameraId) {
        return scanPicture(main, qrPicture(CameraLan.get().label(cameraId)));
    }

    /** From the device list's add button, the scan screen reads a picture picked from the gallery. */
    public static Activity scanPicture(Activity main, File picture) {
        main.findViewById(R.id.right_img).performClick();
        Activity capture = nextScreen();
        capture.findViewById(R.id.right_text).performClick();
        ShadowActivity shadow = shadowOf(capture);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(picture));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, picked);
        advance(10);
        return capture;
    }

    /** A PNG picture of the QR code of the text (of no code when null), as a phone's gallery holds it. */
    public static File qrPicture(String text) {
        try {
            BitMatrix matrix = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            File file = File.createTempFile("label", ".png");
            file.deleteOnExit();
            ImageIO.write(image, "png", file);
            return file;
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
