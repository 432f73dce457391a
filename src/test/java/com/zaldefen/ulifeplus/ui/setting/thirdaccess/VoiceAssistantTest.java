/*
 * Starts DevSettingActivity directly with the living-room camera's id, then waits for its voice
 * assistant row. It opens the linking page and checks which assistant block shows. It then checks
 * the browser intent the link button sends, and the phrase list on the skills page. show() and
 * next() link each start to the screen the test gets back.
 */
package com.zaldefen.ulifeplus.ui.setting.thirdaccess;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.setting.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Voice assistants, offered by the settings screen of the app variant that keeps them
 * (DevSettingActivity; the CM variant drops them): the linking page and its skill phrases.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantTest {

    @After
    public void end() {
        newProcess();
    }

    @Test
    public void theAlexaPageLinksAndListsThePhrases() {
        // Login and the camera's capabilities come first; the row is still shown only later, so
        // the test waits for it to become visible.
        loggedIn();
        capabilities(LIVING_ROOM);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", LIVING_ROOM);
        Activity settings = show(intent);
        waitFor("the voice assistant row", () -> settings.findViewById(R.id.item_access).getVisibility() == View.VISIBLE);
        Activity access = openRow(settings, R.id.item_access);
        assertEquals(View.VISIBLE, access.findViewById(R.id.ll_alexa).getVisibility());
        // Only the ll_alexa block is shown for this camera; ll_google stays GONE.
        assertEquals(View.GONE, access.findViewById(R.id.ll_google).getVisibility());

        access.findViewById(R.id.btn_act_alex).performClick();
        // No app screen opens. Robolectric records the started intent, which must be a VIEW intent
        // for the AmazonURL string resource.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(access.getString(R.string.AmazonURL), browser.getDataString());

        // The skills link is found by its label text rather than by an id.
        withText(access.getWindow().getDecorView(), access.getString(R.string.lbl_view_skills)).performClick();
        Activity skills = next();
        waitFor("the phrases", () -> texts(skills.findViewById(R.id.rv_third_access)).contains("1.Alexa, open Smart Performer."));
        // Row 0 is a heading above the numbered phrases.
        assertEquals("Enable Phrase", texts(skills.findViewById(R.id.rv_third_access)).get(0));
    }

    private static Activity show(Intent intent) {
        // Clearing the recorded intents first makes next() return this start, not one left over
        // from logging in.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Starting an activity from the application context rather than from an activity needs
        // FLAG_ACTIVITY_NEW_TASK on Android.
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return next();
    }
}
