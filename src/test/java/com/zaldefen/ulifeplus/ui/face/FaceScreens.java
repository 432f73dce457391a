package com.zaldefen.ulifeplus.ui.face;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

import standin.Cameras;
import standin.PlatformFace;

/**
 * The face screens as the user reaches them: bob's two cameras with face recognition, "Front gate"
 * (the platform recognises its faces: Carol, Dave, Erin and a stranger) and "Back yard" (the camera
 * does: Frank, Grace, Heidi and a stranger; Erin and Heidi were last seen 10 days ago), their face
 * records from the AI row of their settings, a face's details and its edit screen.
 */
final class FaceScreens {

    static final String FRONT_GATE = "A99000000000000000000000007";
    static final String BACK_YARD = "A99000000000000000000000008";
    /** The face ids of both cameras' data: 1 family, 2 friend, 3 neighbour, 4 the stranger. */
    static final int FAMILY = 1, FRIEND = 2, STRANGER = 4;

    private FaceScreens() {
    }

    /** A fresh run with the stand-ins as their data files say, bob logged in; the main screen. */
    static Activity bobLoggedIn() {
        firstRun();
        Cameras.get().reset();
        return login("bob@example.com", "Bob2024bob");
    }

    static String cameraName(String deviceId) {
        return FRONT_GATE.equals(deviceId) ? "Front gate" : "Back yard";
    }

    /** The camera's names of the face ids 1, 2 and 3. */
    static String name(String deviceId, int faceId) {
        String[] names = FRONT_GATE.equals(deviceId) ? new String[]{"Carol", "Dave", "Erin"} : new String[]{"Frank", "Grace", "Heidi"};
        return names[faceId - 1];
    }

    /** The face records of the camera, from the AI row of its settings, once its faces are shown. */
    static Activity faceRecords(Activity main, String deviceId) {
        RecyclerView devices = main.findViewById(R.id.id_lr);
        for (int i = 0; !rows(main).toString().contains(cameraName(deviceId))
                && i < devices.getAdapter().getItemCount(); i++) {
            devices.scrollToPosition(i);
            advance(20);
        }
        Activity settings = openSettings(main, cameraName(deviceId));
        waitFor("the AI row", () -> settings.findViewById(R.id.item_ai).getVisibility() == View.VISIBLE);
        click(settings, R.id.item_ai);
        return shown(next());
    }

    /** The face records started by the app, once its faces are shown. */
    static Activity shown(Activity records) {
        waitFor("the faces", () -> !faceRows(records).isEmpty());
        return records;
    }

    /** The rows of the recent list as shown: "name relation" (a stranger has no name). */
    static List<String> faceRows(Activity records) {
        RecyclerView list = records.findViewById(R.id.lrv_ai_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    static String text(View row) {
        String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        String relation = ((TextView) row.findViewById(R.id.tv_type)).getText().toString();
        return (name + " " + relation).trim();
    }

    /** The shown row that reads this text. */
    static View row(Activity records, String text) {
        RecyclerView list = records.findViewById(R.id.lrv_ai_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + faceRows(records));
    }

    /** The details of the face of that row (AiDetailInfoActivity). */
    static Activity details(Activity records, String text) {
        row(records, text).performClick();
        return next();
    }

    /** The edit screen of the face of that row, from its details' edit icon. */
    static Activity edit(Activity records, String text) {
        Activity details = details(records, text);
        details.findViewById(R.id.right_img).performClick();
        return next();
    }

    /** The face as the stand-ins keep it (on the platform for Front gate, on the camera for Back yard), or null. */
    static JsonObject face(String deviceId, int faceId) {
        for (JsonObject face : PlatformFace.faces(deviceId)) {
            if (face.get("FaceID").getAsInt() == faceId) {
                return face;
            }
        }
        return null;
    }
}
