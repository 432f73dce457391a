package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.AppDriver.start;
import static com.zaldefen.ulifeplus.AppDriver.toast;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.aigestudio.wheelpicker.WheelPicker;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import org.robolectric.RuntimeEnvironment;

import app.data.PlatformModule;
import app.misc.Prefs;

/** The account screens as a user reaches them: the login screen, the main screen's "Me" tab. */
public final class AccountScreens {

    private AccountScreens() {
    }

    /** The login screen on a run past the first (consent given, the platform's servers fetched). */
    public static Activity loginScreen() {
        Prefs.putBoolean("IS_AGREE", true);
        Prefs.putBoolean("IS_FIRST_DOWNLOAD_APP", false);
        PlatformModule.getInstance().refreshSession();
        waitFor("the platform's servers", () -> PlatformModule.bsAddressReady);
        return start(LoginActivityCM.class);
    }

    /**
     * On the login screen, opens the server area wheel, turns it by items (a finger's drag) and
     * taps button (login_selectCountry_sure or _cancel).
     */
    public static void turnAreaWheel(Activity login, int items, int button) {
        tap(login, R.id.ll_select_country);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        WheelPicker wheel = content.findViewById(R.id.login_wheelpicker);
        float item = 2 * 16 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 - items * item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 - items * item, 0));
        content.findViewById(button).performClick();
    }

    /** Types the account and password on the login screen and taps "Log in". */
    public static void logIn(Activity login, String user, String password) {
        type(login, R.id.et_userName, user);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
    }

    /** Taps the view; what the tap posts on the main thread runs (a toast shows, the button takes taps again). */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toast shown by now (replies from the platform's threads included), or null. */
    public static String shownToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    /** The main screen with its "Me" tab shown. */
    public static Activity mineTab(Activity main) {
        tap(main, R.id.id_indicator_mine);
        return main;
    }

    /** The screen a row of the "Me" tab opens. */
    public static Activity openFromMine(Activity main, int rowId) {
        tap(mineTab(main), rowId);
        return next();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
