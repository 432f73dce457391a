/*
 * Robolectric test for the lullaby screen. Its tune list comes from the string array for the
 * camera's lullaby type, tapping a tune previews it on a MediaPlayer, and right_text sends that
 * tune's ring number to the camera. ShadowMediaPlayer reports 3000 ms media for any source, and a
 * create listener records each player made, so the test can check that the latest one is playing.
 * lullabyType must run after the settings open and before the lullaby row does.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import device.DeviceManager;

/** The lullaby the camera plays: listed by the camera's lullaby type, previewed, set. */
@RunWith(RobolectricTestRunner.class)
public class LullabyTest {

    @After
    public void end() {
        newProcess();
    }

    /** The camera's capability set carries no lullaby flags; the device is given them here. */
    private static void lullabyType(int type) {
        // Edits the DevCap object held by DeviceManager for LIVING_ROOM, so the lullaby screen
        // opened next finds support set and the chosen type.
        DevCap cap = DeviceManager.getInstance().getDevice(LIVING_ROOM).getDevCap();
        cap.isSupportLullaby = true;
        cap.lullabyType = type;
    }

    /** The row that shows a tune, tapped. */
    private static void tapTune(Activity lullaby, String name) {
        View v = withText(lullaby.findViewById(R.id.recyclerView), name);
        // Walks up from the tune's text to the first parent with a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        press(v);
    }

    @Test
    public void theChosenTuneIsPreviewedAndBecomesTheCamerasRing() {
        List<MediaPlayer> played = new ArrayList<>();
        // Gives every source a 3000 ms duration for the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(player));
        Activity settings = livingRoomSettings();
        // Type 2 selects soothing_music_list_2 for the names and soothing_music_ring_no_2 for the
        // numbers checked below.
        lullabyType(2);
        Activity lullaby = openRow(settings, R.id.item_play_music);
        waitFor("the tunes", () -> withText(lullaby.findViewById(R.id.recyclerView), "Brahms' Lullaby") != null);
        List<String> tunes = texts(lullaby.findViewById(R.id.recyclerView));
        // One row is shown for each name in the array.
        assertEquals(lullaby.getResources().getStringArray(R.array.soothing_music_list_2).length, tunes.size());

        String second = tunes.get(1);
        tapTune(lullaby, second);
        // The player created last is the preview of the tapped tune.
        assertTrue(played.get(played.size() - 1).isPlaying());
        press(lullaby.findViewById(R.id.right_text));
        // Ring numbers run parallel to the names, so the second tune maps to index 1 of the ring
        // array.
        int ring = lullaby.getResources().getIntArray(R.array.soothing_music_ring_no_2)[1];
        waitFor("the camera's ring", () -> camera(LIVING_ROOM).settings("ring").get("alarm_ring_no").getAsInt() == ring);
        closed(lullaby);
    }
}
