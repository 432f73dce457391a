package com.zaldefen.ulifeplus.ui.play;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import render.FrameRenderer;

/**
 * The video screens as the user reaches them: a camera's row in the device list tapped, what a
 * renderer was last given to draw (GL does not draw in the host), and waiting while the app's
 * delayed steps and the stand-ins' threads run.
 */
public final class LiveScreens {

    private LiveScreens() {
    }

    /** The screen a tap on the device list row of that name opens (the list scrolled to it). */
    public static Activity openRow(Activity main, String deviceName) {
        RecyclerView list = main.findViewById(R.id.id_lr);
        View row = row(list, deviceName);
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            advance(20);
            row = row(list, deviceName);
        }
        if (row == null) {
            throw new AssertionError("no row " + deviceName + " in " + rows(main));
        }
        row.performClick();
        return next();
    }

    /** The width x height of the picture the renderer was last given, "0x0" for none. */
    public static String frameSize(FrameRenderer renderer) {
        return field(renderer, "frameWidth") + "x" + field(renderer, "frameHeight");
    }

    /** Like AppDriver.waitFor, with the main thread's clock running on (delayed posts run). */
    public static void settle(String what, BooleanSupplier condition) {
        advanceUntil(what, 10000, 50, condition);
    }

    /** Runs the app for that long, the main thread's clock included. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        settle("time to pass", () -> System.currentTimeMillis() >= end);
    }

    /** A tap, and the main thread idle after it (a tap on a ButterKnife handler is ignored until then). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put on the view (true) or lifted from it (false). */
    public static void touch(View view, boolean down) {
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static View row(View v, String name) {
        if (v.getId() == R.id.tv_dev_name && name.contentEquals(((TextView) v).getText())) {
            View row = v;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
