/*
 * Covers the two ways to give the Living room camera a Wi-Fi network. Online, the app lists the
 * networks the camera reports and sends the chosen one with a password; the camera's device
 * information (command 816) confirms the join. Offline, the app fills in the phone's current
 * network, refuses an empty password, then starts the QR screen, with the setting type, camera uid
 * and password left in AddDeviceInfo.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

/** The Wi-Fi of a camera: chosen from the networks it sees, or given to it again by a QR code. */
@RunWith(RobolectricTestRunner.class)
public class CameraWifiTest {

    @After
    public void end() {
        // Runs after every test; one changes the camera's network, the other fills AddDeviceInfo.
        newProcess();
    }

    @Test
    public void theCameraJoinsANetworkItSees() {
        Activity select = openRow(livingRoomSettings(), R.id.item_wifi);
        press(select.findViewById(R.id.item_online));
        Activity online = next();
        // Guest is the last of the three, so finding it means the whole list arrived.
        waitFor("the camera's networks", () -> withText(online.findViewById(R.id.config_wifi_recyclerview), "Guest") != null);
        List<String> shown = texts(online.findViewById(R.id.config_wifi_recyclerview));
        // Shown in the camera's order: HomeNet, Office, Guest.
        assertEquals(List.of("HomeNet", "Office", "Guest"), shown);

        ((android.view.View) withText(online.findViewById(R.id.config_wifi_recyclerview), "Office").getParent()).performClick();
        // Clicking the row, the text's parent, opens the password dialog with the network name
        // filled in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Office", ((EditText) dialog.findViewById(R.id.wifi_edit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.wifi_psw_edit)).setText("office-pass");
        dialog.findViewById(R.id.config_setup).performClick();
        // Checked in the camera's own device information, not on screen.
        waitFor("the camera to join", () -> "Office".equals(cameraNetwork()));
        // After joining, the app returns to the main screen.
        waitFor("the main screen", () -> MainActivityCM.class.getName().equals(nextStarted()));
    }

    /** The network the camera reports in its device information (command 816). */
    private static String cameraNetwork() {
        return camera(LIVING_ROOM).answer(JsonParser.parseString("{\"CMDType\":816}").getAsJsonObject()).get("a_SSID").getAsString();
    }

    @Test
    public void offlineConfigHandsTheNetworkToTheQrScreen() {
        // The phone's Wi-Fi is set before the offline screen opens, since the SSID field is
        // asserted right after it opens.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Activity select = openRow(livingRoomSettings(), R.id.item_wifi);
        press(select.findViewById(R.id.item_offline));
        Activity offline = next();
        assertEquals("HomeNet", ((EditText) offline.findViewById(R.id.offline_edit_ssid)).getText().toString());

        press(offline.findViewById(R.id.btn_offline));
        // An empty password is refused on the phone, and the QR screen is only expected after the
        // next press.
        assertEquals(offline.getString(R.string.psw_is_empty), toast());
        ((EditText) offline.findViewById(R.id.offline_edit_psw)).setText("homenet-pass");
        press(offline.findViewById(R.id.btn_offline));
        // With a password the QR screen starts; AddDeviceInfo now holds the setting type, camera
        // uid and password.
        assertEquals(QrActivityCM.class.getName(), nextStarted());
        assertEquals(AddDeviceInfo.TYPE_SETTING_WIFI, AddDeviceInfo.getInfo().addType);
        assertEquals(LIVING_ROOM, AddDeviceInfo.getInfo().devUid);
        assertEquals("homenet-pass", AddDeviceInfo.getInfo().wifiPsw);
    }
}
