/*
 * Holds process-wide device settings and starts the connection stack. setup stores the context,
 * mode and device type in static fields that the getters read, then initialises DeviceConnection
 * and, in mode 1, the platform client as well.
 */
package app.platform.session;

import android.content.Context;

import com.obravia.platform.device.jni.DevSession;

import app.device.DeviceConnection;
import logging.Logger;

public class DeviceConfig {
    private static Context context;
    private static int mode;
    private static int type;

    public static Context getContext() {
        return context;
    }

    public static int getType() {
        return type;
    }

    public static void setDebugEnabled(boolean enabled) {
        Logger.enabled = enabled;
        DevSession.NativeDebugEnable(enabled);
    }

    public static void setup(Context ctx, int mode, int supportPlayback, int connectPolicy, int deviceType, boolean enablePush, int pushChannel, String appKey) {
        context = ctx;
        DeviceConfig.mode = mode;
        type = deviceType;
        // Mode 0 starts only the device connection, and mode 1 also starts the platform network
        // with the app key. Any other mode only stores the fields.
        if (mode == 0) {
            DeviceConnection.initialize(ctx, 0, supportPlayback, connectPolicy, deviceType, enablePush, pushChannel);
        } else if (1 == mode) {
            DeviceConnection.initialize(ctx, 0, supportPlayback, connectPolicy, deviceType, enablePush, pushChannel);
            PlatformClient.init(ctx, appKey);
        }
    }
}
