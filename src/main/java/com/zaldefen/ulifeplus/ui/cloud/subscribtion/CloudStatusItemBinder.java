/*
 * Fills one row of the cloud service list from a DeviceCloudServiceInfo. It shows the device name,
 * a status badge and colour chosen from the menu's status code, the package length and the
 * validity range, plus a thumbnail read from the device's cached image file. A row with no menu
 * info is shown as not opened and skips the period and date lines. isForItem accepts every item,
 * so this binder handles every row in its adapter.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.ItemBinder;
import adapter.ItemViewHolder;
import app.misc.FileUtils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;

import java.io.File;

import com.bumptech.glide.Glide;

import com.bumptech.glide.signature.StringSignature;

public class CloudStatusItemBinder implements ItemBinder<DeviceCloudServiceInfo> {

    @Override
    public void bindView(ItemViewHolder holder, DeviceCloudServiceInfo item, int position) {
        CloudSetMenuInfo cloudSetMenuInfo = item.getCloudSetMenuInfo();
        ImageView ivOnline = holder.getView(R.id.iv_online);
        ImageView ivOffline = holder.getView(R.id.iv_offline);
        RelativeLayout statusColor = holder.getView(R.id.rl_status_color);
        TextView statusText = holder.getView(R.id.txt_status);
        TextView deviceName = holder.getView(R.id.tv_device_name);
        TextView cloudService = holder.getView(R.id.tv_cloud_service_set_menu);
        TextView cloudServiceExpiryDate = holder.getView(R.id.tv_cloud_service_expiry_date);
        // A device with no name falls back to the old-device label.
        String name = item.getDeviceName();
        if (name != null) {
            deviceName.setText(name);
        } else {
            deviceName.setText(deviceName.getResources().getString(R.string.old_device));
        }
        // This is the default for statuses outside the three handled below; each of those branches
        // then sets its own visibility.
        ivOffline.setVisibility(View.GONE);
        if (cloudSetMenuInfo == null) {
            statusColor.setBackground(statusColor.getResources().getDrawable(R.drawable.shape_status_no_open));
            statusText.setText(R.string.no_open);
            ivOffline.setVisibility(View.INVISIBLE);
        } else {
            String status = cloudSetMenuInfo.getStatus();
            int valid_period = cloudSetMenuInfo.getDateLife();
            String startTime = cloudSetMenuInfo.getStartTime();
            String endTime = cloudSetMenuInfo.getPreinvalidTime();
            // A status string other than "0", "1" or "7" leaves the badge colour and text as they
            // already were in the view.
            switch (status) {
                case "0":    //过期
                    ivOffline.setVisibility(View.INVISIBLE);
                    statusColor.setBackground(statusColor.getResources().getDrawable(R.drawable.shape_status_experied));
                    statusText.setText(R.string.out_of_date);
                    break;
                case "1":     // 启用
                    ivOffline.setVisibility(View.INVISIBLE);
                    statusColor.setBackground(statusColor.getResources().getDrawable(R.drawable.shape_status_open));
                    statusText.setText(R.string.open);
                    break;
                case "7":    //转移
                    ivOffline.setVisibility(View.VISIBLE);
                    statusColor.setBackground(statusColor.getResources().getDrawable(R.drawable.shape_status_remove));
                    statusText.setText(R.string.removed);
                    break;
            }
            cloudServiceExpiryDate.setVisibility(View.VISIBLE);
            // The number is joined directly to the notice text, so a period of 30 prints "30"
            // followed by that text.
            cloudService.setText(valid_period+cloudService.getResources().getString(R.string.loop_record_notice));
            // Both times are seconds since the epoch and are multiplied by 1000 for DateFormat, so
            // 86400 becomes 86400000 ms. Both must parse as longs, or Long.parseLong throws
            // NumberFormatException.
            cloudServiceExpiryDate.setText(cloudServiceExpiryDate.getResources().getString(R.string.term_of_validity_of_cloud_service)
                    + DateFormat.format("yyyy/MM/dd", Long.parseLong(startTime) * 1000) + "-" +
                    DateFormat.format("yyyy/MM/dd", Long.parseLong(endTime) * 1000));
        }

        // The cache key is the file's last-modified time, so Glide reloads the thumbnail when the
        // file is rewritten. A timestamp of 1500 gives the key "1500"; with no file the key stays
        // empty and the load ends on the error drawable.
        String cacheKey = "";
        File file = new File(FileUtils.getDeviceCachePath(UserInfo.getUserName(),item.getDeviceId()));
        if (file.exists()){
            long lastModified = file.lastModified();
            cacheKey = cacheKey + lastModified;
        }
        // The image already in the view serves as the placeholder, so a reused row keeps its
        // previous picture until the 100 ms cross-fade completes.
        Glide.with(UlifeplusApp.instance).load(file.getAbsolutePath())
                .placeholder(ivOnline.getDrawable())
                .signature(new StringSignature(cacheKey))
                .crossFade(100)
                .error(R.drawable.ic_fg_device_item)
                .into(ivOnline);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cloud_status_list;
    }

    @Override
    public boolean isForItem(DeviceCloudServiceInfo item, int position) {
        // Always true, so this binder handles every item in the list.
        return true;
    }
}
