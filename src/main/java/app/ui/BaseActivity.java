/*
 * Gives every screen a common lifecycle. When AppManager's state is -1, onCreate tears the app
 * down and returns to the splash screen; otherwise it inflates the layout, creates and attaches a
 * presenter, binds views, and then lets the subclass read its intent and set up its data. The
 * presenter is paused, resumed and detached from the matching lifecycle callbacks, and the
 * activity adds itself to AppManager on create and removes itself on destroy. Loading dialogs,
 * toasts, titles and navigation are thin helpers over shared utilities.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.data.DataModuleManager;
import app.data.PlatformModule;
import app.misc.AppManager;
import app.misc.LoadingDialogs;
import misc.ReflectUtils;
import misc.StatusBarUtils;
import app.misc.ToastUtils;

import butterknife.ButterKnife;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;

import app.data.event.DataResult;
import app.data.event.PushEventListener;

import logging.Logger;

/**
 * T is the presenter class; the presenter is attached with this activity as both its view and its
 * activity.
 */
public abstract class BaseActivity<T extends DevicePresenter> extends AppCompatActivity implements PushEventListener {

    /**
     * Static and shared by all screens; the no-argument Handler binds to the looper of the thread
     * that first loads this class.
     */
    public static Handler handler = new Handler();
    public Dialog loadingDialog;
    public T presenter;


    public void backClick(View view) {
        finish();
    }


    protected abstract int getLayoutId();


    protected int getStatusBarColor() {
        return StatusBarUtils.calculateColor(this, ContextCompat.getColor(this, R.color.app_color));
    }


    protected abstract void handleIntent(Intent intent);


    protected abstract void initData(Bundle bundle);


    /**
     * Starts the main screen with EXTRA_NEW_INTENT_TYPE set to 1001 and leaves this activity open.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivityCM.class);
        intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
        startActivity(intent);
    }


    @Override
    public void onViewEvent(DataResult result) {

    }


    public void hideLoading2() {
        LoadingDialogs.dismissLoading();
    }


    /**
     * Both hideLoading and dismissLoading end in LoadingDialogs.dismissLoading through
     * hideLoading2.
     */
    public void hideLoading() {
        hideLoading2();
    }


    public void dismissLoading() {
        hideLoading2();
    }


    protected void setFullScreen() {
        // 状态栏设置为全屏
        int uiFlags;

        // Before KITKAT only the navigation bar is hidden; from KITKAT on, both bars turn
        // translucent and the immersive layout flags draw content behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置状态栏背景透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }


    public void openActivity(Class<?> paramClass) {
        Intent intent = new Intent(this, paramClass);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        String appLan = AppManager.getInstance().tag;
        // A state of -1 turns this create into a full reset instead of a normal screen setup.
        boolean isRestartApp = AppManager.getInstance().getState() == -1;
        Logger.log("AppStatus", "act:" + getClass().getName() + " ,act_stack:" + AppManager.activityStack + ",status:" + AppManager.getInstance().getState() + ",lan=" + appLan);
        if (isRestartApp) {
            // The reset runs before any layout or presenter exists, and the early return below
            // skips handleIntent and initData, so subclasses never run on a half-built screen.
            AppManager.getInstance().finishAllActivities();
            AppManager.resetInstance();
            AppManager.getInstance();
            PlatformModule.bsAddressReady = false;
            PlatformModule.getInstance().logout(this, true, null);
            // Only a screen at the task root starts the splash, and the splash screen never starts
            // another copy of itself; every other screen just finishes.
            if (isTaskRoot() && getClass() != SplashActivityCM.class) {
                startActivity(new Intent(this, SplashActivityCM.class));
            }
            finish();
            return;
        }
        getStatusBarColor();
        View view = View.inflate(this, getLayoutId(), null);
        view.setBackgroundColor(getResources().getColor(R.color.rootLayoutBgColor));
        // The content is set before ButterKnife.bind, which looks up views in it. The presenter is
        // attached before handleIntent and initData so both can use it.
        setContentView(view);
        // The presenter comes from ReflectUtils.createPresenter; the null checks here and in the
        // lifecycle callbacks let a screen run without one.
        this.presenter = (T) ReflectUtils.createPresenter(this, 0);
        ButterKnife.bind(this);
        if (this.presenter != null) {
            this.presenter.attach(this, this);
        }
        handleIntent(getIntent());
        initData(paramBundle);
        AppManager.getInstance().addActivity(this);
        Logger.log("AppStatus", "act 1111:" + getClass().getName());
        int userType = getResources().getInteger(R.integer.user_type);
        // Push events are received only when the user_type resource is 12 or 16; onDestroy removes
        // the listener under the same test, keeping add and remove paired.
        if (userType == 12 || userType == 16) {
            if (DataModuleManager.getInstance() != null) {
                DataModuleManager.getInstance().addListener(this);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy, so DevicePresenter.detach still has
        // the activity it needs to unregister its receiver.
        if (this.presenter != null) {
            this.presenter.detach();
            this.presenter = null;
        }
        AppManager.getInstance().finishActivity(this);
        int userType = getResources().getInteger(R.integer.user_type);
        if (userType == 12 || userType == 16) {
            if (DataModuleManager.getInstance() != null) {
                DataModuleManager.getInstance().removeListener(this);
            }
        }
        super.onDestroy();
        Logger.log("AppStatus", "act onDestroy:" + getClass().getName());
        System.gc();
    }


    @Override
    protected void onPause() {
        Logger.log("AppStatus", "act onPause:" + getClass().getName());
        super.onPause();
        T t = this.presenter;
        if (t != null) {
            t.onPaused();
        }
    }


    @Override
    protected void onResume() {
        Logger.log("AppStatus", "act onResume:" + getClass().getName());
        super.onResume();
        T t = this.presenter;
        if (t != null) {
            t.onResumed();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
        Logger.log("AppStatus", "act onSaveInstanceState_1:" + getClass().getName());
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Logger.log("AppStatus", "act onSaveInstanceState_2:" + getClass().getName());
    }


    @Override
    protected void onStop() {
        Logger.log("AppStatus", "act onStop:" + getClass().getName());
        super.onStop();
    }


    /**
     * Opens the given screen and finishes this one, so Back does not return here.
     */
    protected void replaceActivity(Class<?> paramClass) {
        startActivity(new Intent(this, paramClass));
        finish();
    }


    protected void replaceActivityWithAnim(Class<?> paramClass) {
        startActivity(new Intent(this, paramClass));
        finish();
        // overridePendingTransition comes right after startActivity and finish so the fade applies
        // to this switch.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * The layout must contain a view with id text_title; without one the lookup gives null and
     * setText throws.
     */
    public void setTitleText(int stringId) {
        ((TextView) findViewById(R.id.text_title)).setText(stringId);
    }


    public void setTitleText(String text) {
        ((TextView) findViewById(R.id.text_title)).setText(text);
    }


    public void setToolbarTitle(String text) {
        setTitleText(text);
    }


    public void showLoading() {
        LoadingDialogs.showLoading(this);
    }


    public void showMessage(String msg, boolean cancelable) {
        LoadingDialogs.showLoadingWithText(this, msg, cancelable);
    }


    protected void showToast(int stringResId) {
        ToastUtils.showResToast(this, stringResId, 0);

    }


    protected void showToastRes(int stringResId) {
        showToast(stringResId);
    }


    protected void showToast(CharSequence text) {
        ToastUtils.showToast(this, text, 0);
    }
}
