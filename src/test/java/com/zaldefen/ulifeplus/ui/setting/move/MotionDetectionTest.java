/*
 * Robolectric tests for the motion detection screen of the Living room camera. The switch, the
 * sensitivity level and a grid of area cells are read from the camera and saved back to
 * settings("motion") with right_text. The level is set by moving the seek bar and then calling the
 * stop-tracking callback directly, as when a drag ends. The grid's state is read through
 * getViewItemSelectedStatus, one boolean per cell.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.SettingItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Motion detection: switch, level and the area grid, kept in the camera. */
@RunWith(RobolectricTestRunner.class)
public class MotionDetectionTest {

    @After
    public void end() {
        newProcess();
    }

    @Test
    public void highLevelAndAreasStayWhenReopened() {
        Activity settings = livingRoomSettings();
        Activity motion = openRow(settings, R.id.item_motion);
        SettingItemView sw = motion.findViewById(R.id.siv_move_switch);
        // A checked switch shows that the camera's settings have loaded.
        waitFor("the camera's settings", sw::isSwitchChecked);
        MotionLevelView level = motion.findViewById(R.id.mlv_move);
        assertEquals(0, level.getLevel());

        // Progress 90 followed by the release callback sets the top level; the camera stores it as
        // c_sensitivity 30, and the screen reads it back as level 100.
        level.seekBar.setProgress(90);
        level.onStopTrackingTouch(level.seekBar);
        // view_1 and view_16 toggle the first and the last cell.
        motion.findViewById(R.id.view_1).performClick();
        motion.findViewById(R.id.view_16).performClick();
        motion.findViewById(R.id.right_text).performClick();
        waitFor("the camera to keep it", () -> camera(LIVING_ROOM).settings("motion").get("c_sensitivity").getAsInt() == 30);
        closed(motion);
        JsonObject kept = camera(LIVING_ROOM).settings("motion");
        // One bit per cell: cells 1 and 16 set bits 0 and 15, so 1 + 32768 = 32769.
        assertEquals(1 | 1 << 15, kept.get("un_enable").getAsInt());

        Activity again = openRow(settings, R.id.item_motion);
        MotionLevelView shown = again.findViewById(R.id.mlv_move);
        waitFor("the level read again", () -> shown.getLevel() == 100);
        boolean[] grid = ((MoveMotionSelectView) again.findViewById(R.id.mmsv_select_view)).getViewItemSelectedStatus();
        // Only the tapped cells come back selected; their neighbours, cells 2 and 15, stay clear.
        assertTrue(grid[0] && grid[15]);
        assertFalse(grid[1] || grid[14]);
    }

    @Test
    public void selectAllTogglesTheWholeGrid() {
        Activity motion = openRow(livingRoomSettings(), R.id.item_motion);
        MoveMotionSelectView grid = motion.findViewById(R.id.mmsv_select_view);
        // settle lets pending work run before each press of the button.
        settle();
        motion.findViewById(R.id.btn_select_all).performClick();
        assertTrue(grid.isAllSelected());
        settle();
        // A second press of the same button clears every cell.
        motion.findViewById(R.id.btn_select_all).performClick();
        for (boolean cell : grid.getViewItemSelectedStatus()) {
            assertFalse(cell);
        }
    }
}
