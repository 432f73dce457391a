/*
 * Drives the Living room camera's device information screen and the screens it opens: reported
 * values, SD card format, power frequency, firmware update, rename, and the software screen with
 * auto-upgrade. Values are read from each row's last text and, where the app changes something,
 * confirmed in the camera's own state. The update flows run on 3-second timers, so runUntil
 * advances the clock in 3 s steps and sleeps for background answers, failing after 20 rounds.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.obravia.platform.api.result.CheckNewerVerResult;
import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.device.model.DevInfo;
import app.platform.session.PlatResultParser;
import device.DeviceManager;

/** The device information screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DevInfoTest {

    /** The value a row shows on its right (its last text). */
    private static String right(Activity info, int id) {
        // The value is the last text of the row; a row with no text would throw
        // IndexOutOfBoundsException.
        List<String> texts = texts(info.findViewById(id));
        return texts.get(texts.size() - 1);
    }

    private static Dialog dialog() {
        // Only the latest dialog is returned, so callers use it right after the click that opened
        // it.
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the screen's 3-second timers run and the camera's answers come, until the condition holds. */
    private static void runUntil(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 20 rounds, 60 s of app time and 8 s of real sleep; the condition is checked
        // first, so one already true runs none.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            advance(3000);
            // Real time lets background answers come in before the main thread runs them.
            Thread.sleep(400);
            waitFor("answers", () -> true);
        }
        // The message names what was awaited when the rounds run out.
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void showsWhatTheCameraReports() {
        Activity info = openInfo(loggedIn(), "Living room");
        // The device type showing marks the camera's answer; the other rows are then read
        // directly.
        waitFor("the camera's information", () -> "GD8103".equals(right(info, R.id.devinfo_device_type)));
        assertEquals(LIVING_ROOM, right(info, R.id.devinfo_device_id));
        assertEquals("H1", right(info, R.id.devinfo_xt_soft));
        assertEquals("1.8.15.30", right(info, R.id.devinfo_yy_soft));
        assertEquals("HomeNet", right(info, R.id.devinfo_wifi_name));
        assertEquals("50Hz", right(info, R.id.devinfo_siv_shan));
        // Sizes show two decimals and a unit, such as 11.73 GB used.
        assertEquals("11.73 GB", right(info, R.id.siv_used_space));
        assertEquals("17.99 GB", right(info, R.id.siv_un_useed_space));
    }

    @Test
    public void formatEmptiesTheSdCard() {
        Activity info = openInfo(loggedIn(), "Living room");
        // The format button becomes visible only once the SD card is known.
        waitFor("the SD card", () -> info.findViewById(R.id.btn_format_sd).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.btn_format_sd).performClick();
        dialog().findViewById(R.id.btn_sure).performClick();

        waitFor("the format", () -> info.getString(R.string.format_sd_success).equals(toast()));
        // Checked on screen and in the camera: 0 used and no recordings left.
        assertEquals("0 MB", right(info, R.id.siv_used_space));
        assertEquals(0, camera(LIVING_ROOM).sdCard().get("a_used_size").getAsInt());
        assertTrue(camera(LIVING_ROOM).records().isEmpty());
    }

    @Test
    public void powerFrequencyGoesToTheCamera() {
        Activity info = openInfo(loggedIn(), "Living room");
        waitFor("the frequency", () -> "50Hz".equals(right(info, R.id.devinfo_siv_shan)));
        click(info, R.id.devinfo_siv_shan);
        // Item 0 of the list gives 60 Hz, as the next wait shows.
        shadowOf((android.app.AlertDialog) dialog()).clickOnItem(0);

        waitFor("60 Hz shown", () -> "60Hz".equals(right(info, R.id.devinfo_siv_shan)));
        assertEquals(60, camera(LIVING_ROOM).settings("video").get("Hz").getAsInt());
    }

    @Test
    public void firmwareUpdateRunsToTheEnd() throws InterruptedException {
        Activity info = openInfo(loggedIn(), "Living room");
        // The tag inside the app version row shows when a newer version exists.
        View newer = info.findViewById(R.id.devinfo_yy_soft).findViewById(R.id.view_version_tag);
        waitFor("the newer version", () -> newer.getVisibility() == View.VISIBLE);
        click(info, R.id.devinfo_yy_soft);
        dialog().findViewById(R.id.btn_update).performClick();

        // The success text appears in the latest dialog once the timed download and install have
        // run.
        runUntil("the update to finish", () -> texts(dialog().getWindow().getDecorView())
                .contains(info.getString(R.string.lbl_download_success)));
        // The camera now reports the offered version.
        assertEquals("1.8.16.30", camera(LIVING_ROOM).softwareVersion());
    }

    @Test
    public void renameShowsInTheDeviceList() {
        Activity main = loggedIn();
        Activity info = openInfo(main, "Living room");
        click(info, R.id.devinfo_device_name);
        Activity rename = next();
        ((EditText) rename.findViewById(R.id.modify_et_devname)).setText("Kitchen");
        // Clicking right_text submits the new name.
        rename.findViewById(R.id.right_text).performClick();

        waitFor("the screen to close", rename::isFinishing);
        // Finishing the info screen leaves the device list as the screen being checked.
        info.finish();
        // List rows read as name, colon, status.
        waitFor("the new name in the list", () -> rows(main).contains("Kitchen: Online"));
    }

    @Test
    public void softwareScreenSwitchesAutoUpgradeAndUpgrades() throws InterruptedException {
        Activity main = loggedIn();
        // What the device list leaves on a device for the software screen (user_type 27).
        Device device = DeviceManager.getInstance().getDevice(LIVING_ROOM);
        device.devInfo = new DevInfo();
        // The current version comes from the camera, so the upgrade moves it to 1.8.16.30.
        device.devInfo.softwareVer = camera(LIVING_ROOM).softwareVersion();
        device.hasDevNewUpdate = true;
        // The newer-version answer is parsed from JSON by PlatResultParser and offers version
        // 1.8.16.30.
        device.checkNewerVerResult = (CheckNewerVerResult) PlatResultParser.parseResult(null, 3, 0,
                "{\"MessageType\":\"CheckNewerVerResponse\",\"ResultCode\":0,\"Body\":{\"DeviceType\":\"GD8103\","
                        + "\"Version\":\"1.8.16.30\",\"Url\":\"http://127.0.0.1/fw.bin\",\"FileSize\":4096,\"MD5\":\"0f\",\"Desc\":\"Night\"}}",
                0, null);
        // Opens the software screen directly on the camera's uid.
        DevSoftInfoActivity.launch(main, LIVING_ROOM, 0);
        Activity soft = next();

        // The auto-update row's switch is the first SwitchButton inside it.
        SwitchButton auto = firstOfType(soft.findViewById(R.id.siv_auto_update), SwitchButton.class);
        // Clicked twice; the camera must end with upgrade enable 0.
        auto.performClick();
        auto.performClick();
        waitFor("auto upgrade off in the camera", () -> camera(LIVING_ROOM).settings("upgrade").get("enable").getAsInt() == 0);

        soft.findViewById(R.id.btn_update).performClick();
        // Confirms the upgrade prompt.
        dialog().findViewById(R.id.ok).performClick();
        runUntil("the upgrade to finish", () -> texts(dialog().getWindow().getDecorView())
                .contains(soft.getString(R.string.update_success)));
        // The camera reports the offered version after the upgrade.
        assertEquals("1.8.16.30", camera(LIVING_ROOM).softwareVersion());
    }
}
