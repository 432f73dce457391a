/*
 * Lists the devices found by a LAN search and opens playback for the one tapped. initData sets up
 * the list, its adapter and pull-to-refresh, initialises the native LAN session and starts the
 * presenter's search. The presenter reports results through onDevicesFound from its worker thread,
 * and that method posts them to the handler. Tapping an item publishes the device through
 * LanDevicePlayAcitity.currentDevice before the playback screen starts. onStop pauses the search,
 * onRestart clears the list and searches again, and onDestroy stops the search before the native
 * session is released.
 */
package com.zaldefen.ulifeplus.ui.lan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.AdapterCallbacks;
import adapter.BaseItemAdapter;
import adapter.ItemViewHolder;

import butterknife.BindView;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

import app.misc.FileUtils;
import app.ui.BaseActivity;
import logging.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LanDevicesActivity extends BaseActivity<LanDevicesPresenter>
        implements LanDeviceListView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;
    /**
     * Backing list for the adapter and the list read on item clicks. onDevicesFound replaces it
     * with the presenter's list and hands that same object to the adapter, so the two stay in
     * step.
     */
    private List<LanDevice> devices = new ArrayList<>();

    private BaseItemAdapter<LanDevice> deviceAdapter;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_landevices;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));

        deviceAdapter = new BaseItemAdapter<LanDevice>(this, R.layout.layout_landevices_item, devices) {
            @Override
            protected void bindItem(ItemViewHolder holder, LanDevice lanDevice, int position) {

                String deviceId, deviceType;
                // A missing id or type is shown as an empty string, and that empty id also names
                // the capture path looked up below.
                deviceId = TextUtils.isEmpty(lanDevice.szDevID) ? "" : lanDevice.szDevID;
                deviceType = TextUtils.isEmpty(lanDevice.szDeviceType) ? "" : lanDevice.szDeviceType;

                holder.setText(R.id.tv_dev_id, deviceId);
                holder.setText(R.id.tv_dev_type, deviceType);

                String filePath = FileUtils.getCapturePath("LanDevices", deviceId);
                File file = new File(filePath);
                ImageView imgView = holder.getView(R.id.img_dev_view_capture);

                // the capture's modification time invalidates the cached image when it changes
                String signature = file.exists() ? "" + file.lastModified() : "";
                // A new snapshot changes the key, so Glide loads the file again instead of the
                // cached copy. A missing file gives an empty key, and the failed load shows the
                // error drawable. The current drawable serves as placeholder, so a rebind keeps
                // the old picture while loading.
                Glide.with(UlifeplusApp.instance)
                        .load(filePath).placeholder(imgView.getDrawable())
                        .signature(new StringSignature(signature))
                        .crossFade(300)
                        .error(R.drawable.ic_fg_device_item)
                        .into(imgView);
            }
        };

        deviceAdapter.setItemClickListener(new AdapterCallbacks.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes devices, which is the list the adapter shows.
                LanDevice lanDevice = devices.get(position);
                LanDevicePlayAcitity.currentDevice = lanDevice;
                Intent intent = new Intent(LanDevicesActivity.this, LanDevicePlayAcitity.class);
                intent.putExtra("deviceId", lanDevice.szDevID);
                intent.putExtra("deviceType", lanDevice.szDeviceType);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setAdapter(deviceAdapter);

        mSwipeRefreshLay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.startSearch();
            }
        });

        // The native session must exist before the first search; it is uninitialised in onDestroy.
        LanSession.NativeInit(true);
        presenter.startSearch();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return after onStop, the old results are dropped and a fresh search starts.
        devices.clear();
        deviceAdapter.setData(devices);
        presenter.startSearch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            // Only pauses: the running thread ends after its current search call, and onRestart
            // starts a new one.
            presenter.pauseSearch();
        }
    }

    @Override
    protected void onDestroy() {
        // stopSearch joins the search thread, so no search is still running when the native
        // session is uninitialised below.
        if (presenter != null) {
            presenter.stopSearch();
        }
        LanSession.NativeUninit();
        // Cleared so a later playback screen finds no device.
        LanDevicePlayAcitity.currentDevice = null;
        devices = null;
        super.onDestroy();
    }

    @Override
    public void onDevicesFound(final List<LanDevice> devices) {
        // Called on the presenter's search thread; the post moves the list and refresh updates
        // onto the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading2();
                LanDevicesActivity.this.devices = devices;
                deviceAdapter.setData(LanDevicesActivity.this.devices);
                Logger.debug("LanDevicesActivity", devices.size() + "");
                mSwipeRefreshLay.setRefreshing(false);
            }
        });
    }

}
