/*
 * Connects a screen to device and platform events for as long as it is attached. attach reads the
 * device id and channel from the activity's intent, opens a DeviceProxy only for a device that
 * DeviceManager knows, registers with DataModuleManager and the platform module, and listens for
 * connectivity changes. detach undoes each step and clears view and activity. Helpers for loading
 * dialogs, toasts and finishing act on the attached activity, and the empty hooks are left for
 * subclasses.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import app.data.DataModuleManager;
import app.data.DeviceProxy;
import app.data.PlatformModule;
import app.misc.AppManager;
import app.misc.LoadingDialogs;
import app.misc.NetworkStateUtils;
import app.misc.ToastUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;

import event.DevEventListener;
import app.data.event.DataResult;
import app.data.event.PushEventListener;

import device.DeviceManager;

import device.ConnListener;

import logging.Logger;

import java.util.Stack;

public abstract class DevicePresenter<T> implements Presenter<T>, ConnListener, DevEventListener, PushEventListener {

    public DataModuleManager sdkManager;

    public T view;

    public Activity activity;

    protected BroadcastReceiver networkReceiver;

    protected static Handler handler = new Handler();

    public DeviceProxy deviceSession;

    public String deviceId;

    public int channel;

    public PlatformModule deviceManager;

    /**
     * Registered with the platform module in this presenter's place from attach to detach. A
     * screen's presenter (its view is the activity) is handed a reply only while no other screen
     * is open above its own, since the reply then belongs to the screen in front; a fragment's
     * presenter is handed every reply.
     */
    private final DevEventListener platListener = new DevEventListener() {

        @Override
        public void onPlatResult(PlatResult result) {
            if (view != activity || !isBehindAnotherScreen()) {
                DevicePresenter.this.onPlatResult(result);
            }
        }
    };


    /**
     * True while a screen that is not finishing lies above this presenter's activity in
     * AppManager's stack. A finished screen no longer counts, so the screen it returns to takes
     * the replies to what that screen asks on its return.
     */
    private boolean isBehindAnotherScreen() {
        Stack<Activity> stack = AppManager.activityStack;
        // index is -1 when the stack is null or does not hold this activity; the loop then never
        // runs, so replies are delivered. Example: with stack [A, B, C] and this activity A, where
        // B is finishing and C is not, C makes the result true.
        int index = stack == null ? -1 : stack.indexOf(activity);
        for (int i = index + 1; index >= 0 && i < stack.size(); i++) {
            if (!stack.get(i).isFinishing()) {
                return true;
            }
        }
        return false;
    }


    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
        // Registered on the attached activity, so detach must unregister it before activity is
        // cleared.
        activity.registerReceiver(networkReceiver, filter);
    }


    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }


    @Override
    public void attach(T view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.sdkManager = DataModuleManager.getInstance();
        if (this.sdkManager != null) {
            this.sdkManager.addListener(this);
        }
        deviceId = activity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
        channel = activity.getIntent().getIntExtra("EXTRA_DEC_CHN", 0);
        // deviceSession stays null when the id is empty or unknown to DeviceManager, which detach
        // allows for.
        if (!TextUtils.isEmpty(deviceId) && DeviceManager.getInstance().getDevice(deviceId) != null) {
            deviceSession = new DeviceProxy(deviceId);
            deviceSession.setListener(this);
        }
        deviceManager = PlatformModule.getInstance();
        // platListener, not this, is registered, so the front-screen filter runs before
        // onPlatResult.
        deviceManager.addCallback(platListener);
        registerNetworkReceiver();
    }


    @Override
    public void detach() {

        unregisterNetworkReceiver();
        if (sdkManager != null) {
            sdkManager.removeListener(this);
        }
        if (deviceSession != null) {
            deviceSession.release();
        }
        // deviceManager is used without a null check, so detach must follow an attach.
        deviceManager.removeCallback(platListener);
        dismissLoading();
        this.view = null;
        this.activity = null;
    }


    /**
     * Finishes one second later on the shared static handler; the null check covers a detach that
     * ran in the meantime.
     */
    protected void finishAfterDelay() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (activity != null) {
                    activity.finish();
                }
            }
        }, 1000);
    }


    public void dismissLoading() {
        LoadingDialogs.dismissLoading();
    }


    /**
     * Needs an attached activity; it starts cls, finishes this screen and fades between them.
     */
    protected void startActivityAndFinish(Class<?> cls) {
        Intent intent = new Intent(this.activity, cls);
        this.activity.startActivity(intent);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    public void showLoading(boolean cancel) {
        LoadingDialogs.showLoadingWithText(this.activity, "", cancel);
    }


    public void showLoading() {
        LoadingDialogs.showLoading(this.activity);
    }


    /**
     * Dismisses any loading dialog, then shows the plain one again.
     */
    public void dismissAll() {
        LoadingDialogs.dismissLoading();
        LoadingDialogs.showLoading(this.activity);
    }


    public void showLoadingMessage(String str) {
        LoadingDialogs.showLoadingWithText(this.activity, str, true);
    }


    protected void showLongToast(CharSequence str) {
        // Toasts requested after detach are dropped.
        if (activity == null) {
            return;
        }
        ToastUtils.showToast(activity, str, 1);
    }


    protected void showShortToast(CharSequence str) {
        if (activity == null) {
            return;
        }
        ToastUtils.showToast(activity, str, 0);
    }


    protected void showError(CharSequence str) {
        showShortToast(str);
    }


    @Override
    public void onViewEvent(DataResult result) {


    }


    public void onNetworkChanged(int netType) {

    }


    public void onPaused() {

    }


    public void onResumed() {

    }


    class NetworkChangeReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("onReceive", "NET_ACTION::APP::" + intent.getAction());
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Passes the type from NetworkStateUtils to onNetworkChanged, which does nothing
                // unless a subclass overrides it.
                int netType = NetworkStateUtils.getNetworkType(context);
                onNetworkChanged(netType);
            }
        }
    }
}
