/*
 * Drives the device settings screen. refreshDevice looks the device up in DeviceManager, shows its
 * capability rows, then sends reads to the device; their replies come back through onDevResult and
 * fill in the switches. Platform replies for the sensor list, cloud plans and unbinding come back
 * through onPlatResult. Every setter passes 0 as the first argument, sends one change, and reports
 * only a failure, as a toast. devParamInfo and smdAlarm cache the last reads so the PIR and
 * smart-motion setters can resend the current sensitivity. Until those replies arrive, the setters
 * send 0.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetSmdAlarmResult;
import com.obravia.platform.device.result.GetSmdObjAlarmResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import java.util.List;

import app.device.model.DevParamInfo;
import app.misc.ErrorMessages;
import app.misc.ToastUtils;
import app.ui.DevicePresenter;
import device.DeviceManager;
import responses.CloudstoreServiceResult;

/**
 * Loads the device's capabilities and switch states for the settings screen, sends each switch
 * change to the device, and deletes (unbinds) the device.
 */
public class DevSettingPresenter extends DevicePresenter<DevSettingView> {
    /**
     * True once a cloud-store reply for this device lists a plan in service (status 1 or 2).
     */
    public boolean hasCloudStore;

    /**
     * Set by each refreshDevice. It stays null until then, or when DeviceManager does not know
     * deviceId; setSwitch then skips the local status, and reset treats the device as owned.
     */
    private Device device;
    /**
     * Last parameters read from the device; the PIR switch is sent with its sensitivity.
     */
    private DevParamInfo devParamInfo;
    /**
     * Last smart-motion settings read from the device; the switch is sent with its sensitivity
     * and areas.
     */
    private GetSmdAlarmResult smdAlarm;

    /**
     * Shows the rows the device supports, asks the platform for an owned cloud device's plans,
     * then asks an owned device for its parameters, night mode and smart-motion switches.
     */
    public void refreshDevice() {
        // Looked up on every refresh. A missing device stops the refresh before any view call.
        device = DeviceManager.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        DevCap devCap = device.getDevCap();
        view.showDevCap(device, devCap);
        view.showNewerVersion(device.hasDevNewUpdate);
        if (device.isOwn && device.isSuportCloud) {
            // getCloudstoreService: the Cloud row shows the plan's end (yyyy/MM/dd)
            deviceManager.removeDeviceShare(deviceId);
        }
        // Device reads need a session and an owned device, so a shared device shows only its
        // capability rows and its update flag.
        if (deviceSession == null || !device.isOwn) {
            return;
        }
        deviceSession.getDevParamInfo(0);
        // With no capability info only the parameter read is sent, so the night and smart-motion
        // rows receive no state.
        if (devCap != null) {
            if (devCap.hasNightVison) {
                deviceSession.getDevNightSwitch(0);
            }
            // Smart-motion reads go through the device's connection rather than deviceSession.
            // Only capability value 1 enables them.
            if (devCap.smartMotionDetection == 1) {
                device.getConnection().getSmdAlarm(0);
            }
            if (devCap.smartObjMotionDetection == 1) {
                device.getConnection().getSmdObjAlarm(0);
            }
        }
    }

    /**
     * The scene-task row is shown once the platform lists at least one sensor for the device.
     */
    public void checkSceneTask() {
        deviceManager.getDevSensorList(deviceId);
    }

    public void setLedSwitch(boolean on) {
        deviceSession.setDevLedSwitch(0, on ? 1 : 0);
    }

    public void setRecord(boolean on) {
        deviceSession.setDevRecord(0, on ? 1 : 0);
    }

    public void setPirDetect(boolean on) {
        // Resends the last read pirDetect value, so toggling keeps the sensitivity. Before any
        // getDevParamInfo reply it is 0.
        int sensitivity = devParamInfo == null ? 0 : devParamInfo.pirDetect;
        deviceSession.setPirDetect(0, on ? 1 : 0, sensitivity);
    }

    public void setSmdAlarm(boolean on) {
        int sensitivity = smdAlarm == null ? 0 : smdAlarm.sensitivity;
        // Resends the cached sensitivity and areas; before any getSmdAlarm reply these are 0 and
        // null.
        deviceSession.setSmdAlarm(0, on ? 1 : 0, sensitivity, smdAlarm == null ? null : smdAlarm.areas);
    }

    public void setSmdObjAlarm(boolean on) {
        deviceSession.setSmdObjAlarm(0, on ? 1 : 0);
    }

    public void setSwitch(boolean on) {
        deviceSession.setDevSwitch(0, on ? 1 : 0);
        if (device != null) {
            // The local camera status changes at once, without waiting for the device. A failed
            // set shows a toast in onDevResult but leaves this value as set.
            device.setCamSwitchStatus(on ? 1 : 0);
        }
    }

    public void setMicSwitch(boolean on) {
        deviceSession.setDevMicSwitch(0, on ? 1 : 0);
    }

    /**
     * Rotating the picture flips it both ways (mode 3); off is mode 0.
     */
    public void setVideoMode(boolean isFlip) {
        deviceSession.setVideoMode(0, isFlip ? 3 : 0);
    }

    /**
     * Sets this device's push notifications on (non-zero level) or off (0).
     */
    public void applyLevel(int level) {
        // Any non-zero level turns push on: 2 and -1 both give true, and only 0 gives false.
        deviceManager.setPushStatusBatch(new String[]{deviceId}, new boolean[]{level != 0});
    }

    /**
     * Unbinds the device from the current user; the reply returns to the main screen.
     */
    public void reset() {
        // The loading indicator is dismissed when the unbindSmartDevice reply reaches
        // onPlatResult, whether it succeeded or failed.
        showLoading(false);
        deviceManager.unbindSmartDevice(deviceId, device == null || device.isOwn);
    }

    @Override
    public void onPlatResult(PlatResult result) {
        int code = result.getResponseCode();
        switch (result.getPlatCmd()) {
            case getDevSensorList:
                if (code == 0) {
                    GetDevSensorListResult listResult = (GetDevSensorListResult) result;
                    // A reply without devId is treated as this device's. A reply naming another
                    // device is ignored.
                    if (listResult.devId == null || TextUtils.equals(listResult.devId, deviceId)) {
                        // A null or empty sensor list hides the scene row.
                        view.showIotSensor(listResult.devSensorList != null && !listResult.devSensorList.isEmpty());
                    }
                }
                break;
            case unbindSmartDevice:
                dismissLoading();
                if (code == 0) {
                    deviceManager.refreshDeviceList();
                    startActivityAndFinish(MainActivityCM.class);
                } else {
                    // On failure the screen stays open and shows the platform error text.
                    showShortToast(ErrorMessages.getMessage(code));
                }
                break;
            case getCloudstoreService:
                if (code == 0) {
                    List<CloudSetMenuInfo> infos = ((CloudstoreServiceResult) result).getMenuInfos();
                    if (infos != null) {
                        for (CloudSetMenuInfo info : infos) {
                            // Each matching plan with status 1 or 2 overwrites the message, so the
                            // last such entry in the list decides the date shown.
                            if (TextUtils.equals(info.getDeviceId(), deviceId)
                                    && ("1".equals(info.getStatus()) || "2".equals(info.getStatus()))) {
                                hasCloudStore = true;
                                // The end time is read as epoch seconds and multiplied by 1000 for
                                // milliseconds, so "1700000000" becomes 1700000000000 ms. A
                                // non-numeric value throws NumberFormatException.
                                view.showMessage(DateFormat.format("yyyy/MM/dd",
                                        Long.parseLong(info.getPreinvalidTime()) * 1000).toString());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDevResult(String devId, DevResult result) {
        // Replies for every device share this callback, so the ones for other devices are dropped
        // here.
        if (!TextUtils.equals(devId, deviceId)) {
            return;
        }
        int code = result.getResponseCode();
        switch (result.getDevCmd()) {
            case getDevParamInfo:
                if (code == 0) {
                    // Cached so setPirDetect can resend its pirDetect value as the sensitivity.
                    devParamInfo = ((GetDevParamInfoResult) result).getDevParamInfo();
                    if (devParamInfo != null) {
                        view.showRecord(devParamInfo.recordSwitch == 1);
                        view.showPirDetect(devParamInfo.pirDetectSwitch == 1);
                        view.showLedSwitch(devParamInfo.ledSwitch == 1);
                        view.showCamSwitch(devParamInfo.cameraSwitch == 1);
                        view.showMicSwitch(devParamInfo.micSwitch == 1);
                        // 3 is the flip value setVideoMode sends; any other mirrorMode shows the
                        // switch off.
                        view.showVideoMode(devParamInfo.mirrorMode == 3);
                        view.showDevParamInfo(devParamInfo);
                    }
                }
                break;
            case getDevNightSwitch:
                if (code == 0) {
                    GetDevNightSwitchResult night = (GetDevNightSwitchResult) result;
                    view.showDayNight(night.getDayNight() == 1, night.getAuto() == 1);
                }
                break;
            case getSmdAlarm:
                if (code == 0) {
                    // The whole result is kept so setSmdAlarm can resend its sensitivity and
                    // areas.
                    smdAlarm = (GetSmdAlarmResult) result;
                    view.showSmdAlarm(smdAlarm.smdSwitch == 1);
                }
                break;
            case getSmdObjAlarm:
                if (code == 0) {
                    view.showSmdObjAlarm(((GetSmdObjAlarmResult) result).smdSwitch == 1);
                }
                break;
            case setDevLedSwitch:
            case setDevRecord:
            case setPirDetect:
            case setSmdAlarm:
            case setSmdObjAlarm:
            case setDevSwitch:
            case setDevMicSwitch:
            case setVideoMode:
                // Set commands report only failures. On success nothing is shown or re-read.
                if (code != 0) {
                    ToastUtils.showIconToast(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(code), R.dimen.w_22px);
                }
                break;
            default:
                break;
        }
    }
}
