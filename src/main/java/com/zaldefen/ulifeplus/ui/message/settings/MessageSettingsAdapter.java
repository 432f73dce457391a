/*
 * Adapts a list of MessagePushStatus entries to rows that show the device's name and a switch for
 * its push flag. Each view holder gets one checked-change listener when it is created. That
 * listener reads the holder's position at event time, so a recycled holder reports the row it
 * currently shows. Changes go to the single listener set through setListener.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.content.Context;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import adapter.ItemViewHolder;

import device.DeviceManager;

import logging.Logger;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.suke.widget.SwitchButton;

import java.util.List;

public class MessageSettingsAdapter extends BaseItemAdapter<MessagePushStatus> {

    private OnSwitchChangeListener listener;

    public MessageSettingsAdapter(Context context, int layoutResId, List<MessagePushStatus> messagePushStatuses) {
        super(context, layoutResId, messagePushStatuses);
    }

    @Override
    protected void onViewHolderCreated(ViewGroup parent, final ItemViewHolder holder, int viewType) {
        LSwitchButton switchButton = holder.getView(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // With no listener set, switch changes are ignored here.
                if (listener != null) {
                    int position = holder.getAdapterPosition();
                    Logger.log("SettingsNewRecyclerViewAdapter", "onCheckedChanged >>> position" + position + " >>> isChecked=" + isChecked);
                    listener.onSwitchChanged(view, position, isChecked);
                }
            }
        });
    }

    @Override
    protected void bindItem(ItemViewHolder holder, MessagePushStatus messagePushStatus, int position) {
        // The name comes from the DeviceManager entry for the status's device id, not from the
        // status itself.
        Device device = DeviceManager.getInstance().getDevice(messagePushStatus.getDeviceId());
        holder.setText(R.id.tv_name, device.deviceName);
        LSwitchButton switchButton = holder.getView(R.id.switch_button);
        // The switch is reset to the stored flag each time the row is bound.
        switchButton.setChecked(items.get(position).isStatus());
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(SwitchButton view, int position, boolean isChecked);
    }

    public void setListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }
}
