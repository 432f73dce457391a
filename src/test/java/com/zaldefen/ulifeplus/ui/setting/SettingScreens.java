package com.zaldefen.ulifeplus.ui.setting;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The screens behind the rows of a camera's settings: the settings of alice's "Living room"
 * (every capability on), a row's screen, the result a screen hands back, and the gestures the
 * screens take (wheels).
 */
public final class SettingScreens {

    private SettingScreens() {
    }

    /** Logged in, the settings of the Living room camera with its capabilities shown. */
    public static Activity livingRoomSettings() {
        return openSettings(loggedIn(), "Living room");
    }

    /** The screen a settings row opens. */
    public static Activity openRow(Activity settings, int rowId) {
        click(settings, rowId);
        return next();
    }

    /** Taps a row and lets the main thread run (the screens take one tap at a time). */
    public static void tap(Activity activity, int rowId) {
        click(activity, rowId);
        waitFor("the tap", () -> true);
    }

    /** Clicks a view and lets the main thread run (a second click waits for it). */
    public static void press(View view) {
        view.performClick();
        waitFor("the click", () -> true);
    }

    /** The shown text view of a view tree that reads this text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    public static void deliverResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Lets the camera's answer reach the screen and its delayed finish run, until the screen closes. */
    public static void closed(Activity screen) {
        advanceUntil("the screen to close", 10000, 100, screen::isFinishing);
    }

    /** Lets the camera answer and the screen's delayed work (1 s finishes) run. */
    public static void settle() {
        waitFor("answers", () -> true);
        advance(1100);
    }

    /** Drags a wheel (WheelPicker) by this many items (up, to later items, for a positive count) and lets go. */
    public static void spin(View wheel, int items) {
        int itemHeight;
        try {
            java.lang.reflect.Method m = wheel.getClass().getDeclaredMethod("itemHeight");
            m.setAccessible(true);
            itemHeight = (Integer) m.invoke(wheel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        float distance = -items * itemHeight;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, distance / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, distance, 0));
    }
}
