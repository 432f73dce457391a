package com.zaldefen.ulifeplus;

import static com.zaldefen.ulifeplus.AppDriver.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldefen.ulifeplus.entity.Device;

import device.DeviceManager;
import standin.Camera;
import standin.Cameras;

/**
 * The camera screens as the user reaches them: logged in against the stand-ins, a device's
 * settings from its row in the device list, and the stand-in camera behind it.
 */
public final class CameraScreens {

    /** In the stand-ins' data: alice's camera, online, with every setting the screens show. */
    public static final String LIVING_ROOM = "A99000000000000000000000001";

    private CameraScreens() {
    }

    /** A fresh run with the platform and the cameras as their data files say; the main screen. */
    public static Activity loggedIn() {
        firstRun();
        Cameras.get().reset();
        return login(USER, PASSWORD);
    }

    public static Camera camera(String deviceId) {
        return Cameras.get().camera(deviceId);
    }

    /**
     * The settings screen, opened with the settings button of the device list row of that name.
     * The screen reads the camera's capabilities once, as it opens: an online camera's are waited for.
     */
    public static Activity openSettings(Activity main, String deviceName) {
        for (Device device : DeviceManager.getInstance().getDevices()) {
            if (deviceName.equals(device.deviceName) && Cameras.get().isOnline(device.deviceUid)) {
                capabilities(device.deviceUid);
            }
        }
        return openWithRowButton(main, deviceName, R.id.ibtn_setting);
    }

    /** Runs the app until it holds the camera's capabilities: it asks each camera in turn on one thread, so under load a reply can come late. */
    public static void capabilities(String deviceId) {
        advanceUntil("the camera's capabilities", 30000, 0, () -> DeviceManager.getInstance().getDevice(deviceId).getDevCap() != null);
    }

    /** The screen a button (settings, messages, cloud, card...) of the device list row of that name opens. */
    public static Activity openWithRowButton(Activity main, String deviceName, int buttonId) {
        View button = rowButton(main.findViewById(R.id.id_lr), deviceName, buttonId);
        if (button == null) {
            throw new AssertionError("no row " + deviceName + " in " + rows(main));
        }
        button.performClick();
        return next();
    }

    /** The device information screen, from the settings screen. */
    public static Activity openInfo(Activity main, String deviceName) {
        Activity settings = openSettings(main, deviceName);
        click(settings, R.id.item_info);
        return next();
    }

    /** Taps a settings row (ItemView, SettingItemView): the row takes taps on its content. */
    public static void click(Activity activity, int rowId) {
        ((ViewGroup) activity.findViewById(rowId)).getChildAt(0).performClick();
    }

    /** The text on the right of a settings row. */
    public static String rightText(Activity activity, int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.tv_right_text)).getText().toString();
    }

    private static View rowButton(View v, String name, int id) {
        if (v.getId() == R.id.tv_dev_name && name.contentEquals(((TextView) v).getText())) {
            View row = (View) v.getParent();
            while (row.findViewById(id) == null) {
                row = (View) row.getParent();
            }
            return row.findViewById(id);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowButton(((ViewGroup) v).getChildAt(i), name, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
