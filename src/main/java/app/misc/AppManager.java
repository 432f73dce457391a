/*
 * Keeps a process-wide stack of Activities in the order they were registered, and can finish one
 * of them or all of them. A lazily created singleton also holds a settable state value and reads
 * the app's version name.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zaldefen.ulifeplus.UlifeplusApp;

import java.util.Stack;

import base.BaseApplication;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager extends BaseApplication {
    /**
     * Static, so it outlives resetInstance; it is created on the first addActivity, so it is null
     * before that.
     */
    public static Stack<Activity> activityStack;
    private static AppManager instance;

    public String tag;
    /**
     * Stays -1 until setState is called; nothing here gives other values a meaning.
     */
    public int state = -1;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from creating two.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    private AppManager() {
    }

    /**
     * The next getInstance builds a new object with tag null and state -1; the static activity
     * stack is left as it is.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // There is no duplicate check, so adding the same Activity twice puts it in the stack
        // twice.
        activityStack.add(activity);
    }

    @Override
    protected void attachBaseContext(Context base) {
        Prefs.init(base);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        Activity activity = null;
        if (activityStack != null && !activityStack.isEmpty()) {
            activity = activityStack.lastElement();
        }
        return activity;
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                // Removes only the first matching entry, and the Activity is finished even if it
                // was never added.
                activityStack.remove(activity);
            }
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        if (activityStack == null)
            return;
        // Finishes from bottom to top, skipping null entries, then empties the stack in one step.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 获取app 版本
     */
    public static String getAppVersionName() {
        String versionName = null;
        // ---get the package info---
        PackageManager packageManager = UlifeplusApp.instance.getPackageManager();
        try {
            // Flags 0 asks only for basic package info; on NameNotFoundException the method
            // returns null.
            PackageInfo packageInfo = packageManager.getPackageInfo(UlifeplusApp.instance.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
