/*
 * Tracks one loading dialog for the whole process in a static field. Each show call dismisses the
 * previous dialog and builds a new one from the loading layout. It also registers an activity
 * lifecycle callback so the dialog is dismissed when its owning activity is destroyed.
 * dismissLoading clears the field, so the next show starts fresh.
 */
package app.misc;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class LoadingDialogs {
    /**
     * Null when no dialog is tracked; the lifecycle callback compares against it to see whether
     * its own dialog is still current.
     */
    private static Dialog loadingDialog;

    public static void dismissLoading() {
        if (loadingDialog != null) {
            Log.e("lm1203", "disDialog: mLoadingDialog != null ");
            Log.e("lm1203", "disDialog: mLoadingDialog " + loadingDialog);
            loadingDialog.cancel();
            loadingDialog.dismiss();
            // Clearing the field lets showLoadingIfNotShowing and the lifecycle callback see that
            // nothing is tracked.
            loadingDialog = null;
        }
    }

    public static Dialog showLoading(Activity context) {
        if (loadingDialog != null) {
            dismissLoading();
        }

        View loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        //自定义布局的内容

        TextView tv = loadingView.findViewById(R.id.id_tv_loading_dialog_text);
        tv.setText(R.string.play_load_ing);//文本内容

        //自定义Dialog背景
        loadingDialog = new Dialog(context, R.style.CustomProgressDialog);
        loadingDialog.setCancelable(true); //点击屏幕或按退回键时，Dialog是否可以取消
        // Registered so the dialog is dismissed when this activity is destroyed. Each show call
        // registers one more callback, which is removed only when that activity is destroyed.
        releaseWithActivity(context, loadingDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));  //设置布局
        // A finishing or destroyed activity leaves the dialog unshown, yet the dialog is still
        // stored and returned.
        if (!context.isFinishing() && !context.isDestroyed())
            loadingDialog.show();

        Log.e("lm1203", "showLoading: mLoadingDialog " + loadingDialog);
        return loadingDialog;
    }

    public static Dialog showLoadingWithText(Activity context, String text, boolean canCancel) {
        if (loadingDialog != null) {
            dismissLoading();
        }

        View loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        //自定义布局的内容

        TextView tv = loadingView.findViewById(R.id.id_tv_loading_dialog_text);
        tv.setText(text);//文本内容

        //自定义Dialog背景
        loadingDialog = new Dialog(context, R.style.CustomProgressDialog);
        // canCancel controls cancelling with the back key; touching outside the dialog never
        // cancels it.
        loadingDialog.setCancelable(canCancel); //点击屏幕或按退回键时，Dialog是否可以取消
        releaseWithActivity(context, loadingDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));  //设置布局
        if (!context.isFinishing() && !context.isDestroyed())
            loadingDialog.show();
        return loadingDialog;
    }

    public static void showLoadingIfNotShowing(Activity context){
        // A dialog that is tracked but not showing, such as one never shown for a finishing
        // activity, is replaced.
        if (loadingDialog!=null && loadingDialog.isShowing()){
            return;
        }
        showLoading(context);
    }

    private static void releaseWithActivity(final Activity owner, final Dialog dialog) {
        // An activity that is already destroyed will not report onActivityDestroyed again, so
        // nothing is registered.
        if (owner.isDestroyed()) return;
        final Application app = owner.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityDestroyed(Activity activity) {
                if (activity != owner) return;
                app.unregisterActivityLifecycleCallbacks(this);
                // Dismisses only if the tracked dialog is still this one, so a newer dialog shown
                // for another activity survives.
                if (loadingDialog == dialog) dismissLoading();
            }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });
    }
}
