package com.zaldefen.ulifeplus.ui.devadd;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's SystemClock.sleep only moves the clock on, at once. The add flows' worker threads
 * wait for one another with it (the access-point flow sleeps while the camera, on another
 * thread, takes the Wi-Fi it was sent and leaves its hotspot); with this clock a sleep also lets
 * a hundredth of its time pass for real, so they interleave as on a phone while the flows' own
 * timers keep their lengths. Register with {@code @Config(shadows = TimeLapse.class)}.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class TimeLapse extends ShadowPausedSystemClock {

    static final int SCALE = 100;

    @Implementation
    protected static void sleep(long millis) {
        ShadowPausedSystemClock.sleep(millis);
        try {
            Thread.sleep(millis / SCALE);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
