/*
 * Decides whether the alert shown by IotPushActivity has been handled by a scene.
 * bindPushSubscription stores the id to match and requests the scene task list. For each type-1
 * task in that result, the presenter starts a getSceneIfExeList query by task id. When a returned
 * record's name equals the stored id, it marks the alarm handled and tells the view through
 * dismissNotification. setSpeakerState passes its state to the device session's
 * stopIotStrobeSiren.
 */
package com.zaldefen.ulifeplus.ui.notification;

import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import app.model.Channel;
import app.model.Record;

import app.ui.DevicePresenter;

public class IotPushPresenter extends DevicePresenter<NotificationCallback> {

    /**
     * Once set, later task-list results start no more scene queries; nothing here sets it back to
     * false.
     */
    private boolean alarmHandled = false;
    private String pushDeviceId;

    @Override
    public void onDevResult(String uid, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        switch (cmd) {
            case getSceneIfExeList: {
                if (code == 0) {
                    for (Record record : ((GetSceneIfExeListResult) result).ifSensorList) {
                        // Every matching record calls dismissNotification, so several matches call
                        // it several times.
                        if (pushDeviceId != null && pushDeviceId.equals(record.name)) {
                            this.alarmHandled = true;
                            view.dismissNotification();
                        }
                    }
                }
                break;
            }
            case getSceneTaskList: {
                GetSceneTaskListResult taskListResult = (GetSceneTaskListResult) result;
                if (taskListResult.getResponseCode() == 0) {
                    for (Channel channel : taskListResult.sceneTaskList) {
                        if (channel.type == 1
                                && !alarmHandled) {
                            runScene(channel.id);
                        }
                    }
                }
                break;
            }
        }
    }

    public boolean runScene(int id) {
        return deviceManager.getSceneIfExeList(id);
    }

    public boolean loginAccount(String userName, String password) {
        return deviceManager.getSceneTaskList(userName, password);
    }

    public void bindPushSubscription(String deviceId, String phoneNumber, String userid) {
        this.pushDeviceId = deviceId;
        // The userName and uid are passed on as getSceneTaskList's two arguments, in that order.
        loginAccount(phoneNumber, userid);
    }

    public boolean setSpeakerState(int state) {
        return deviceSession.stopIotStrobeSiren(state);
    }

}
