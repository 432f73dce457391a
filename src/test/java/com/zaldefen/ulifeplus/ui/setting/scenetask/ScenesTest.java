/*
 * Robolectric tests for scene tasks of the Living room camera: building a scene from sensors
 * picked on the platform's list, saving it, and then switching, opening, renaming and deleting it.
 * saveNightWatch is the shared path: with no scene saved, the scene list opens a new-scene screen
 * at once and finishes itself. Each sensor row opens a picker whose result is delivered back, and
 * saving leads to a fresh list screen. doorSceneMode asks the camera with a CMDType 2310 object
 * and returns the door sensor's iot_scene_mode_state. The tests expect 1 while an enabled scene
 * uses the sensor and 0 once the scene is switched off.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask;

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
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The scenes of a camera: if its sensors (door, infrared, SOS) trigger, its sirens go off. Made
 * from the sensors the platform lists ("Front door", "Hall siren"), listed, switched, renamed and
 * deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    @After
    public void end() {
        newProcess();
    }

    /** From the settings: the scene list, which opens a new scene at once while there is none. */
    private static Activity firstScene(Activity settings) {
        // The scene row becomes visible only later, so the test waits for it before opening.
        waitFor("the scene row", () -> settings.findViewById(R.id.item_scene_task).getVisibility() == View.VISIBLE);
        Activity list = openRow(settings, R.id.item_scene_task);
        // With no saved scene, the list starts a new-scene screen and finishes; that scene screen
        // is the next started activity.
        Activity scene = next();
        assertTrue(list.isFinishing());
        return scene;
    }

    /** Picks one sensor in the sensor picker a row of the scene opens. */
    private static void choose(Activity scene, int rowId, String sensor) {
        // The row opens a picker screen, which is the next started activity.
        tap(scene, rowId);
        Activity picker = next();
        ListView choices = picker.findViewById(R.id.lv_scene);
        // The picker fills from the platform's sensor list; the wait ends once the wanted name is
        // shown.
        waitFor("the platform's sensors", () -> withText(choices, sensor) != null);
        // Every visible row that shows the name is clicked, with its position as id.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (withText(choices.getChildAt(i), sensor) != null) {
                choices.performItemClick(choices.getChildAt(i), i, i);
            }
        }
        // Back closes the picker, and its result is handed to the scene screen.
        picker.onBackPressed();
        deliverResult(scene, picker);
    }

    private static void rename(Activity scene, String name) {
        tap(scene, R.id.scene_name);
        // The name row opens a dialog; its field is filled, and tv_positive confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_address_name)).setText(name);
        dialog.findViewById(R.id.tv_positive).performClick();
    }

    /** A new scene "Night watch": if the front door opens, the hall siren goes off. */
    private static Activity saveNightWatch(Activity settings) {
        Activity scene = firstScene(settings);
        choose(scene, R.id.add_scene, "Front door");
        choose(scene, R.id.add_condition, "Hall siren");
        // The door is the first entry of the trigger list.
        assertEquals("Front door", texts(scene.findViewById(R.id.lv_sensor_list)).get(0));
        rename(scene, "Night watch");
        press(scene.findViewById(R.id.right_text));
        // Saving leads to the list screen, which must then show the new name.
        Activity list = next();
        waitFor("the new scene", () -> withText(list.findViewById(R.id.lv_scene), "Night watch") != null);
        return list;
    }

    private static int doorSceneMode() {
        // Scans the sensor list in the camera's reply for the door sensor's id; a missing entry
        // fails the test.
        JsonObject reply = camera(LIVING_ROOM).answer(JsonParser.parseString("{\"CMDType\":2310}").getAsJsonObject());
        for (JsonElement e : reply.getAsJsonArray("iot_sensor_list")) {
            if (e.getAsJsonObject().get("iot_sensor_id").getAsString().equals("D0A1")) {
                return e.getAsJsonObject().get("iot_scene_mode_state").getAsInt();
            }
        }
        throw new AssertionError("no door sensor");
    }

    @Test
    public void aNewSceneIsListedOnAndArmsItsSensor() {
        Activity list = saveNightWatch(livingRoomSettings());
        // The first row's switch is checked: a new scene is saved enabled.
        SwitchButton on = ((ViewGroup) list.findViewById(R.id.lv_scene)).getChildAt(0).findViewById(R.id.sb_scene_exec);
        assertTrue(on.isChecked());
        waitFor("the camera's door sensor in the scene", () -> doorSceneMode() == 1);

        // Adding another scene proposes the default name, the setting_scene_task string followed
        // by 1.
        list.findViewById(R.id.right_img).performClick();
        Activity another = next();
        assertEquals(list.getString(R.string.setting_scene_task) + "1", ((SettingItemView) another.findViewById(R.id.scene_name)).getRightText());
    }

    @Test
    public void switchingASceneOffKeepsItOff() {
        Activity settings = livingRoomSettings();
        Activity list = saveNightWatch(settings);
        waitFor("the door sensor armed", () -> doorSceneMode() == 1);
        ((ViewGroup) list.findViewById(R.id.lv_scene)).getChildAt(0).findViewById(R.id.sb_scene_exec).performClick();
        waitFor("the camera's door sensor out of the scene", () -> doorSceneMode() == 0);
        list.finish();

        Activity again = openRow(settings, R.id.item_scene_task);
        waitFor("the scenes", () -> withText(again.findViewById(R.id.lv_scene), "Night watch") != null);
        // The off state is read again when the list reopens.
        assertFalse(((SwitchButton) ((ViewGroup) again.findViewById(R.id.lv_scene)).getChildAt(0).findViewById(R.id.sb_scene_exec)).isChecked());
    }

    @Test
    public void aSceneIsShownRenamedAndDeleted() {
        Activity list = saveNightWatch(livingRoomSettings());
        ListView scenes = list.findViewById(R.id.lv_scene);
        // Clicking a row opens the saved scene in the scene screen.
        scenes.performItemClick(scenes.getChildAt(0), 0, 0);
        Activity scene = next();
        waitFor("its sensors", () -> texts(scene.findViewById(R.id.lv_condition_list)).contains("Hall siren"));
        assertEquals("Front door", texts(scene.findViewById(R.id.lv_sensor_list)).get(0));
        // The trigger and action rows show the When and Then do labels.
        assertTrue(texts(scene.findViewById(R.id.add_scene)).contains("When"));
        assertTrue(texts(scene.findViewById(R.id.add_condition)).contains("Then do"));
        // The delete button is visible for a saved scene; the new scene at the end of this test
        // has it hidden.
        assertEquals(View.VISIBLE, scene.findViewById(R.id.tv_scene_task_delete).getVisibility());

        rename(scene, "Away");
        press(scene.findViewById(R.id.right_text));
        Activity renamed = next();
        ListView shown = renamed.findViewById(R.id.lv_scene);
        // The list after saving shows the new name.
        waitFor("the new name", () -> withText(shown, "Away") != null);

        shown.performItemClick(shown.getChildAt(0), 0, 0);
        Activity away = next();
        waitFor("its sensors", () -> texts(away.findViewById(R.id.lv_condition_list)).contains("Hall siren"));
        // Deleting the only scene leads to a list screen that finishes and opens a new scene at
        // once, as in firstScene.
        away.findViewById(R.id.tv_scene_task_delete).performClick();
        Activity after = next();
        Activity newScene = next();
        assertTrue(after.isFinishing());
        assertEquals(View.GONE, newScene.findViewById(R.id.tv_scene_task_delete).getVisibility());
    }

    @Test
    public void openingASceneKeepsItsSensorArmed() {
        Activity settings = livingRoomSettings();
        Activity list = saveNightWatch(settings);
        waitFor("the door sensor armed", () -> doorSceneMode() == 1);
        ListView scenes = list.findViewById(R.id.lv_scene);
        scenes.performItemClick(scenes.getChildAt(0), 0, 0);
        Activity scene = next();
        waitFor("its sensors", () -> texts(scene.findViewById(R.id.lv_condition_list)).contains("Hall siren"));
        // Leaving a scene with back does not save it, so the switch stays checked and the door
        // sensor stays at mode 1.
        scene.onBackPressed();
        list.finish();

        Activity again = openRow(settings, R.id.item_scene_task);
        waitFor("the scenes", () -> withText(again.findViewById(R.id.lv_scene), "Night watch") != null);
        assertTrue(((SwitchButton) ((ViewGroup) again.findViewById(R.id.lv_scene)).getChildAt(0).findViewById(R.id.sb_scene_exec)).isChecked());
        assertEquals(1, doorSceneMode());
    }

    @Test
    public void sceneNamesMustBeShortAndNotEmpty() {
        Activity scene = firstScene(livingRoomSettings());
        // A name of only spaces gives the null_string toast.
        rename(scene, "   ");
        assertEquals(scene.getString(R.string.null_string), toast());
        // This 21-character name gives the long_string toast.
        rename(scene, "A name longer than 15");
        assertEquals(scene.getString(R.string.long_string), toast());
        // After both rejected names, the default name is still shown.
        assertEquals(scene.getString(R.string.setting_scene_task), ((SettingItemView) scene.findViewById(R.id.scene_name)).getRightText());
    }
}
