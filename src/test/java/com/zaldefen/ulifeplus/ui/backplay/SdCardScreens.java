package com.zaldefen.ulifeplus.ui.backplay;

import static com.zaldefen.ulifeplus.AppDriver.advance;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static com.zaldefen.ulifeplus.CameraScreens.LIVING_ROOM;
import static com.zaldefen.ulifeplus.CameraScreens.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import standin.Camera;

/**
 * The SD-card screens against the stand-in camera: its recordings as the screens should show them,
 * waiting while the camera streams (the main thread's clock runs on, so lists lay out), and taps
 * on rows by their text.
 */
public final class SdCardScreens {

    private SdCardScreens() {
    }

    /** Runs the main thread and its clock (at least once) until the condition holds. */
    public static void runUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            waitFor("the main thread", () -> true);
            advance(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!condition.getAsBoolean());
    }

    /** The living room camera's recordings, newest first. */
    public static List<Camera.Record> recordings() {
        List<Camera.Record> list = camera(LIVING_ROOM).records();
        List<Camera.Record> newestFirst = new ArrayList<>();
        for (Camera.Record r : list) {
            newestFirst.add(0, r);
        }
        return newestFirst;
    }

    /** The recordings of one day (as "yyyyMMdd"), newest first. */
    public static List<Camera.Record> recordingsOf(String day) {
        List<Camera.Record> out = new ArrayList<>();
        for (Camera.Record r : recordings()) {
            if (day(r.start).equals(day)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The days that hold recordings, newest first, as "yyyyMMdd". */
    public static List<String> days() {
        TreeSet<String> days = new TreeSet<>();
        for (Camera.Record r : recordings()) {
            days.add(day(r.start));
        }
        return new ArrayList<>(days.descendingSet());
    }

    public static String day(long seconds) {
        return format("yyyyMMdd", seconds);
    }

    public static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
    }

    /** The texts of the views with that id under root, in order (one a row). */
    public static List<String> column(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The row under root that shows the text (the nearest view that takes taps around it). */
    public static View row(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no row " + text);
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
