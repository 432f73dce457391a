/*
 * Shows one device's cloud service: its cached thumbnail, a button whose label and action follow
 * the service status, and a list of service records that scrolls by itself. The presenter reads
 * the intent, calls setCloudStatus to set currentStatus and the labels, and calls
 * showCloudServices to fill the list. Clicks then branch on currentStatus and on presenter state.
 * Auto-scroll runs through scrollHandler, which posts message 1 to itself every stopDuration ms;
 * touches pause and resume it, and onDestroy clears it.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import adapter.AdapterCallbacks;
import app.misc.FileUtils;
import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.views.ScrollLinearLayoutManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import com.bumptech.glide.signature.StringSignature;

public class CloudDetailActivity extends BaseActivity<CloudDetailPresenter> implements CloudDetailView {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.cloud_detail_play_image)
    ImageView mCloudDetailPlayImage;
    @BindView(R.id.cloud_detail_play_tag)
    ImageView mCloudDetailPlayTag;
    @BindView(R.id.rl_cloud_detail)
    RelativeLayout mRlCloudDetail;
    @BindView(R.id.recycler_view_detail)
    RecyclerView mRecyclerViewDetail;
    @BindView(R.id.btn_cloud_detail)
    Button mBtnCloudDetail;
    @BindView(R.id.rl_cloud_service_info)
    RelativeLayout mRlCloudServiceInfo;
    private int currentStatus;
    protected AdapterCallbacks adapter;

    @Override
    public void setCloudStatus(String status, boolean hasCloudService, DeviceCloudServiceInfo deviceCloudServiceInfo) {
        // status must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        int deviceCloudStatus = Integer.parseInt(status);
        currentStatus = deviceCloudStatus;
        // With no service, the button offers a purchase and the preview area stops taking clicks.
        if (!hasCloudService) {
            mBtnCloudDetail.setText(R.string.service_purches);
            mRlCloudDetail.setClickable(false);
        } else {
            // Status 0 leaves the preview clickable and status 1 turns it off. A transferred
            // device (7) stays clickable and shows the old-device title instead of its name.
            switch (deviceCloudStatus) {
                case 0:     // 过期
                    mBtnCloudDetail.setText(R.string.service_renew);
                    mTextTitle.setText(deviceCloudServiceInfo.getDeviceName());
                    break;
                case 1:     // 启用
                    mBtnCloudDetail.setText(R.string.service_renew);
                    mRlCloudDetail.setClickable(false);
                    mTextTitle.setText(deviceCloudServiceInfo.getDeviceName());
                    break;
                case 7:    // 转移
                    mTextTitle.setText(R.string.old_device);
                    mBtnCloudDetail.setText(R.string.setvice_Transfer);
                    break;
            }
            // Set for every status once a service exists, including codes outside 0, 1 and 7.
            presenter.isPaid = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloud_detail_activity;
    }

    @Override
    protected void handleIntent(Intent intent) {
        presenter.initFromIntent(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads the thumbnail the same way as a list row: the file's last-modified time is the
        // Glide signature, so a rewritten file is reloaded rather than served from cache.
        String cacheKey = "";
        File file = new File(FileUtils.getDeviceCachePath(UserInfo.getUserName(),presenter.deviceId));
        if (file.exists()){
            long lastModified = file.lastModified();
            cacheKey = cacheKey + lastModified;
        }
        Glide.with(UlifeplusApp.instance).load(file.getAbsolutePath())
                .placeholder(mCloudDetailPlayImage.getDrawable())
                .signature(new StringSignature(cacheKey))
                .crossFade(100)
                .error(R.drawable.ic_fg_device_item)
                .into(mCloudDetailPlayImage);
        if (presenter.isPaid){
            presenter.cancelCloudService();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops pending scroll messages so the self-reposting loop stops and no message reaches
        // the released views.
        scrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.btn_cloud_detail, R.id.rl_cloud_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_cloud_detail:
                // A multi-split device picks a sub device from a dialog first; when none is
                // available, a toast is shown instead.
                if (presenter.isMultiSplit) {
                    if (presenter.subDevices != null && !presenter.subDevices.isEmpty()) {
                        Dialog dialog = presenter.createSubDeviceDialog();
                        if (dialog != null)
                            dialog.show();
                    } else {
                        showToast(getString(R.string.no_sub_device_to_choose));
                    }
                } else {
                    CloudPlayActivity.start(this, presenter.deviceId, 0,2, 0, false, true, -1);
                }
                break;
            case R.id.btn_cloud_detail:
                // Status 7 opens the transfer dialog, while 0, -1 and 1 open the package purchase
                // page for this device; any other value does nothing.
                if (currentStatus == 7) {
                    Dialog dialog = presenter.createTransferDialog();
                    if (dialog != null)
                        dialog.show();
                } else if (currentStatus == 0 || currentStatus == -1 || currentStatus == 1) {
                    CloudPackageActivity.startForDevice(this, presenter.deviceId);
                }
                break;
        }
    }

    /**
     * Pause between auto-scroll steps, in milliseconds; it is also the delay before the first
     * step.
     */
    private int stopDuration = 2000;    //每次停留的时间
    /**
     * Created on the activity's thread, so its messages run there and may touch views.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message 1 moves one item past the last visible one and reposts itself after
            // stopDuration. With 5 items and item 2 last visible, it scrolls to 3; once item 4 is
            // visible, it returns to 0 at the reset speed.
            if (msg.what == 1) {
                if (mRecyclerViewDetail.getLayoutManager() instanceof LinearLayoutManager && adapter != null) {
                    final ScrollLinearLayoutManger layoutManger = (ScrollLinearLayoutManger) mRecyclerViewDetail.getLayoutManager();
                    //获取recyclerView最后一条可见的item position
                    final int lastVisibleItemPosition = layoutManger.findLastVisibleItemPosition();
                    Log.d("jack", "lastVisibleItemPosition===" + lastVisibleItemPosition + ", size==" + adapter.getItemCount());
                    final int size = adapter.getItemCount();
                    // With fewer than two items nothing scrolls and the message is not reposted,
                    // so the loop ends.
                    if (size < 2) {
                        return;
                    } else {
                        //最后一条显示完的话，返回第一条
                        if (lastVisibleItemPosition >= size - 1) {
                            layoutManger.resetScrollSpeed();
                            mRecyclerViewDetail.smoothScrollToPosition(0);

                        } else {
                            layoutManger.setScrollSpeedFactor(1f);
                            mRecyclerViewDetail.smoothScrollToPosition(lastVisibleItemPosition + 1);
                        }
                        scrollHandler.sendEmptyMessageDelayed(1, stopDuration);
                    }
                }
            }
        }
    };

    /**
     * Opens the CM subclass with request code 100, which CloudStatusListActivity checks in
     * onActivityResult. data must be an ArrayList at runtime for the cast to succeed.
     */
    public static void start(Activity activity, String deviceId, DeviceCloudServiceInfo item, List<DeviceCloudServiceInfo> data) {
        Intent intent = new Intent(activity,CloudDetailActivityCM.class);
        intent.putExtra("EXTRA_CLOUD_DEVICE_ID",deviceId);
        intent.putParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST", (ArrayList) data);
        intent.putExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO", item);
        activity.startActivityForResult(intent,100);
    }

    /**
     * Pauses auto-scroll while a finger is down and restarts it 1000 ms after release. Returning
     * false leaves every touch to the RecyclerView.
     */
    private RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            if (MotionEventCompat.getActionMasked(e) == MotionEvent.ACTION_DOWN) {
                scrollHandler.removeMessages(1);
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                scrollHandler.sendEmptyMessageDelayed(1, 1000);
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    @Override
    public void showCloudServices(List<CloudSetMenuInfo> list) {
        // A non-empty list gets a new adapter, a snapping scroll layout and the touch listener,
        // then starts the loop after stopDuration.
        if (list.size() > 0) {
            mRlCloudServiceInfo.setVisibility(View.VISIBLE);
            CloudRecordItem itemBinder = new CloudRecordItem();
            adapter = new AdapterCallbacks(this, list);
            adapter.registerBinder(itemBinder);
            mRecyclerViewDetail.setLayoutManager(new ScrollLinearLayoutManger(this, RecyclerView.VERTICAL,false));
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerViewDetail);
            mRecyclerViewDetail.setAdapter(adapter);

            mRecyclerViewDetail.addOnItemTouchListener(touchListener);
            scrollHandler.sendEmptyMessageDelayed(1, stopDuration);

        } else {
            // An empty list only clears an existing adapter; the info panel's visibility is not
            // changed here.
            if (adapter != null) {
                adapter.getItems().clear();
                adapter.getItems().addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
