/*
 * Shows one row per device with cloud service and opens a detail screen for the tapped row. The
 * presenter loads the list and calls showDeviceList, which builds the adapter. A tap stores the
 * row in presenter.selectedPosition before starting the detail screen for a result.
 * onActivityResult later reads that same position to drop the row or to request removal of the
 * device's cloud service. updateMenuInfo patches a single row when the presenter reports a fresh
 * menu.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterCallbacks;
import app.ui.BaseActivity;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail.CloudDetailActivity;

import java.util.List;

public class CloudStatusListActivity extends BaseActivity<CloudStatusListPresenter> implements CloudStatusListView {

    protected AdapterCallbacks adapter;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public void updateMenuInfo(CloudSetMenuInfo cloudSetMenuInfo) {
        // Stops at the first item whose device id matches, so only that row is replaced and
        // redrawn.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            DeviceCloudServiceInfo deviceCloudServiceInfo = (DeviceCloudServiceInfo) adapter.getItems().get(i);
            if(TextUtils.equals(deviceCloudServiceInfo.getDeviceId(),cloudSetMenuInfo.getDeviceId())){
                deviceCloudServiceInfo.setCloudSetMenuInfo(cloudSetMenuInfo);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_status_list;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.cloud_service_trans_title);
        presenter.loadCloudStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code that CloudDetailActivity.start uses.
        if (requestCode == 100 && presenter != null) {
            // Result 1 removes the selected row at once, then asks the presenter to delete the
            // service for the device id returned in the extras, if one is present. Result 2 keeps
            // the row and deletes using the selected item's own id.
            if (resultCode == 1) {
                adapter.getItems().remove(presenter.selectedPosition);
                adapter.notifyItemRemoved(presenter.selectedPosition);
                if (data != null){
                    String deviceId = data.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
                    if (!TextUtils.isEmpty(deviceId))
                        presenter.removeCloudService(deviceId);
                }
            } else if (resultCode == 2){
                presenter.removeCloudService(((DeviceCloudServiceInfo) adapter.getItems().get(presenter.selectedPosition)).getDeviceId());
            }
        }
    }

    @Override
    public void showDeviceList(final List<DeviceCloudServiceInfo> list) {
        // An empty list builds no adapter, so the list stays blank.
        if (list.isEmpty())
            return;
        adapter = new AdapterCallbacks(this, list);
        CloudStatusItemBinder itemBinder = new CloudStatusItemBinder();
        adapter.registerBinder(itemBinder);
        adapter.setItemClickListener(new AdapterCallbacks.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                presenter.selectedPosition = position;
                DeviceCloudServiceInfo deviceCloudServiceInfo = list.get(position);
                // The whole list held by the presenter is passed along with the tapped item and
                // its id.
                CloudDetailActivity.start(CloudStatusListActivity.this, deviceCloudServiceInfo.getDeviceId(), deviceCloudServiceInfo, presenter.deviceList);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }
}
