/*
 * Runs the launch screen: privacy consent, a permission check, and a one-time copy of an old
 * storage folder on newer Android. After that it hands off to the presenter. presenter.logout()
 * starts the flow, and the presenter answers through openGuide, openLogin or openLoginWithCode.
 * hasPermission is shared between the consent callback and the fade-animation listener, so the
 * flow starts from whichever finishes with permission granted.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import app.misc.AppManager;
import app.misc.AppUtils;
import app.misc.FileUtils;
import app.misc.PermissionHelper;
import app.misc.Prefs;
import app.ui.BaseActivity;

import java.io.File;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {
    @BindView(R.id.splash_iv)
    ImageView mIvSplash;

    /**
     * Stays false until a permission check passes. If the consent dialog is still open when the
     * animation ends, nothing starts, and onAgree starts the flow instead.
     */
    boolean hasPermission;

    @Override
    public void openLogin() {
        replaceActivity(LoginActivityCM.class);
    }

    /**
     * Passes the failure code to login as "EXTRA_CODE" and finishes this screen with a fade.
     */
    @Override
    public void openLoginWithCode(int code) {
        Intent intent = new Intent(this, LoginActivityCM.class);
        intent.putExtra("EXTRA_CODE", code);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void openGuide() {
        //    进入引导页画面
        replaceActivityWithAnim(GuideActivityCM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setState(1) is applied only when this activity begins its task, not when it is reached
        // from another screen.
        if (isTaskRoot()) {
            AppManager.getInstance().setState(1);
        }
        setFullScreen();

        super.onCreate(savedInstanceState);

        // checkAgreement animates mIvSplash, so it relies on that view being bound once
        // super.onCreate returns.
        checkAgreement();

        // Only above API 28. The folder is copied from shared external storage into the
        // app-specific directory. The stored flag is the copy result, so a failed copy is retried
        // next launch. A null app directory stores nothing and is also retried.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (!Boolean.valueOf(Prefs.getBoolean("IS_COPY_FOLDER", false))) {
                String oldFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + UlifeplusApp.instance.getString(R.string.main_dir);
                File externalFilesDir = UlifeplusApp.instance.getExternalFilesDir(UlifeplusApp.instance.getString(R.string.main_dir));
                if (externalFilesDir != null) {
                    String newFolder = externalFilesDir.getAbsolutePath();
                    boolean isSuccess = FileUtils.copyDirectory(oldFolder, newFolder);
                    Prefs.putBoolean("IS_COPY_FOLDER", isSuccess);
                }
            }
        }

    }

    /**
     * For request code 5 the session refresh starts whatever the grant results are; other codes
     * are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 5:
                int permissionLength = permissions.length;
                for (int i = 0; i < permissionLength; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                }
                presenter.logout();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    /**
     * Without stored consent, a dialog decides the path. Agreeing saves consent and starts the
     * flow only if permissions are held. Cancelling starts it anyway. With consent already stored,
     * only the permission check runs, and the animation end starts the flow.
     */
    protected void checkAgreement() {
        boolean isAgree = Prefs.getBoolean("IS_AGREE", false);
        if (!isAgree) {
            AppUtils.showPrivacyPolicyDialog(SplashActivity.this, new AppUtils.PolicyListener() {
                @Override
                public void onAgree() {
                    Prefs.putBoolean("IS_AGREE", true);
                    hasPermission = PermissionHelper.checkPermissions(SplashActivity.this);
                    if (hasPermission) {
                        presenter.logout();
                    }
                }

                @Override
                public void onCancel() {
                    presenter.logout();
                }
            });
        } else {
            hasPermission = PermissionHelper.checkPermissions(this);
        }

        //    做动画
        AlphaAnimation animation = new AlphaAnimation(0.9f, 1.0f);
        // Fades from 0.9 to full opacity over 1000 ms; the end callback is the normal start point
        // when consent already existed.
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (hasPermission) {
                    presenter.logout();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvSplash.startAnimation(animation);
    }
}
