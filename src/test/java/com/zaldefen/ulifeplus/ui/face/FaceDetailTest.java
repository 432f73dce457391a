/*
 * Drives a face's edit screen on both cameras, Front gate and Back yard, through the FaceScreens
 * helpers. Each test logs bob in, goes from a camera's face records through a row's details to its
 * edit screen, and acts there. It then checks two things: the rows the records show, and the face
 * as PlatformFace.faces(camera) holds it, looked up by face(camera, id), which is null once the
 * face is gone. Both cameras run inside one test after a single login, so the first camera's
 * changes are still in place while the second runs.
 */
package com.zaldefen.ulifeplus.ui.face;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.ui.face.FaceScreens.*;
import static com.zaldefen.ulifeplus.ui.message.MessageScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.deliverResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.Arrays;

import standin.Cameras;
import standin.PlatformCloud;

/** A face's edit screen, from its details, on each route: the platform's (Front gate) and the camera's (Back yard). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FaceDetailTest {

    /**
     * Front gate comes first. The merge test's expected Back yard rows ("Frank Family", "Grace
     * Friend") depend only on Back yard's own data, so the order does not change the outcome
     * there.
     */
    private static final String[] CAMERAS = {FRONT_GATE, BACK_YARD};

    @After
    public void end() {
        newProcess();
    }

    /** The name as the stand-in keeps it (the platform keeps it as the app sends it, URL-encoded). */
    @SuppressWarnings("deprecation")
    private static String storedName(String camera, int faceId) {
        // face() returns null for a missing face, so this is only called for faces that exist. The
        // one-argument decode is the deprecated form, hence the suppression. It turns "+" and
        // "%20" back into spaces, so a stored "Ivan+Petrov" reads "Ivan Petrov".
        return URLDecoder.decode(face(camera, faceId).get("Name").getAsString());
    }

    @Test
    public void theNameAndSexAreSavedAndShownOnReturn() {
        Activity main = bobLoggedIn();
        for (String camera : CAMERAS) {
            // The row reads name plus relation, e.g. "Dave Friend" on Front gate and "Grace
            // Friend" on Back yard, because name(camera, 2) picks from each camera's own list.
            Activity edit = edit(faceRecords(main, camera), name(camera, FRIEND) + " Friend");
            // The current sex is read first so that the opposite button can be checked. The save
            // then changes the sex whichever way it started.
            boolean male = ((RadioButton) edit.findViewById(R.id.rb_male)).isChecked();
            ((EditText) edit.findViewById(R.id.et_name)).setText("Ivan Petrov");
            ((RadioButton) edit.findViewById(male ? R.id.rb_female : R.id.rb_male)).setChecked(true);
            // right_text is the save action; after it the app starts the records again, and next()
            // picks that screen up.
            edit.findViewById(R.id.right_text).performClick();

            // shown() returns only once faceRows is non-empty, so the row check below does not
            // read an empty list.
            Activity records = shown(next());
            assertTrue(faceRows(records).contains("Ivan Petrov Friend"));
            assertEquals("Ivan Petrov", storedName(camera, FRIEND));
            Activity again = edit(records, "Ivan Petrov Friend");
            assertEquals("Ivan Petrov", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
            // If male was checked before, female was picked, and it must be checked on reopening:
            // true equals true. If female was checked before, male was picked, and female must now
            // be unchecked: false equals false.
            assertEquals(male, ((RadioButton) again.findViewById(R.id.rb_female)).isChecked());
        }
    }

    /** The stand-ins refuse a face without a name; the screen shows their code and the name stays. */
    @Test
    public void anEmptyNameIsRefused() {
        Activity main = bobLoggedIn();
        for (String camera : CAMERAS) {
            Activity edit = edit(faceRecords(main, camera), name(camera, FRIEND) + " Friend");
            ((EditText) edit.findViewById(R.id.et_name)).setText("  ");
            edit.findViewById(R.id.right_text).performClick();
            // Only the prefix is matched, since the refusal code after "Request failed" can differ
            // between the two routes.
            waitFor("the refusal", () -> toast() != null && toast().startsWith("Request failed"));
            assertEquals(name(camera, FRIEND), storedName(camera, FRIEND));
            // Back yard is not checked for a new screen here, so no next() is taken on that route.
            if (camera.equals(FRONT_GATE)) {
                // a reply from the platform opens the records whatever it says
                assertTrue(faceRows(shown(next())).contains(name(camera, FRIEND) + " Friend"));
            }
        }
    }

    @Test
    public void thePushSwitchSetsTheFacesFlag() {
        Activity main = bobLoggedIn();
        for (String camera : CAMERAS) {
            Activity edit = edit(faceRecords(main, camera), name(camera, FAMILY) + " Family");
            SwitchButton push = edit.findViewById(R.id.sb_push);
            // The Family face starts with the switch on, which matches IsBack 1 in the stored
            // face.
            assertTrue(push.isChecked());
            push.performClick();
            // The flag is polled because the change reaches the stored face asynchronously. The
            // second click below puts it back to 1, so the stored data ends as it began.
            waitFor("the flag off", () -> face(camera, FAMILY).get("IsBack").getAsInt() == 0);
            push.performClick();
            waitFor("the flag on", () -> face(camera, FAMILY).get("IsBack").getAsInt() == 1);
        }
    }

    /** The platform pushes the face each camera sees: the message center lists it and opens the face's edit screen. */
    @Test
    public void aFaceAlarmOpensTheFacesEditScreen() {
        Activity main = bobLoggedIn();
        // The alarms below are raised only after this wait returns.
        waitForPushRegistration(1);
        for (String camera : CAMERAS) {
            stores(() -> Cameras.get().raiseFaceAlarm(camera, FAMILY));
        }
        Activity center = openAllMessages(main);
        // Both rows must show before either is tapped; each one reads the camera's name and "
        // (unread)".
        waitFor("the face alarms", () -> messages(center).containsAll(Arrays.asList("Front gate (unread)", "Back yard (unread)")));
        for (String camera : CAMERAS) {
            // The row is found by its text, not by position, so the order in which the two alarms
            // arrive does not matter.
            tapMessage(center, messages(center).indexOf(cameraName(camera) + " (unread)"));
            Activity edit = next();
            assertEquals(FaceDetailActivityCM.class, edit.getClass());
            // The edit screen holds the alarmed face, Carol on Front gate and Frank on Back yard.
            assertEquals(name(camera, FAMILY), ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        }
    }

    /** Its events are the cloud clips in which the camera saw the face. */
    @Test
    public void theEventsAreTheFacesClips() throws InterruptedException {
        Activity main = bobLoggedIn();
        // The plan is given before the alarms, so that each alarm leaves a clip in
        // PlatformCloud.clips(FRONT_GATE).
        PlatformCloud.get().givePlan(FRONT_GATE);
        Cameras.get().raiseFaceAlarm(FRONT_GATE, FAMILY);
        // The pause keeps the Family clip and the Friend clip apart in time, so a start time
        // identifies one clip.
        Thread.sleep(1100);
        Cameras.get().raiseFaceAlarm(FRONT_GATE, FRIEND);
        // Element [0] of the first clip is its start time: the Family alarm's clip, which was
        // raised first.
        long seen = PlatformCloud.get().clips(FRONT_GATE).get(0)[0];

        Activity edit = edit(faceRecords(main, FRONT_GATE), "Carol Family");
        // The condition holds at once, so this waits no longer than a single check.
        waitFor("the screen to take taps again", () -> true);
        edit.findViewById(R.id.ll_record).performClick();
        Activity events = next();
        ListView list = events.findViewById(R.id.lv_record);
        waitFor("the events", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Of the two clips, only the one in which Carol was seen is listed; the Friend clip is
        // left out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(seen, ((CloudPlayInfo) list.getAdapter().getItem(0)).getStartTime());
    }

    /**
     * A stranger is merged with a face chosen from the faces of the relations: the stranger is
     * saved under the chosen face's name and relation. The camera takes the stranger into that
     * face; the platform names it so.
     */
    @Test
    public void aStrangerIsMergedWithAChosenFace() {
        Activity main = bobLoggedIn();
        for (String camera : CAMERAS) {
            String family = name(camera, FAMILY) + " Family";
            Activity edit = edit(faceRecords(main, camera), "Stranger");
            // The merge row is shown for the stranger's edit screen.
            assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_merge).getVisibility());
            edit.findViewById(R.id.tv_merge).performClick();
            Activity combine = next();
            waitFor("the faces to merge with", () -> faceRows(combine).contains(family));
            row(combine, family).performClick();
            combine.findViewById(R.id.btn_merge).performClick();
            // Tapping merge ends the chooser. Its result is handed to the edit screen by hand in
            // the next call, and the finished screen is then destroyed.
            assertTrue(combine.isFinishing());
            deliverResult(edit, combine);
            destroyFinished();
            waitFor("the screen to take taps again", () -> true);
            // After the result, the name field holds the chosen face's name (Carol or Frank), not
            // "Stranger".
            assertEquals(name(camera, FAMILY), ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
            // Sightings are summed before the save. For example, family seen 3 times and the
            // stranger 2 gives 5, which Back yard's family must show once the stranger is taken
            // in.
            int seen = face(camera, FAMILY).get("Frequency").getAsInt() + face(camera, STRANGER).get("Frequency").getAsInt();
            edit.findViewById(R.id.right_text).performClick();

            Activity records = shown(next());
            // On Back yard the stranger record disappears and its count moves to the family face.
            // On Front gate the stranger stays a separate record under the family name and
            // relation, so "Carol Family" appears twice.
            if (camera.equals(BACK_YARD)) {
                assertNull(face(camera, STRANGER));
                assertEquals(seen, face(camera, FAMILY).get("Frequency").getAsInt());
                assertEquals(Arrays.asList(family, "Grace Friend"), faceRows(records));
            } else {
                assertEquals(name(camera, FAMILY), storedName(camera, STRANGER));
                assertEquals("Family", face(camera, STRANGER).get("Relation").getAsString());
                assertEquals(Arrays.asList(family, "Dave Friend", family), faceRows(records));
            }
        }
    }
}
