/*
 * Checks live view of a VR camera. watchHall starts a fresh run, logs in as bob, opens the
 * camera's row and waits for a drawn frame. Each test then checks the title, a snapshot and a
 * recording, push-to-talk, or the offline state after the camera drops. The main screen is kept in
 * a static field so the offline test can reopen the row from it.
 */
package com.zaldefen.ulifeplus.ui.vr;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.ui.play.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import device.DeviceManager;
import standin.Camera;
import standin.Cameras;
import standin.Platform;

/** Live view of a VR (fisheye) camera: bob's "Hall 360" in the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class VrPlayTest {

    /**
     * Device id of the camera listed as "Hall 360".
     */
    private static final String HALL = "A99000000000000000000000006";

    private static Activity main;

    @After
    public void tearDown() {
        newProcess();
    }

    /**
     * Starts from a first run with the cameras reset. The frame size fields are static, and
     * zeroing them means only a frame drawn in this test can satisfy the wait for 64 by 36.
     */
    private static Activity watchHall() {
        firstRun();
        Cameras.get().reset();
        VrVideoView.frameWidth = 0;
        VrVideoView.frameHeight = 0;
        main = login("bob@example.com", "Bob2024bob");
        Activity vr = openRow(main, "Hall 360");
        // Both conditions must hold: the loading cover is gone and a frame of the expected size
        // has been drawn.
        waitFor("the VR picture", () -> vr.findViewById(R.id.fl_loading).getVisibility() == View.GONE
                && VrVideoView.frameWidth == 64 && VrVideoView.frameHeight == 36);
        return vr;
    }

    @Test
    public void tappingAVrCameraShowsItsPicture() {
        Activity vr = watchHall();
        assertEquals(VrPlayActivityCM.class, vr.getClass());
        assertTrue(texts(vr.getWindow().getDecorView()).contains("Hall 360"));
    }

    @Test
    public void snapshotAndRecordingWriteFiles() {
        Activity vr = watchHall();
        String pictureSaved = vr.getString(R.string.save_pic_path);
        tap(vr.findViewById(R.id.phone_tv));
        // The toast is the save_pic_path text followed by the file path, so dropping that many
        // leading characters leaves the path.
        File picture = new File(toast().substring(pictureSaved.length()));
        assertTrue(picture.getPath(), picture.length() > 0);

        String videoSaved = vr.getString(R.string.save_video_path);
        tap(vr.findViewById(R.id.record_tv));
        assertEquals(View.VISIBLE, vr.findViewById(R.id.record_tips).getVisibility());
        // Recording runs for 1500 ms of app time, so the file has content before the second tap
        // stops it.
        run(1500);
        tap(vr.findViewById(R.id.record_tv));
        File video = new File(toast().substring(videoSaved.length()));
        assertTrue(video.getPath(), video.length() > 0);
        assertEquals(View.GONE, vr.findViewById(R.id.record_tips).getVisibility());
    }

    @Test
    public void holdingSpeakTalksToTheCamera() {
        Activity vr = watchHall();
        View speak = vr.findViewById(R.id.speak_tv);
        Camera hall = Cameras.get().camera(HALL);

        // touch(speak, true) holds the button down. The wait needs the camera to both open the
        // talk channel and receive bytes, and releasing the button must close the channel.
        touch(speak, true);
        waitFor("the camera to hear the phone", () -> hall.isTalkOpen() && hall.talkBytes() > 0);
        touch(speak, false);
        waitFor("the talk channel closed", () -> !hall.isTalkOpen());
    }

    /** The camera drops while the platform still lists it (its link retries), then the platform takes it offline. */
    @Test
    public void reopeningAVrCameraGoneOfflineShowsItOffline() {
        // The live view is closed and finished screens destroyed. The camera then drops while the
        // platform still lists it online, and 500 ms passes before the platform is told.
        watchHall().onBackPressed();
        destroyFinished();
        Cameras.get().setOnline(HALL, false);
        run(500);
        Platform.get().setOnline(HALL, false);
        Platform.get().pushDeviceStatus(HALL);
        // The device's state in DeviceManager changes only after the push, so this wait makes sure
        // the reopened screen sees the camera offline.
        waitFor("the pushed state", () -> !DeviceManager.getInstance().getDevice(HALL).isPlatDevOnline());

        Activity vr = openRow(main, "Hall 360");
        // Gives the reopened screen 2500 ms of app time before checking for its offline toast.
        run(2500);
        assertEquals(vr.getString(R.string.dev_off_line), toast());
    }
}
