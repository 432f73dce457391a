/*
 * Checks a recognised face's details screen on each of two cameras. For each camera, the cloud
 * gets a plan and two face alarms, family then friend, which must leave two clips. The family
 * face's details are opened from the face records, the header is matched against the face data and
 * camera name, and the clip row is played and checked against the first clip's file. The screen is
 * finished before the next camera, while the logged-in main screen is reused.
 */
package com.zaldefen.ulifeplus.ui.face;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.ui.face.FaceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.List;

import standin.Cameras;
import standin.PlatformCloud;

/** A face's details: who it is and the cloud clips in which its camera saw it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AiDetailTest {

    @After
    public void end() {
        newProcess();
    }

    /** On each route: a camera with a cloud plan saw the family face, then the friend; the family face's details list and play its clip. */
    @Test
    public void showsTheClipsOfTheFaceAndPlaysOne() throws InterruptedException {
        Activity main = bobLoggedIn();
        for (String camera : new String[]{FRONT_GATE, BACK_YARD}) {
            PlatformCloud.get().givePlan(camera);
            Cameras.get().raiseFaceAlarm(camera, FAMILY);
            // Waits 1.1 s in real time between the two alarms, so the two clips are recorded apart
            // in time.
            Thread.sleep(1100);
            Cameras.get().raiseFaceAlarm(camera, FRIEND);
            List<long[]> clips = PlatformCloud.get().clips(camera);
            assertEquals(2, clips.size());

            Activity details = details(faceRecords(main, camera), name(camera, FAMILY) + " Family");
            // The count the header must show is read from the face's own data, under "Frequency".
            int seen = face(camera, FAMILY).get("Frequency").getAsInt();
            List<String> header = texts(details.getWindow().getDecorView());
            assertTrue(header.toString(), header.contains(name(camera, FAMILY)));
            assertTrue(header.toString(), header.contains("Camera: " + cameraName(camera)));
            assertTrue(header.toString(), header.contains("Seen " + seen + " times"));

            RecyclerView list = details.findViewById(R.id.l_recycle_view);
            // The list must lay out two children, and the clip is the second of them.
            waitFor("the clip", () -> list.getChildCount() == 2);
            View clip = list.getChildAt(1);
            clip.findViewById(R.id.iv_play).performClick();
            VideoView video = clip.findViewById(R.id.video_view);
            waitFor("the clip playing", () -> shadowOf(video).getCurrentVideoState() == ShadowVideoView.START);
            assertTrue(new File(shadowOf(video).getVideoPath()).length() > 0);
            // The family alarm came first, so the clip played must be the first one recorded,
            // named by its first value followed by ".mp4".
            assertTrue(shadowOf(video).getVideoPath().endsWith(clips.get(0)[0] + ".mp4"));
            details.finish();
        }
    }
}
