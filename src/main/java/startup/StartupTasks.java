package startup;

import android.app.Application;

import logging.Logger;

/**
 * Last step of the application's start, after the SDKs and the download records are set up.
 */
public class StartupTasks {

    public static void run(Application application) {
        Logger.log("StartupTasks", "start done: " + application.getPackageName());
    }
}
