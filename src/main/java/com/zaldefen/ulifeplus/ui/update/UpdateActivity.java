/*
 * Dialog-like screen that shows an available app update and lets the user start it or put it off.
 * start() packs the UpdateInfo into an intent extra, and handleIntent() reads it back and hands it
 * to UpdatePresenter. The presenter then fills the version and notes text through the UpdateView
 * methods. The update button asks the presenter to download or install and then closes the screen;
 * the other button only closes it.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;

import app.ui.BaseActivity;

public class UpdateActivity extends BaseActivity<UpdatePresenter> implements UpdateView {

    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;
    @BindView(R.id.tv_updateContent)
    TextView mTvUpdateContent;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;
    @BindView(R.id.btn_nextTime)
    Button mBtnNextTime;

    public static void start(Activity activity,
                             UpdateInfo updateInfo) {
        // The intent targets UpdateActivityCM, and the extra key must match the one handleIntent
        // reads.
        Intent intent = new Intent(activity, UpdateActivityCM.class);
        intent.putExtra("EXTRA_UPDATE_INFO", updateInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        UpdateInfo updateInfo = (UpdateInfo) intent.getSerializableExtra("EXTRA_UPDATE_INFO");
        // setUpdateInfo writes to the text views at once, so they must already be bound when this
        // runs.
        presenter.setUpdateInfo(updateInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Touches outside the window don't close it, so only the two buttons or back dismiss the
        // screen.
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The portrait lock is skipped only on API 26, and it is requested before super.onCreate
        // builds the screen.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_update, R.id.btn_nextTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                presenter.startUpdate();
                onBackPressed();
                break;
            case R.id.btn_nextTime:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showVersionName(String versionName) {
        // append keeps the layout's existing text as a prefix, so a second call would add the name
        // again.
        mTvVersionName.append(versionName);
    }

    @Override
    public void showUpdateContent(String updateContent) {
        mTvUpdateContent.setText(updateContent);
    }
}
