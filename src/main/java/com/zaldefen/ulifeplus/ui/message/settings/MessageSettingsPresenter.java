/*
 * Loads each device's message push flag from the platform and applies changes to it, with both
 * requests answered through onPlatResult. A successful getDevPushStatus turns the returned
 * id-to-flag map into MessagePushStatus entries for devices that DeviceManager knows and sends
 * them to the view. setPushStatus changes one entry at once and remembers its old value. A failed
 * setDevPushStatus puts that value back and redraws, while a success copies every entry's flag
 * into its Device.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;

import app.data.PlatformModule;

import device.DeviceManager;

import app.misc.ErrorMessages;

import app.ui.DevicePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageSettingsPresenter extends DevicePresenter<MessageSettingsView> {

    /**
     * The same list is handed to the view, so adapter positions index it directly.
     */
    private List<MessagePushStatus> messagePushStatuses = new ArrayList<>();

    /**
     * The entry changed by the latest setPushStatus call; together with pendingPrevious it lets a
     * failed request restore the old value.
     */
    private MessagePushStatus pendingStatus;

    private boolean pendingPrevious;

    @Override
    public void onDevResult(String uid, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult result) {
        dismissLoading();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        if (PlatResult.PlatCmd.getDevPushStatus == cmd) {
            // get push status
            if (code == 0) {
                GetDevPushStatusResult r = (GetDevPushStatusResult) result;
                Map<String, Boolean> map = r.getDevPushStatus();
                // A null map returns early, leaving the current list and view unchanged.
                if (map == null) {
                    return;
                }
                Set<String> idSet = map.keySet();
                Iterator<String> iterator = idSet.iterator();
                List<MessagePushStatus> messagePushStatuses = new ArrayList<>();
                while (iterator.hasNext()) {
                    String deviceId = iterator.next();
                    Device device = DeviceManager.getInstance().getDevice(deviceId);
                    // Ids with no DeviceManager entry are skipped, so the list can be shorter than
                    // the map; row order follows the map's key iteration.
                    if (device == null) {
                        continue;
                    }
                    Boolean aBoolean = map.get(deviceId);
                    MessagePushStatus status = new MessagePushStatus(deviceId, aBoolean);
                    messagePushStatuses.add(status);
                }
                this.messagePushStatuses = messagePushStatuses;
                view.showPushStatuses(messagePushStatuses);
            } else {
                showShortToast(ErrorMessages.getMessage(code));
            }
        } else if (PlatResult.PlatCmd.setDevPushStatus == cmd) {
            // set push status
            if (code == 0) {
                // Every entry's flag is copied into its Device, not only the entry just changed.
                for (int i = 0; messagePushStatuses != null && i < messagePushStatuses.size(); i++) {
                    MessagePushStatus messagePushStatus = this.messagePushStatuses.get(i);
                    Device device = DeviceManager.getInstance().getDevice(messagePushStatus.getDeviceId());
                    if (device != null) {
                        device.setPushMsgOpen(messagePushStatus.isStatus());
                    }
                }
            } else {
                // Rolls the local flag back and redraws, so the switch shows the stored value
                // again.
                if (pendingStatus != null) {
                    pendingStatus.setStatus(pendingPrevious);
                    pendingStatus = null;
                    view.showPushStatuses(messagePushStatuses);
                }
                showShortToast(ErrorMessages.getMessage(code));
            }
        }
    }

    public void loadPushStatus() {
        // The request's outcome comes back through onPlatResult.
        dismissAll();
        // get push status
        PlatformModule.getInstance().getDevPushStatus();
    }

    public void setPushStatus(int position, boolean checked) {
        dismissAll();
        // set push status
        pendingStatus = messagePushStatuses.get(position);
        // For example, turning position 2 from off to on saves false here, sets the entry to true
        // and sends its id with true; if the platform answers with a nonzero code, the entry goes
        // back to false.
        pendingPrevious = pendingStatus.isStatus();
        messagePushStatuses.get(position).setStatus(checked);
        String uids[] = new String[]{messagePushStatuses.get(position).getDeviceId()};
        boolean[] sts = new boolean[]{messagePushStatuses.get(position).isStatus()};
        PlatformModule.getInstance().setPushStatusBatch(uids, sts);
    }

}
