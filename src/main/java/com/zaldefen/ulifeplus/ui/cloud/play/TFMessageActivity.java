/*
 * Abstract screen driven by TFMessagePresenter that plays through a bound GosCloudVideoView. It
 * works out which device to show from its launch intent. handleIntent fills presenter.device, and
 * presenter.subDevice for multi-split devices, either from intent extras or from DeviceManager. It
 * relies on presenter.deviceId, and presenter.channel for multi-split devices, already holding
 * values. showOrderDialog lets an owner of the device go to ordering.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import device.DeviceManager;
import app.device.model.FileForMonth;
import app.device.model.NumericPair;
import app.misc.DialogHelper;
import app.ui.BaseActivity;
import player.CloudPlayer;

/**
 * Most TFMessageView callbacks do nothing here; only the player, download success, the order dialog
 * and the intent handling act.
 */
public abstract class TFMessageActivity extends BaseActivity<TFMessagePresenter> implements TFMessageView {

    /**
     * Filled by view binding from R.id.videoView in the layout named below. getPlayer hands out
     * this view as the CloudPlayer.
     */
    @BindView(R.id.videoView)
    GosCloudVideoView mVideoView;

    @Override
    protected int getLayoutId() {
        return R.layout.tf_message_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public CloudPlayer getPlayer() {
        return mVideoView;
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void showNoStorageDialog(int resId) {

    }

    @Override
    public void showRecordList(List<FileForMonth.MonthFileEntry> monthFileEntries) {

    }

    @Override
    public void setPlaySuccess(Boolean success) {

    }

    @Override
    public void updateProgress(long seekTime, long currentTime) {

    }

    @Override
    public void showDuration(long time) {

    }

    @Override
    public void onDownloadSuccess() {
        // Ends the loading indicator through the base activity's hideLoading.
        hideLoading();
    }

    @Override
    public void onCloudPlayInfoLoaded(List<CloudPlayInfo> list) {

    }

    @Override
    public void onTimelineLoaded(List<NumericPair> list) {

    }

    /**
     * Shows the message; the owner of the device may also order a package from here.
     */
    @Override
    public void showOrderDialog(int resId) {
        int yesId, buyId;
        // A null device counts as not owned, so only the yes button is shown.
        boolean isOwn = (presenter.device != null && presenter.device.isOwn);

        yesId = isOwn ? R.string.cancel : R.string.yes;
        // -1 is passed as the order button's text when the device is not owned.
        buyId = isOwn ? R.string.setting_order_now : -1;

        DialogHelper.show(this, -1, resId, false, yesId,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, -1, null, buyId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The order screen gets presenter.deviceId, and this screen then closes.
                PackageOrderActivity.startForDevice(TFMessageActivity.this, presenter.deviceId);
                finish();
            }
        });

    }

    @Override
    protected void handleIntent(Intent intent) {
        Device device;
        // Sub device extras take priority. Without them the device comes from DeviceManager.
        if (intent.hasExtra("EXTRA_SUB_DEVICE_ID")) {
            // Build a device holding only the sub device passed in the intent
            String subId = intent.getStringExtra("EXTRA_SUB_DEVICE_ID");
            String name = intent.getStringExtra("EXTRA_SUB_DEVICE_NAME");
            String cap = intent.getStringExtra("EXTRA_SUB_DEVICE_CAP");
            // The device is built from presenter.deviceId and the intent's capability string. The
            // third constructor argument is left null.
            device = new Device(presenter.deviceId, cap, null);
            Device.SubDevice sd = new Device.SubDevice();
            // Fixed values: the sub device starts offline on channel 0, tied to the parent id.
            sd.isOnline = false;
            sd.chnNum = 0;
            sd.subDevName = name;
            sd.subId = subId;
            sd.devId = presenter.deviceId;
            // Sets a new one-entry synchronized list as this device's sub device list.
            device.subDevList = Collections.synchronizedList(new ArrayList<>());
            device.subDevList.add(sd);
        } else {
            device = DeviceManager.getInstance().getDevice(presenter.deviceId);
        }

        // If the manager lookup gives null, presenter.device keeps its earlier value and subDevice
        // is untouched.
        if (device != null) {
            presenter.device = device;
            // subDevice is set only for multi-split devices, looked up by presenter.channel.
            if (device.isMultiSplit)
                presenter.subDevice = device.findSubDeviceByChannel(presenter.channel);
        }
    }
}
