/*
 * Callback pair that reports either a finished SDK preparation, with the device info, or a failed
 * one, with the environment.
 */
package app.sdk;

import android.content.Context;

import app.model.DeviceInfo;
import core.SdkEnvironment;

public interface SdkCallback {
    void onPrepared(Context context, DeviceInfo deviceInfo);

    void onPrepareFailed(Context context, SdkEnvironment environment);
}
