// Stand-in for OkGo 3's helpers (com.lzy.okgo.utils.HttpUtils; com.lzy.net:okgo is not served by
// the registry).
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {
    private static Handler mainHandler;

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (HttpUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
