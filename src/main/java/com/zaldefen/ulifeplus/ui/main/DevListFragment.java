/*
 * Shows the device manager's devices in a pull-to-refresh list and opens the play, settings,
 * message, cloud or back-play screens for a tapped device. initViews builds the adapter over the
 * device list and starts a refresh, which asks the presenter to reload. The presenter answers
 * through the callback methods, which put the new list into the adapter and end the refresh.
 * clearDevices only redraws the rows; the presenter calls it after device fields change, and the
 * fragment calls it on each resume. A new name is checked here against the other devices' names
 * before the presenter sends it.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;
import com.zaldefen.ulifeplus.ui.devadd.ZxingCaptureActivity;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivity;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivity;

import adapter.AdapterCallbacks;
import app.ui.BaseFragment;
import delegate.ViewItemChildClickListener;
import delegate.ViewItemClickListener;
import delegate.ViewItemLongClickListener;
import device.DeviceManager;
import dialog.RenameDialog;

import java.util.List;

public class DevListFragment extends BaseFragment<DevListPresenter> implements DeviceListCallback {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.id_lr)
    LRecyclerView mIdLr;
    @BindView(R.id.rl_no_device)
    RelativeLayout mRlNoDevice;

    /**
     * Outer adapter handed to the list view; it wraps mDeviceAdapter, and notifying it redraws the
     * rows.
     */
    LRecyclerViewAdapter mAdapter;
    RenameDialog mRenameDialog;

    /**
     * Inner adapter that holds the device items; every click handler reads its device from this
     * adapter's item list.
     */
    AdapterCallbacks mDeviceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dev_list;
    }

    @Override
    protected void initViews() {
        mBackImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.device_list);
        mRightImg.setImageResource(R.drawable.slt_add_bg);
        mRightImg.setVisibility(View.VISIBLE);
        initDeviceList();
        // Starting a refresh at once makes the presenter load the device list as soon as the
        // screen opens.
        mIdLr.refresh();
    }

    protected ViewItemClickListener createItemClickListener() {
        ViewItemClickListener itemClickListener = new ViewItemClickListener();
        itemClickListener.setOnItemClickListener(new ViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<Device> devices = DeviceManager.getInstance().getDevices();
                int size = devices.size();
                // If the device manager has no devices, the tap only starts a refresh and opens no
                // screen.
                if (size == 0) {
                    mIdLr.refresh();
                    return;
                }
                // The device is taken from the adapter's items at the position as given, and its
                // use counter is refreshed before any screen opens.
                Device device = (Device) mDeviceAdapter.getItems().get(position);
                device.refreshFrequencyOfUse();
                switch (view.getId()) {
                    case R.id.ibtn_setting:
                        DevSettingActivity.openCmSettings(activity, device.deviceUid);
                        break;
                    case R.id.ibtn_msg:
                        MessageCenterActivity.start(activity, device.deviceUid, 0);
                        break;
                    case R.id.ibtn_play:
                        PlayActivity.launch(activity, device.deviceUid, 0);
                        break;
                    case R.id.ibtn_cloud:
                        CloudPlayActivity.start(activity, device.deviceUid, 0, 2, 0, false, true, -1L);
                        break;
                    // A device with isSupportTF opens the cloud player with 1 instead of 0 as the
                    // fifth argument. A device with only isSupportOldTF opens the back-play date
                    // list, and a device with neither flag does nothing.
                    case R.id.ibtn_tf:
                        if (device.isSupportTF) {
                            CloudPlayActivity.start(activity, device.deviceUid, 0, 2, 1, false, true, -1L);
                        } else if (device.isSupportOldTF) {
                            BackPlayDatesActivity.launch(activity, device.deviceUid);
                        }
                        break;
                }
            }
        });
        return itemClickListener;
    }

    /**
     * Handles taps on child buttons. Here the tf button opens the date list without checking the
     * device's TF flags, and play and cloud taps do nothing.
     */
    protected ViewItemChildClickListener createItemChildClickListener() {
        ViewItemChildClickListener childClickListener = new ViewItemChildClickListener();
        childClickListener.setOnItemChildClickListener(new ViewItemChildClickListener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int childPosition) {
                Device device = (Device) mDeviceAdapter.getItems().get(childPosition);
                device.refreshFrequencyOfUse();
                switch (view.getId()) {
                    case R.id.ibtn_setting:
                        DevSettingActivity.openCmSettings(activity, device.deviceUid);
                        break;
                    case R.id.ibtn_msg:
                        MessageCenterActivity.start(activity, device.deviceUid, 0);
                        break;
                    case R.id.ibtn_tf:
                        BackPlayDatesActivity.launch(activity, device.deviceUid);
                        break;
                    default:
                        break;
                }
            }
        });
        return childClickListener;
    }

    protected void initDeviceList() {
        // The adapter starts from the list the device manager returns; later lists arrive through
        // setData.
        List devices = DeviceManager.getInstance().getDevices();
        mDeviceAdapter = new AdapterCallbacks(activity, devices);
        mDeviceAdapter.registerBinder(createItemClickListener());
        mDeviceAdapter.registerBinder(createItemChildClickListener());
        mDeviceAdapter.registerBinder(new ViewItemLongClickListener());
        mDeviceAdapter.setItemClickListener(new AdapterCallbacks.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // position counts the refresh header of the LRecyclerView
                Device device = (Device) mDeviceAdapter.getItems().get(position - 1);
                device.refreshFrequencyOfUse();
                // Type 1 opens the normal player. Types 3 and 4 open the VR player with 1 or 0 as
                // the fourth argument, plus the device's platform online state, and any other type
                // does nothing.
                switch (device.deviceType) {
                    case 1:
                        PlayActivity.launch(activity, device.deviceUid, 0);
                        break;
                    case 3:
                        VrPlayActivity.start(activity, device.deviceUid, device.deviceName, 1, device.isPlatDevOnline());
                        break;
                    case 4:
                        VrPlayActivity.start(activity, device.deviceUid, device.deviceName, 0, device.isPlatDevOnline());
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper supplies the pull-to-refresh header. Load more is turned off below, so a
        // pull only reloads the whole list through the presenter.
        mAdapter = new LRecyclerViewAdapter(mDeviceAdapter);
        mIdLr.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration decoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_common_list_divider));
        mIdLr.addItemDecoration(decoration);
        mIdLr.setAdapter(mAdapter);
        mIdLr.setPullRefreshEnabled(true);
        mIdLr.setLoadMoreEnabled(false);
        mIdLr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshDeviceList();
            }
        });
    }

    /**
     * The dialog is built once and reused; init loads the device id and current name each time it
     * is shown.
     */
    public void showRenameDialog(String deviceId, String name) {
        if (mRenameDialog == null) {
            mRenameDialog = new RenameDialog(activity) {
                @Override
                public boolean onConfirm(String name) {
                    List<Device> devices = DeviceManager.getInstance().getDevices();
                    for (Device device : devices) {
                        // The device being renamed is skipped, so keeping its own name is
                        // accepted. A name equal, case-sensitively, to any other device's name is
                        // refused with a toast and false.
                        if (TextUtils.equals(mDeviceId, device.deviceUid)) continue;
                        if (TextUtils.equals(device.deviceName, name)) {
                            showToast(getString(R.string.repeat_name));
                            return false;
                        }
                    }
                    // The presenter sends the rename only after the check has passed.
                    presenter.updateDeviceName(mDeviceId, name);
                    return true;
                }
            };
        }
        mRenameDialog.init(deviceId, name);
        mRenameDialog.show();
    }

    /**
     * Removes no data: it redraws the rows from the current items, and it does nothing until
     * initDeviceList has created the adapter.
     */
    @Override
    public void clearDevices() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDevicesWithState(boolean success, List<Device> devices) {
        // On success the empty-list placeholder follows the count, the list is replaced, and
        // refreshComplete with the count ends the pull animation. On failure devices is null, so
        // only the refresh is ended.
        if (success) {
            if (devices.size() == 0) {
                mRlNoDevice.setVisibility(View.VISIBLE);
            } else {
                mRlNoDevice.setVisibility(View.GONE);
            }
            mDeviceAdapter.setData(devices);
            mIdLr.refreshComplete(devices.size());
            mAdapter.notifyDataSetChanged();
        } else {
            mIdLr.refreshComplete(0);
        }
    }

    /**
     * Replaces the list without touching the placeholder, and does nothing before the adapter
     * exists.
     */
    @Override
    public void showDevices(List<Device> devices) {
        if (mDeviceAdapter != null) {
            mDeviceAdapter.setData(devices);
            mIdLr.refreshComplete(devices.size());
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.btn_main_add_device, R.id.right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_main_add_device:
            case R.id.right_img:
                // With user_type 27, both buttons set the add-device info to isQrNew with addType
                // TYPE_CODE before opening the Wi-Fi selection; otherwise they open the code
                // scanner.
                if (getResources().getInteger(R.integer.user_type) == 27) {
                    AddDeviceInfo.getInfo().isQrNew = true;
                    AddDeviceInfo.getInfo().addType = AddDeviceInfo.TYPE_CODE;
                    openActivity(WifiSelectActivity.class);
                } else {
                    openActivity(ZxingCaptureActivity.class);
                }
                break;
        }
    }

    /**
     * Every resume redraws the rows from the current device objects.
     */
    @Override
    public void onResume() {
        super.onResume();
        clearDevices();
    }
}
