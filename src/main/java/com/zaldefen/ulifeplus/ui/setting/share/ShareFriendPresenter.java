/*
 * Holds the device's share list, sends share, unshare and list requests, and turns each platform
 * response into view updates. shareDevice and deleteShare store the target id in pendingUserId
 * before sending, because the handler gets only a command and a response code. On success
 * onPlatResult uses that id to add to or remove from friendIds; on failure it shows an error
 * toast. The handler always uses the id stored last.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import com.obravia.platform.api.result.GetShareUserListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;

import app.misc.ErrorMessages;
import app.ui.DevicePresenter;

import java.util.ArrayList;
import java.util.List;

public class ShareFriendPresenter extends DevicePresenter<ShareView> {
    /**
     * Passed to the view by reference on every update, so the adapter shows this same list.
     */
    protected List<String> friendIds = new ArrayList<>();
    private String pendingUserId;

    @Override
    public void onDevResult(String s, DevResult devResult) {

    }

    @Override
    public void onPlatResult(PlatResult result) {
        int respCode = result.getResponseCode();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        if (cmd == PlatResult.PlatCmd.shareSmartDevice) {
            dismissLoading();
            if (respCode == 0) {
                showShortToast(activity.getString(R.string.sharefriend_success));
                // Sharing with an account that is already listed does not add it twice.
                if (!friendIds.contains(pendingUserId)) {
                    friendIds.add(pendingUserId);
                }
                view.showFriends(friendIds);
                view.resetInput();
            } else {
                showShortToast(ErrorMessages.getMessage(respCode));
            }
        }else if (cmd == PlatResult.PlatCmd.getShareUserList){
            dismissLoading();
            GetShareUserListResult  getShareUserListResult = (GetShareUserListResult) result;
            // Appends the returned ids to those already held.
            friendIds.addAll(getShareUserListResult.shareUserList);
            view.showFriends(friendIds);
        }else if (cmd == PlatResult.PlatCmd.unbindSharedSmartDevice) {
            dismissLoading();
            if (respCode == 0) {
                // Removes the first entry equal to the stored id; if none matches, the list is
                // unchanged.
                friendIds.remove(pendingUserId);
                view.showFriends(friendIds);
            }else {
                showShortToast(ErrorMessages.getMessage(respCode));
            }
        }
    }

    public void deleteShare(String friendId) {
        dismissAll();
        this.pendingUserId=friendId;
        deviceManager.unbindSharedSmartDevice(friendId,deviceId);
    }

    public void shareDevice(String pendingUserId) {
        dismissAll();
        this.pendingUserId = pendingUserId;
        deviceManager.shareSmartDevice(pendingUserId, deviceId, "", 1);
    }

    public void loadShareUsers() {
        dismissAll();
        deviceManager.getShareUserList(deviceId);
    }
}
