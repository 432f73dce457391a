/*
 * Application class that configures logging, native libraries, device and server settings, HTTP
 * and restored downloads, in the main process only and only once. The static block loads the
 * native libraries when the class is initialized, before onCreate, so the native init calls in
 * onCreate find them. attachBaseContext sets up Prefs first, because onCreate reads a stored
 * server type from it.
 */
package com.zaldefen.ulifeplus;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.goscam.net.LanScan;
import android.goscam.qrcode.QRCodec;
import android.util.Log;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import app.platform.session.ServerManager;
import app.platform.session.DeviceConfig;

import app.data.PlatformModule;

import java.util.List;

import okhttp3.Interceptor;

import app.misc.AppUtils;
import util.RecordFileMonth;
import app.misc.Prefs;

import logging.Logger;

import base.BaseApplication;

import download.DownloadRecords;

import startup.StartupTasks;

public class UlifeplusApp extends BaseApplication {
    public static UlifeplusApp instance;
    public static int timeoutSeconds = 60;
    public static int userType = 0;
    /**
     * The app flavour, the same value as userType.
     */
    public static int appType = 0;
    boolean initialized;
    public UserInfo userInfo;
    public boolean splashEnabled = true;
    public boolean cloudEnabled = true;
    public boolean logEnabled = true;

    /**
     * 判断是否是主进程
     *
     * @param context
     * @return false非主进程
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            Logger.log("HuawerHmsMessageService", "APPLICATION:" + "myPid=" + ":" + info.pid + "," + mainProcessName + "::" + info.processName);
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Preferences are read from the first line of onCreate on, in every process.
        Prefs.init(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Secondary processes stop here, so everything below runs only in the main process.
        if (!isMainProcess(this)) {
            return;
        }
        // Keeps a repeated call from running the setup twice.
        if (initialized) {
            return;
        }
        initialized = true;
        Log.d("SPLASH", "APP onCreate t=" + System.currentTimeMillis());

        AppUtils.bypassHiddenApiRestrictions();

        Resources res = getResources();

        cloudEnabled = res.getBoolean(R.bool.accessCloudModule);

        instance = this;

        splashEnabled = AppUtils.isStandardUser();

        boolean debug = AppUtils.isAppDebuggable(this, getPackageName());
        Logger.log("app_cache", "debuggable=" + debug);
        // Whether the app is debuggable drives this logger, DeviceConfig and the native LAN
        // session.
        Logger.enabled = debug;
        DeviceConfig.setDebugEnabled(debug);

        LanSession.NativeInit(debug);
        AvPlayerCodec.init();

        QRCodec.checkValidApp(this);
        LanScan.checkValidApp(this);

        // Fixed at 0 and only logged.
        int transportProType = 0;
        Logger.log("app_cache", "transportProType=" + transportProType);

        userType = res.getInteger(R.integer.user_type);
        // appType mirrors userType; both come from the user_type resource.
        appType = userType;
        DeviceConfig.setup(this, 1, 0, res.getInteger(R.integer.project_type), userType, logEnabled, 2, "");

        ServerManager.enabled = true;

        // For user type 27 the server comes from the server_type resource; otherwise it comes from
        // the stored SP_SERVER_TYPE_N preference, which defaults to 102 when
        // RecordFileMonth.isChina() is true and to 101 when it is not.
        int serverType = 27 == res.getInteger(R.integer.user_type) ? res.getInteger(R.integer.server_type) : Prefs.getInt("SP_SERVER_TYPE_N", RecordFileMonth.isChina() ? 102 : 101);
        ServerManager.environment = serverType;

        // Token refresh is off only for user type 27.
        if (27 == res.getInteger(R.integer.user_type)) {
            PlatformModule.refreshTokenEnabled = false;
        } else {
            PlatformModule.refreshTokenEnabled = true;
        }


        // http请求
        OkGo.getInstance().init(this);
        // In non-debuggable builds, if OkGo's first interceptor is its logging interceptor, its
        // output is set to NONE.
        if (!debug) {
            Interceptor interceptor = OkGo.getInstance().getOkHttpClient().interceptors().get(0);
            if (interceptor instanceof HttpLoggingInterceptor) {
                HttpLoggingInterceptor i = (HttpLoggingInterceptor) interceptor;
                i.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
            }
        }

        // Hands every download record OkGo has stored to DownloadRecords; this needs OkGo to be
        // initialized above.
        DownloadRecords.restore(DownloadManager.getInstance().getAll());

        // Remaining startup work runs last, after the HTTP and server settings are in place.
        StartupTasks.run(this  );
    }

    static {
        // Runs once at class initialization and loads the libraries in this order.
        System.loadLibrary("zaldefen-qrc");
        System.loadLibrary("zaldefen-lanscan");
        System.loadLibrary("iotsmart");
        System.loadLibrary("AVAPIs");
        System.loadLibrary("IOTCAPIs");
        System.loadLibrary("NetProSDK");
        System.loadLibrary("GosNetSDK");
        System.loadLibrary("DevPlatform");
        System.loadLibrary("LanSDK");
    }
}
