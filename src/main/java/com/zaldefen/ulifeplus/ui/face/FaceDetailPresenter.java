/*
 * Sends a face's edited details or its push setting through either the platform module or the
 * device session, chosen per device by aiSupportType, and turns the replies into view calls and
 * error toasts. Both reply paths dismiss loading; a successful store calls view.setLoading(true),
 * and failures show the message mapped from the response code.
 */
package com.zaldefen.ulifeplus.ui.face;

import app.ui.DevicePresenter;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;

import device.DeviceManager;
import app.data.PlatformModule;
import app.misc.ErrorMessages;

public class FaceDetailPresenter extends DevicePresenter<LoadingView> {

    @Override
    public void onPlatResult(PlatResult result) {
        dismissLoading();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int respCode = result.getResponseCode();
        // On the platform path a failed store also calls setLoading(false), which the device path
        // does not.
        if (PlatResult.PlatCmd.storeFaceImage == cmd) {
            if (respCode == 0) {
                view.setLoading(true);
            } else {
                showShortToast(ErrorMessages.getMessage(respCode));
                view.setLoading(false);
            }
        } else if (PlatResult.PlatCmd.setFaceBack == cmd) {
            if (respCode != 0) {
                showShortToast(ErrorMessages.getMessage(respCode));
            }
        }
    }

    /**
     * The device is found by the deviceId argument; aiSupportType 1 goes to the platform, and any
     * other value goes to deviceSession.
     */
    public void updateFaceInfo(int id, String deviceId, String faceId, String name, int sex, int type, String tag, int flag) {
        dismissAll();
        Device device = DeviceManager.getInstance().getDevice(deviceId);
        int aiSupportType = device.aiSupportType;
        if(aiSupportType == 1) {
            PlatformModule.getInstance().storeFaceImage(deviceId, faceId, name, sex, type, tag, 1);
        } else{
            // The device-session call takes tag before type and also takes the numeric id.
            deviceSession.storeFaceImage(0, faceId, name, tag, type, id, sex, 1);
        }
    }

    /**
     * Routes the push flag the same way as updateFaceInfo, choosing the path by aiSupportType.
     */
    public void updatePush(String deviceId, int id, String name, int flag) {
        dismissAll();
        Device device = DeviceManager.getInstance().getDevice(deviceId);
        int aiSupportType = device.aiSupportType;
        if (aiSupportType == 1) {
            PlatformModule.getInstance().setFaceBack(deviceId, id, name, flag);
        } else {
            deviceSession.aiSetFaceBack(0, id, name, flag);
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int respCode = result.getResponseCode();
        // Only the two face commands are handled; any other command leaves loading as it is.
        switch (cmd) {
            case aiStoreFaceImage:
                dismissLoading();
                if (respCode == 0) {
                    view.setLoading(true);
                } else {
                    showShortToast(ErrorMessages.getMessage(respCode));
                }
                break;
            case aiSetFaceBack:
                dismissLoading();
                if (respCode != 0) {
                    showShortToast(ErrorMessages.getMessage(respCode));
                }
                break;
        }
    }

}
