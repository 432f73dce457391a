/*
 * Shows a push message's details over the lock screen, with the presenter deciding what to show
 * through the NotificationView callbacks. handleIntent and onNewIntent both pass the show type,
 * defaulting to 10, and the message to presenter.showMessage. The presenter answers with text, a
 * remote image or a local image. The camera button asks the presenter to open the device with the
 * camera flag, which is always false here. Leaving by finish or by destruction asks the presenter
 * to stop its alarm.
 */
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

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
        // The intent targets NotificationDetailActivityCM, not this class, and carries no show
        // type extra.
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
        DrawableTypeRequest<Uri> requestBuilder = Glide.with(this).load(uri);
        // With a signature, the image is shifted up by w_40px and keyed by tag, so each tag counts
        // as a distinct image.
        if (signature) {
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
            requestBuilder.signature(new StringSignature("" + tag));
        }
        requestBuilder.listener(new RequestListener<Uri, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Both outcomes hide the loading view; returning false lets Glide go on with its
                // default handling of the image or the error.
                hideLoading2();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                hideLoading2();
                return false;
            }
        });
        // The image is sized to the screen width by w_480px and skips both the memory and disk
        // caches, so each call fetches it again.
        requestBuilder.dontAnimate()
                .override(AppUtils.getScreenSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_480px))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPicture);
    }

    @Override
    public void playLocalVideo(String path) {
        // The application context keeps this load from being tied to this activity's lifecycle.
        // The current drawable is the placeholder, so the old picture stays until the file loads,
        // and a failed load shows the device item icon.
        Glide.with(UlifeplusApp.instance)
                .load(path)
                .placeholder(mIvPicture.getDrawable())
                .dontAnimate()
                .error(R.drawable.ic_fg_device_item)
                .into(mIvPicture);
    }

    /*-------------------------- Implement NotificationView End --------------------------*/

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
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

    /**
     * Always false here, so the camera button passes false to openDeviceView.
     */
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
        // The app state is set to 1 and the window flags are added before super.onCreate runs; the
        // keyguard flag only dismisses a non-secure keyguard.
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
            // Stopping here also covers a destruction that does not go through finish; after a
            // finish, both calls run.
            presenter.stopAlarm();
        }
    }

    @Override
    public void finish() {
        if (presenter != null) {
            presenter.stopAlarm();
        }
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this screen, and the presenter is given the new message and show
        // type again.
        presenter.showMessage(
                intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10),
                (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG")
        );
    }
}
