/*
 * Drives a camera's face records screen on both routes. The checks cover the week's list, the
 * relation sheet that filters it, deleting a row, the known tab's groups and paging. pickRelation
 * opens the relation sheet and taps a relation by its text. groups switches to the known tab,
 * expands every group and folds the laid-out rows into sorted "relation: name name" strings. Row
 * text and stored faces come from the FaceScreens helpers.
 */
package com.zaldefen.ulifeplus.ui.face;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.ui.face.FaceScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Cameras;

/** The face records of a camera with face recognition, on each route: the platform's (Front gate) and the camera's (Back yard). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FaceRecordTest {

    @After
    public void end() {
        newProcess();
    }

    /** Picks a relation in the relation sheet of the records. */
    private static void pickRelation(Activity records, String relation) {
        // The sheet is the most recent dialog. The relation is looked up from the root view of the
        // sheet's own ll_relation, not from the activity's.
        records.findViewById(R.id.ll_relation).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.findViewById(R.id.ll_relation).getRootView(), relation).performClick();
    }

    /** The known tab's groups as shown, each group opened: "relation: name, name", sorted. */
    private static List<String> groups(Activity records) {
        records.findViewById(R.id.rl_acquaintance).performClick();
        ExpandableListView list = records.findViewById(R.id.elv_list);
        // Every group is expanded first so that its children are laid out and counted among the
        // list's children.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            list.expandGroup(i);
        }
        waitFor("the groups laid out", () -> true);
        List<String> groups = new ArrayList<>();
        StringBuilder group = null;
        // Rows are walked in screen order. A row with tv_group starts a new entry and closes the
        // previous one, and any other row is a child appended to the current entry. The first
        // laid-out row must be a header, or group is still null. Example: header "Family", then
        // child "Frank Family", gives "Family: Frank Family".
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_group) != null) {
                if (group != null) {
                    groups.add(group.toString());
                }
                group = new StringBuilder(((TextView) row.findViewById(R.id.tv_group)).getText() + ":");
            } else {
                group.append(" ").append(text(row));
            }
        }
        // The last group has no header after it to close it, so it is added here.
        if (group != null) {
            groups.add(group.toString());
        }
        // Sorting makes the result independent of the order in which the groups are laid out.
        Collections.sort(groups);
        return groups;
    }

    @Test
    public void showsTheWeeksFacesAndEachRelationsFaces() {
        Activity main = bobLoggedIn();
        for (String camera : new String[]{FRONT_GATE, BACK_YARD}) {
            Activity records = faceRecords(main, camera);
            // Face 3, the neighbour, was last seen 10 days ago, so it is missing from the default
            // list. It shows only once its relation is picked.
            assertEquals(Arrays.asList(name(camera, 1) + " Family", name(camera, 2) + " Friend", "Stranger"), faceRows(records));

            pickRelation(records, "Neighbour");
            waitFor("the neighbour, seen 10 days ago", () -> faceRows(records).equals(Collections.singletonList(name(camera, 3) + " Neighbour")));
            // The records are finished so that the next camera's screen is the one the helpers
            // read.
            records.finish();
        }
        Activity records = faceRecords(main, BACK_YARD);
        // Only Back yard's groups are checked. The neighbour Heidi is not among them, and the
        // stranger has its own group.
        assertEquals(Arrays.asList("Family: Frank Family", "Friend: Grace Friend", "Stranger: Stranger"), groups(records));
    }

    @Test
    public void deletingAFaceRemovesIt() {
        Activity main = bobLoggedIn();
        for (String camera : new String[]{FRONT_GATE, BACK_YARD}) {
            Activity records = faceRecords(main, camera);
            String friend = name(camera, FRIEND) + " Friend";
            // The delete action is the view reading the message_delete string inside the friend's
            // row.
            withText(row(records, friend), records.getString(R.string.message_delete)).performClick();
            // The stored face is checked before the row, so the deletion has reached the data and
            // not only the screen.
            waitFor("the face gone", () -> face(camera, FRIEND) == null);
            waitFor("the row gone", () -> !faceRows(records).contains(friend));
            assertEquals(Arrays.asList(name(camera, FAMILY) + " Family", "Stranger"), faceRows(records));
            records.finish();
        }
    }

    /** The known tab groups the faces of the list last asked for: after a relation is picked, that relation's. */
    @Test
    public void theGroupsAreThoseOfTheLastListAskedFor() {
        Activity records = faceRecords(bobLoggedIn(), BACK_YARD);
        pickRelation(records, "Friend");
        // After this query only Grace is listed, and the groups at 290 follow that list, not the
        // unfiltered one.
        waitFor("the friends", () -> faceRows(records).equals(Collections.singletonList("Grace Friend")));
        assertEquals(Collections.singletonList("Friend: Grace Friend"), groups(records));
    }

    /** 20 faces a page: the bottom of the list brings the next 20; a new query starts again from the first. */
    @Test
    public void theListPagesTwentyFacesAtATime() {
        Activity main = bobLoggedIn();
        // Face ids 100 to 124 are new faces for Back yard, so the records hold 25 of them plus
        // family, friend and stranger: 28 in all.
        for (int i = 0; i < 25; i++) {
            Cameras.get().raiseFaceAlarm(BACK_YARD, 100 + i);
        }
        Activity records = faceRecords(main, BACK_YARD);
        RecyclerView list = records.findViewById(R.id.lrv_ai_list);
        // The first page is 20 of those 28.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);

        // The scroll is far larger than the list, so it reaches the bottom, where the next page is
        // asked for.
        list.smoothScrollBy(0, 100000);
        waitFor("the second page", () -> {
            // Time is moved on at each check so that the smooth scroll and the page load can run.
            // 20 plus the remaining 8 gives 28.
            advance(100);
            return list.getAdapter().getItemCount() == 28;
        });

        // Picking "All" is a new query, so paging starts over and the list holds only the first 20
        // again.
        pickRelation(records, records.getString(R.string.all));
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 20);
    }
}
