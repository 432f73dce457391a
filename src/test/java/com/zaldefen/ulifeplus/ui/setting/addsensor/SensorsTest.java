/*
 * Covers a camera's sensors: pairing an infrared sensor and a siren, renaming, disarming and
 * deleting the door sensor, and offering paired sensors to scenes. Each test opens the Living room
 * settings, then the sensors screen, waiting until the platform's list shows "Front door".
 * Outcomes are checked in three places: the lists on screen, the camera's own report from command
 * 2310, and a reopened screen that reads the platform again.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The sensors of a camera: listed from the platform, paired, renamed, armed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SensorsTest {

    /**
     * Calls newProcess after every test; the tests change sensors in the camera and on the
     * platform, yet each expects the starting list.
     */
    @After
    public void end() {
        newProcess();
    }

    /** The sensors screen with the platform's list shown ("Front door", the camera's door sensor). */
    private static Activity openSensors(Activity settings) {
        Activity sensors = openRow(settings, R.id.item_add_sensor);
        // Front door is there from the start, so its row marks the platform's answer as shown.
        waitFor("the platform's sensors", () -> texts(sensors.findViewById(R.id.list_door)).contains("Front door"));
        return sensors;
    }

    /** The sensors the camera has, as it reports them (command 2310 without a sensor id). */
    private static List<String> cameraSensors() {
        List<String> ids = new ArrayList<>();
        // Asks the camera object directly, bypassing the app, so the result is what the camera
        // itself holds.
        JsonObject reply = camera(LIVING_ROOM).answer(JsonParser.parseString("{\"CMDType\":2310}").getAsJsonObject());
        for (JsonElement e : reply.getAsJsonArray("iot_sensor_list")) {
            // Each entry becomes id:state; the door sensor D0A1 reads "D0A1:0" once disarmed.
            ids.add(e.getAsJsonObject().get("iot_sensor_id").getAsString() + ":" + e.getAsJsonObject().get("iot_sensor_state").getAsInt());
        }
        return ids;
    }

    private static View row(Activity sensors, int listId, int index) {
        // The index counts rows of the given list view; 0 is the first sensor shown.
        return ((ViewGroup) sensors.findViewById(listId)).getChildAt(index);
    }

    @Test
    public void aPairedSensorIsListedAndOfferedToScenes() {
        Activity settings = livingRoomSettings();
        Activity sensors = openSensors(settings);
        // Opens the infrared pairing screen; press lets the main thread run so next() finds it.
        press(sensors.findViewById(R.id.infrared_sensor));
        Activity pairing = next();
        press(pairing.findViewById(R.id.btn_add));
        // The pairing screen finishes once the camera has paired the sensor.
        waitFor("the camera to pair it", pairing::isFinishing);
        // Passes the pairing screen's result to the sensors screen that started it; the Zone 1 row
        // the next wait looks for depends on it.
        deliverResult(sensors, pairing);
        waitFor("the new sensor", () -> texts(sensors.findViewById(R.id.list_infrared)).contains("Zone 1"));
        // The new infrared sensor S9F0 is in the camera with state 1.
        assertTrue(cameraSensors().contains("S9F0:1"));

        sensors.finish();
        // Waits for the scene row to become visible on the settings screen before opening it.
        waitFor("the scene row", () -> settings.findViewById(R.id.item_scene_task).getVisibility() == View.VISIBLE);
        Activity scenes = openRow(settings, R.id.item_scene_task);
        // The scene row leads on to a new-scene screen, and the scene list finishes, as the last
        // assertion checks.
        Activity newScene = next();
        tap(newScene, R.id.add_scene);
        Activity choices = next();
        waitFor("the sensors to choose", () -> texts(choices.findViewById(R.id.lv_scene)).contains("Zone 1"));
        // Both the new infrared sensor and the door sensor already there are offered.
        assertTrue(texts(choices.findViewById(R.id.lv_scene)).contains("Front door"));
        assertTrue(scenes.isFinishing());
    }

    @Test
    public void renameChecksTheNameAndKeepsIt() {
        Activity settings = livingRoomSettings();
        Activity sensors = openSensors(settings);
        ((ViewGroup) row(sensors, R.id.list_door, 0)).getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_address_name);
        // A name of spaces only is refused as empty.
        name.setText("  ");
        dialog.findViewById(R.id.tv_positive).performClick();
        assertEquals(sensors.getString(R.string.null_string), toast());
        // The name of an existing sensor is refused as a repeat.
        name.setText("Front door");
        dialog.findViewById(R.id.tv_positive).performClick();
        assertEquals(sensors.getString(R.string.name_repeat), toast());
        name.setText("Back door");
        dialog.findViewById(R.id.tv_positive).performClick();
        waitFor("the new name", () -> texts(sensors.findViewById(R.id.list_door)).contains("Back door"));

        // Reopening reads the list from the platform again, proving the new name was stored there.
        sensors.finish();
        Activity again = openRow(settings, R.id.item_add_sensor);
        waitFor("the name from the platform", () -> texts(again.findViewById(R.id.list_door)).contains("Back door"));
    }

    @Test
    public void disarmingReachesTheCameraAndThePlatform() {
        Activity settings = livingRoomSettings();
        Activity sensors = openSensors(settings);
        // The door sensor starts armed.
        SwitchButton armed = row(sensors, R.id.list_door, 0).findViewById(R.id.sb_switch);
        assertTrue(armed.isChecked());
        armed.performClick();
        // Polls the camera until D0A1 reports state 0.
        waitFor("the camera to disarm it", () -> cameraSensors().contains("D0A1:0"));

        sensors.finish();
        Activity again = openRow(settings, R.id.item_add_sensor);
        waitFor("the list", () -> texts(again.findViewById(R.id.list_door)).contains("Front door"));
        // The reopened list reads the disarmed state back from the platform.
        assertFalse(((SwitchButton) row(again, R.id.list_door, 0).findViewById(R.id.sb_switch)).isChecked());
    }

    @Test
    public void deleteRemovesTheSensorFromTheCameraAndTheList() {
        Activity sensors = openSensors(livingRoomSettings());
        // The item_delete view of the first door row removes Front door.
        row(sensors, R.id.list_door, 0).findViewById(R.id.item_delete).performClick();
        waitFor("the list without it", () -> !texts(sensors.findViewById(R.id.list_door)).contains("Front door"));
        // Only SR00 remains, so the door sensor alone was removed.
        assertEquals(List.of("SR00:1"), cameraSensors());
    }

    @Test
    public void aSirenIsPairedAfterTheUserConfirmsIt() {
        Activity sensors = openSensors(livingRoomSettings());
        // Siren pairing goes through an extra confirm screen before the list.
        press(sensors.findViewById(R.id.sound_sensor));
        Activity item = next();
        press(item.findViewById(R.id.btn_add));
        Activity confirm = next();
        // The camera already holds SR01 before the user taps yes.
        waitFor("the camera to pair the siren", () -> cameraSensors().contains("SR01:1"));
        press(confirm.findViewById(R.id.btn_yes));
        Activity list = next();
        // The success toast shows once the user confirms.
        assertEquals(list.getString(R.string.add_sensor_success), toast());
        waitFor("the siren in the list", () -> texts(list.findViewById(R.id.list_sound)).contains("Zone 1"));
        // The existing Hall siren is still listed beside the new Zone 1.
        assertTrue(texts(list.findViewById(R.id.list_sound)).contains("Hall siren"));
    }
}
