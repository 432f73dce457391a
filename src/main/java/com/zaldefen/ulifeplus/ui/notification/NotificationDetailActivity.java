package com.zaldefen.ulifeplus.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.misc.AppManager;
import app.misc.AppUtils;

import app.ui.BaseActivity;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;

import s1.f_2;

import u1.j_2;

import v0.c_2;
import v0.i_2;

/**
 * Alarm detail page. The presenter fills in the message and picture, and the alarm is stopped when
 * the page closes.
 */
public class NotificationDetailActivity extends BaseActivity<NotificationDetailPresenter>
        implements NotificationView {

    @BindView(R.id.mTv_msg_type)
    TextView mTvMsgType;
    @BindView(R.id.mTv_humiture_value)
    TextView mTvHumitureValue;
    @BindView(R.id.mTv_msg_time)
    TextView mTvMsgTime;
    @BindView(R.id.mTv_msg_from)
    TextView mTvMsgFrom;
    @BindView(R.id.iBtn_exit)
    ImageButton mIBtnExit;
    @BindView(R.id.iBtn_camera)
    ImageButton mIBtnCamera;
    @BindView(R.id.mIv_picture)
    ImageView mIvPicture;

    /**
     * Start the page and display notification content for the given message.
     *
     * @param activity activity object
     * @param message  push message
     */
    public static void start(Activity activity, PushMessage message) {
        // This starts NotificationDetailActivityCM, not this class. No show type is set, so
        // handleIntent falls back to 10.
        Intent intent = new Intent(activity, NotificationDetailActivityCM.class);
        intent.putExtra("EXTRA_PUSH_MSG", message);
        activity.startActivity(intent);
    }

    /*-------------------------- Implement NotificationView --------------------------*/

    @Override
    public void showNotification(String msgType, String msgTime, String msgFrom) {
        mTvMsgType.setText(msgType);
        mTvMsgTime.setText(msgTime);
        mTvMsgFrom.setText(msgFrom);
    }

    @Override
    public void playVideo(Uri uri, boolean signature, final long tag) {
        Logger.log("PUSH_URL", "url=" + uri);
        showLoading();
        c_2 requestBuilder = i_2.z(this).s(uri);
        // With signature, the tag is passed as a string and the picture is shifted up by the
        // w_40px dimension.
        if (signature) {
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
            requestBuilder.x(new v1.c_2("" + tag));
        }
        // Both callbacks end the loading shown above, on failure as well as success.
        requestBuilder.M(new f_2<Uri, k1.b_2>() {
            @Override
            public boolean onException(Exception e, Uri model, j_2<k1.b_2> target, boolean isFirstResource) {
                hideLoading2();
                return false;
            }

            @Override
            public boolean onResourceReady(k1.b_2 resource, Uri model, j_2<k1.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                hideLoading2();
                return false;
            }
        });
        // The requested size is screen width by the w_480px dimension.
        requestBuilder.F()
                .t(AppUtils.getScreenSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_480px))
                .y(true)
                .j(b1.b_2.NONE)
                .o(mIvPicture);
    }

    @Override
    public void playLocalVideo(String path) {
        i_2.y(UlifeplusApp.instance)
                .v(path)
                .Q(mIvPicture.getDrawable())
                .F()
                .K(R.drawable.ic_fg_device_item)
                .o(mIvPicture);
    }

    /*-------------------------- Implement NotificationView End --------------------------*/

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing show type defaults to 10. The same default applies in onNewIntent.
        presenter.showMessage(
                intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10),
                (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG")
        );
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void openDevice(Device device) {

    }

    public boolean isCameraEnabled() {
        return false;
    }

    @Override
    public void showHumiture(double temp, int hum) {

    }

    @OnClick({R.id.iBtn_exit, R.id.iBtn_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtn_exit:
                finish();
                break;
            case R.id.iBtn_camera:
                // isCameraEnabled is always false here.
                presenter.openDeviceView(isCameraEnabled());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // State and window flags are set before super.onCreate, so they are in place before the
        // base class builds the page.
        AppManager.getInstance().setState(1);
        // show over the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // This also covers destruction without finish. stopAlarm may then run twice.
            presenter.stopAlarm();
        }
    }

    @Override
    public void finish() {
        if (presenter != null) {
            // The alarm stops as soon as the page closes, not only when it is destroyed.
            presenter.stopAlarm();
        }
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new push reuses this page and replaces the shown message.
        presenter.showMessage(
                intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10),
                (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG")
        );
    }
}
