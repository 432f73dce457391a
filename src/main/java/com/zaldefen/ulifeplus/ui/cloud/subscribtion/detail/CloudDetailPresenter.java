/*
 * Drives the cloud-service detail screen for one device: initFromIntent reads the device id, its
 * service info and the list of other devices' services from the launching Intent, filters that
 * list and sends the status to CloudDetailView. A transfer runs in stages: a pick in
 * createTransferDialog calls transferDevice, which stores the target and deletes this device's
 * push messages; the deleteDevicePushMsg event in onViewEvent then asks deviceManager to transfer;
 * the transferCloudService result in onPlatResult finishes the activity. onPlatResult also fills
 * the service list, loads sub-devices and records payment, and the sub-device dialog starts
 * CloudPlayActivity for the chosen sub-device.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.result.GetSubDevListRecordResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;

import responses.CloudstoreServiceResult;
import response.QueryOrderResult;

import app.model.DownloadItem;
import app.ui.DevicePresenter;
import app.data.event.DataResult;

import device.DeviceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudDetailPresenter extends DevicePresenter<CloudDetailView> {
    /**
     * True only when this device's own menu status is "7"; it picks which CloudPlayActivity entry
     * the sub-device dialog uses and, together with isMultiSplit, whether sub-devices are fetched
     * from the platform.
     */
    private boolean isCloudActive = false;
    /**
     * Other devices' services, filtered in initFromIntent; its indexes match the rows of the
     * transfer dialog.
     */
    private List<DeviceCloudServiceInfo> cloudServiceList;
    private DeviceCloudServiceInfo cloudServiceInfo;
    /**
     * Filled either from the cached Device when the service is not active, or from a
     * getSubDevListRecord result; stays null otherwise.
     */
    protected List<DownloadItem> subDevices;
    /**
     * Capability string from the service info, set only when the service is active, and passed on
     * to CloudPlayActivity.
     */
    private String devCap;
    /**
     * Target of a pending transfer, held from transferDevice until the transferCloudService
     * result.
     */
    private String selectedDeviceId;
    protected boolean isMultiSplit = false;
    /**
     * Set once a queryOrder or paymentFree result succeeds; nothing here resets it.
     */
    public boolean isPaid = false;

    /**
     * Lists each sub-device's tag in subDevices order, so a clicked row's position indexes
     * straight back into subDevices; subDevices must already be filled. The dialog is returned
     * unshown.
     */
    public AlertDialog createSubDeviceDialog() {
        List<String> deviceNames = new ArrayList<>();
        for (DownloadItem subDevice : subDevices) {
            deviceNames.add(subDevice.tag);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog_FS);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_list_transfer, null);
        builder.setView(dialogView);
        TextView title = dialogView.findViewById(R.id.title_tip);
        title.setText(R.string.choose_sub_device);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_list_dev);
        DeviceNameAdapter deviceNameAdapter = new DeviceNameAdapter(activity, deviceNames);
        deviceNameAdapter.setItemClickListener(new DeviceNameAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                DownloadItem subDevice = subDevices.get(position);
                // With an active service the sub-device entry gets name (device id), url (sub id),
                // tag and devCap; otherwise the plain entry gets name and level (channel number).
                if (isCloudActive) {
                    CloudPlayActivity.startForSubDevice(activity, subDevice.name, subDevice.url, subDevice.tag, devCap);
                } else {
                    CloudPlayActivity.start(activity, subDevice.name, subDevice.level, 2, 0, false, true, -1L);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(deviceNameAdapter);
        return builder.create();
    }

    /**
     * Clears dialogs, then requests the sub-device record list; the answer arrives as
     * getSubDevListRecord in onPlatResult.
     */
    public void refreshCloudService() {
        dismissAll();
        deviceManager.getSubDevListRecord(deviceId);
    }

    /**
     * Must run before either dialog is built, because it fills deviceId, cloudServiceInfo and
     * cloudServiceList.
     */
    public void initFromIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
        cloudServiceInfo = intent.getParcelableExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO");
        cloudServiceList = intent.getParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST");
        // Removes entries through the iterator, because removing from the list inside a for-each
        // loop would throw ConcurrentModificationException.
        Iterator<DeviceCloudServiceInfo> iterator = cloudServiceList.iterator();
        while (iterator.hasNext()) {
            DeviceCloudServiceInfo info = iterator.next();
            if (TextUtils.equals(deviceId, info.getDeviceId())) {
                // we don't want to transfer to ourselves
                iterator.remove();
            } else if (info.getCloudSetMenuInfo() != null && TextUtils.equals(info.getCloudSetMenuInfo().getStatus(), "7")) {
                // Other devices whose menu status is "7" are dropped too; entries without menu
                // info are kept.
                iterator.remove();
            }
        }
        // With no menu info the view gets status "-1" and init false; the other path reports the
        // real status with init true.
        if (cloudServiceInfo.getCloudSetMenuInfo() == null) {
            view.setCloudStatus("-1", false, cloudServiceInfo);
        } else {
            String status = cloudServiceInfo.getCloudSetMenuInfo().getStatus();
            if (TextUtils.equals(status, "7")) {
                isCloudActive = true;
                devCap = cloudServiceInfo.getDevCap();
                // The fourth character flags multi-split: devCap "0001" gives true, while "abc" is
                // too short and leaves isMultiSplit false.
                if (!TextUtils.isEmpty(devCap) && devCap.length() >= 4) {
                    isMultiSplit = devCap.charAt(3) == '1';
                }
            } else {
                // Without an active service, the multi-split flag and sub-devices come from the
                // locally cached Device instead.
                Device device = DeviceManager.getInstance().getDevice(deviceId);
                if (device != null) {
                    isMultiSplit = device.isMultiSplit;
                }
                if (isMultiSplit && device.subDeviceListIsNotEmpty()) {
                    subDevices = new ArrayList<>();
                    for (Device.SubDevice subDev : device.subDevList) {
                        // Maps each sub-device onto DownloadItem fields: tag is the display name,
                        // level the channel number, name the device id, url the sub id, and size 1
                        // for online or 0 for offline.
                        DownloadItem subDevice = new DownloadItem();
                        subDevice.tag = subDev.subDevName;
                        subDevice.level = subDev.chnNum;
                        subDevice.name = subDev.devId;
                        subDevice.url = subDev.subId;
                        subDevice.size = subDev.isOnline ? 1 : 0;
                        subDevices.add(subDevice);
                    }
                }
            }
            view.setCloudStatus(status, true, cloudServiceInfo);
        }
    }

    /**
     * First stage of a transfer only: the target is stored and this device's push messages are
     * deleted; the transfer request itself goes out when that deletion reports back through
     * onViewEvent.
     */
    public void transferDevice(String devId) {
        dismissAll();
        selectedDeviceId = devId;
        sdkManager.deleteDevicePushMessages(deviceId);
    }

    @Override
    public void onViewEvent(DataResult viewEvent) {
        super.onViewEvent(viewEvent);
        switch (viewEvent.getCmd()) {
            case deleteDevicePushMsg:
                // Second stage of the transfer, relying on the selectedDeviceId stored by
                // transferDevice.
                deviceManager.transferCloudService(deviceId, selectedDeviceId);
                break;
        }
    }

    /**
     * Device results are not used by this screen.
     */
    @Override
    public void onDevResult(String error, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        // Service menu list: shown only on code 0, but the sub-device reload below runs whatever
        // the code.
        if (cmd == PlatResult.PlatCmd.getCloudstoreService) {
            dismissLoading();
            if (code == 0) {
                CloudstoreServiceResult result1 = (CloudstoreServiceResult) result;
                view.showCloudServices(result1.getMenuInfos());
            }
            if (isMultiSplit && isCloudActive) {
                // also load the sub device list
                refreshCloudService();
            }
        } else if (result.getPlatCmd() == PlatResult.PlatCmd.getSubDevListRecord) {
            dismissLoading();
            GetSubDevListRecordResult result1 = (GetSubDevListRecordResult) result;
            List<DownloadItem> downloadItems = result1.subDevList;
            // A null or empty list keeps the previous subDevices.
            if (downloadItems != null && !downloadItems.isEmpty()) {
                subDevices = new ArrayList<>();
                subDevices.addAll(result1.subDevList);
            }
        } else if (result.getPlatCmd() == PlatResult.PlatCmd.transferCloudService) {
            dismissLoading();
            // Success returns result code 1 with the target id under the same key initFromIntent
            // reads, and closes the screen; failure keeps it open and shows a message.
            if (result.getResponseCode() == 0) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_CLOUD_DEVICE_ID", selectedDeviceId);
                activity.setResult(1, intent);
                activity.finish();
            } else {
                showLoadingMessage(activity.getString(R.string.set_failed));
            }
        } else if (result.getPlatCmd() == PlatResult.PlatCmd.queryOrder) {
            QueryOrderResult result1 = (QueryOrderResult) result;
            if (result.getResponseCode() == 0) {
                // Only status "1" counts as paid; the activity result becomes 2, but the screen
                // stays open.
                if (TextUtils.equals("1", result1.status)) {
                    activity.setResult(2);
                    isPaid = true;
                }
            }
        } else if (result.getPlatCmd() == PlatResult.PlatCmd.paymentFree) {
            if (result.getResponseCode() == 0) {
                activity.setResult(2);
                isPaid = true;
            }
        }
    }

    /**
     * Clears dialogs and asks deviceManager to remove this device's share; onPlatResult handles no
     * result for that call.
     */
    public void cancelCloudService() {
        dismissAll();
        deviceManager.removeDeviceShare(deviceId);
    }

    /**
     * Builds an unshown dialog listing the filtered cloudServiceList. When that list is empty it
     * shows a toast and returns null, so callers must check for null. A pick calls transferDevice
     * with that row's device id.
     */
    public Dialog createTransferDialog() {
        List<String> deviceNames = new ArrayList<>();
        for (DeviceCloudServiceInfo info : cloudServiceList) {
            deviceNames.add(info.getDeviceName());
        }
        if (deviceNames.isEmpty()) {
            showShortToast(activity.getString(R.string.nothing_to_choose));
            return null;
        }
        Dialog customDialog = new Dialog(activity, R.style.Dialog_FS);
        View dialogView = View.inflate(activity, R.layout.dialog_list_transfer, null);
        customDialog.setContentView(dialogView);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_list_dev);
        DeviceNameAdapter deviceNameAdapter = new DeviceNameAdapter(activity, deviceNames);
        deviceNameAdapter.setItemClickListener(new DeviceNameAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                DeviceCloudServiceInfo transferDevice = cloudServiceList.get(position);
                transferDevice(transferDevice.getDeviceId());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(deviceNameAdapter);
        return customDialog;
    }

    /**
     * Plain name list used by both dialogs; the listener reports the bound position, which each
     * caller uses as an index into its own source list.
     */
    static class DeviceNameAdapter extends RecyclerView.Adapter<DeviceNameAdapter.NameViewHolder> {
        Context context;
        List<String> names;

        public DeviceNameAdapter(Context context, List<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public DeviceNameAdapter.NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_transfer_service_device_list, parent, false);
            return new NameViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(DeviceNameAdapter.NameViewHolder holder, final int position) {
            holder.nameView.setText(names.get(position));
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // itemClickListener must be set before the first click; both dialogs set it
                    // right after creating the adapter.
                    itemClickListener.onItemClick(position);
                }
            });
        }

        OnItemClickListener2 itemClickListener;

        public void setItemClickListener(OnItemClickListener2 listener) {
            itemClickListener = listener;
        }

        interface OnItemClickListener2 {
            void onItemClick(int position);
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        class NameViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            public NameViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_cloud_service_device_name);
            }
        }
    }

}
