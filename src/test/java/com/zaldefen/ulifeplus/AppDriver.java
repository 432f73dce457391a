package com.zaldefen.ulifeplus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.PlatformModule;
import app.misc.AppManager;
import app.misc.Prefs;
import app.platform.session.PlatformClient;
import app.platform.session.ServerManager;
import device.DeviceManager;
import standin.Platform;

/**
 * Drives the app in Robolectric against the stand-in platform (stubs/standin, data in
 * src/test/resources/standin/platform.json): a first run, a new start of the process, the screens
 * as the app starts them, and waiting while the platform answers from other threads.
 */
public final class AppDriver {

    /** An account of platform.json, with two cameras of its own (one offline), one shared and a power strip. */
    public static final String USER = "alice@example.com";
    public static final String PASSWORD = "Alice2024";

    private static final List<ActivityController<?>> SHOWN = new ArrayList<>();

    private AppDriver() {
    }

    /**
     * A first run: the platform as its data file says, nothing stored, nothing of an earlier test
     * in the app's process-wide state (the sandbox keeps statics between tests); the user has
     * granted the permissions. A test that shows screens ends with newProcess(), so that their
     * presenters stop listening to the platform.
     */
    public static void firstRun() {
        SHOWN.clear();
        Platform.get().reset();
        newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WAKE_LOCK,
                Manifest.permission.DISABLE_KEYGUARD);
    }

    /** For a test class: each test starts on a first run (firstRun()) and ends with newProcess(). */
    public static TestRule eachTestOnAFirstRun() {
        return new ExternalResource() {
            @Override
            protected void before() {
                firstRun();
            }

            @Override
            protected void after() {
                newProcess();
            }
        };
    }

    /**
     * The app's process ends and a new one starts: its screens and what it kept in memory are
     * gone; what it stored stays, and so does the platform.
     */
    public static void newProcess() {
        for (Device device : DeviceManager.getInstance().getDevices()) {
            device.releaseConnection();
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> shown : SHOWN) {
            shown.pause().stop().destroy();
        }
        SHOWN.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started but never shown
        }
        PlatformClient.getInstance().stopHeartBeat();
        PlatformClient.getInstance().netClose(3);
        PlatformClient.getInstance().clearAccessToken();
        PlatformClient.getInstance().setUserName(null);
        PlatformModule.bsAddressReady = false;
        ServerManager.getInstance().reset();
        ServerManager.getInstance();
        DeviceManager.getInstance().clear();
        if (UlifeplusApp.instance != null) {
            UlifeplusApp.instance.userInfo = null;
        }
        AppManager.getInstance().setState(1);
        ShadowToast.reset();
    }

    /**
     * On a run past the first (consent given, servers fetched), logs the user in from the login
     * screen and returns the main screen once its device list is shown.
     */
    public static Activity login(String user, String password) {
        Prefs.putBoolean("IS_AGREE", true);
        Prefs.putBoolean("IS_FIRST_DOWNLOAD_APP", false);
        PlatformModule.getInstance().refreshSession();
        waitFor("the platform's servers", () -> PlatformModule.bsAddressReady);
        Activity login = start(LoginActivityCM.class);
        ((EditText) login.findViewById(R.id.et_userName)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Activity main = next();
        waitFor("the device list", () -> !rows(main).isEmpty());
        return main;
    }

    /** Starts a screen as the launcher or a test would. */
    public static <T extends Activity> T start(Class<T> cls) {
        return show(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * The activity the app starts next, built and shown; screens that finished meanwhile are
     * destroyed, as Android does.
     */
    public static Activity next() {
        waitFor("an activity to start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return show(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class of the activity the app starts next, or null while it starts none. */
    public static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static <T extends Activity> T show(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        for (Iterator<ActivityController<?>> it = SHOWN.iterator(); it.hasNext(); ) {
            ActivityController<?> shown = it.next();
            if (shown.get().isFinishing()) {
                shown.pause().stop().destroy();
                it.remove();
            }
        }
        SHOWN.add(controller);
        return controller.get();
    }

    /** Runs the main thread until the condition holds (replies come from the platform's threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screens that finished are destroyed now, as Android does soon after they finish. */
    public static void destroyFinished() {
        for (Iterator<ActivityController<?>> it = SHOWN.iterator(); it.hasNext(); ) {
            ActivityController<?> shown = it.next();
            if (shown.get().isFinishing()) {
                shown.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /** Lets the main thread's clock run on (animations, delayed posts). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Like waitFor, with the main thread's clock running on by step millis a round (delayed posts,
     * players, animations run), for up to timeout millis.
     */
    public static void advanceUntil(String what, long timeout, long step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeout;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            advance(step);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The rows of the main screen's device list as shown: "name: state". */
    public static List<String> rows(Activity main) {
        List<String> rows = new ArrayList<>();
        collectRows(main.findViewById(R.id.id_lr), rows);
        return rows;
    }

    private static void collectRows(View v, List<String> out) {
        if (v.getId() == R.id.tv_dev_name) {
            TextView state = ((View) v.getParent()).findViewById(R.id.tv_dev_state);
            out.add(((TextView) v).getText() + ": " + state.getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectRows(g.getChildAt(i), out);
            }
        }
    }

    /** Pulls the main screen's device list down from its top, as a finger would. */
    public static void pull(Activity main) {
        View list = main.findViewById(R.id.id_lr);
        float distance = 200 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, 100, 10 + distance * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }

    /** The text of the latest toast (the app's toasts are a TextView of their own), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The first view of that type in a view tree (the root itself included), or null. */
    public static <T extends View> T firstOfType(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = firstOfType(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
