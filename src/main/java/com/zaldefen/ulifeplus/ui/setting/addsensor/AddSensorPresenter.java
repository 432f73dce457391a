/*
 * Presenter for the sensor list screen: it sends sensor requests and forwards their replies to a
 * SensorAddView. Listing, adding, renaming and platform-side deleting go through deviceManager,
 * while state queries, device-side deleting and strobe siren calls go through deviceSession.
 * Replies arrive later through onPlatResult and onDevResult. Only replies with response code 0
 * reach the view, and any other code produces no view callback. The finishOnSuccess flag is the
 * only state carried from a request to its reply.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetIotSensorStateResult;

import app.model.DeviceEntry;

import java.util.List;

import app.ui.DevicePresenter;

import app.device.model.FirmwareInfo;

public class AddSensorPresenter extends DevicePresenter<SensorAddView> {

    /**
     * Set by modifySensorInfo and read when the modifyDevSensorInfo reply arrives; a second modify
     * call before the first reply overwrites it, so the older reply is handled with the newer
     * value.
     */
    private boolean finishOnSuccess;

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        // Only the two platform commands below are handled; every other platform reply falls to
        // default and is ignored.
        switch (platCmd) {
            case getDevSensorList: {
                GetDevSensorListResult getDevSensorListResult = (GetDevSensorListResult) result;
                if (getDevSensorListResult.getResponseCode() == 0) {
                    List<DeviceEntry> list = getDevSensorListResult.devSensorList;
                    view.showDevSensors(list);
                }
                break;
            }
            case modifyDevSensorInfo:
                if (responseCode == 0) {
                    // When the caller passed false, a successful rename produces no view callback
                    // at all.
                    if (finishOnSuccess) view.onSensorModified();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDevResult(String devId, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        switch (devCmd) {
            case deleteIotSensor:
                if (responseCode == 0) {
                    view.onSensorDeleted();
                }
                break;
            case getIotSensorState:
                if (responseCode == 0) {
                    // The cast relies on getIotSensorState replies being GetIotSensorStateResult
                    // instances; the firmware info list and the strobe siren state go to the view
                    // in one call.
                    GetIotSensorStateResult getIotSensorStateResultnew = (GetIotSensorStateResult) result;
                    List<FirmwareInfo> list = getIotSensorStateResultnew.iotSensorInfos;
                    int strobeSirenState = getIotSensorStateResultnew.strobeSirenState;
                    view.showIotSensors(list, strobeSirenState);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取传感器列表,返回结果在SensorAddView的showDevSensors方法
     */
    public boolean getSensorList(String devId) {
        return deviceManager.getDevSensorList(devId);
    }

    /**
     * 修改传感器信息
     *
     * @param devId         设备id
     * @param iotSensorId   传感器id
     * @param iotSensorName 传感器名字
     */
    public boolean modifySensorInfo(String devId, String iotSensorId, int state, String iotSensorName, boolean finishOnSuccess) {
        // Stored before the request is sent, so the flag is already in place when the reply is
        // handled.
        this.finishOnSuccess = finishOnSuccess;
        // The request takes the name before the state and the id after it.
        return deviceManager.modifyDevSensorInfo(devId, iotSensorName, state, iotSensorId);
    }

    /**
     * 获取传感器状态
     */
    public boolean queryIotSensorState(int channel, int triggerMode, String devId) {
        return deviceSession.getIotSensorState(channel, triggerMode, devId);
    }

    public boolean addNewSensor(String iotSensorName, String iotSensorId, int iotSensorType,
                                int iotSensorState, String acountDevId, String deviceId) {
        return deviceManager.addDevSensor(iotSensorName, iotSensorId, iotSensorType, iotSensorState, acountDevId, deviceId);
    }

    public boolean deleteDevSensor(String iotSensorName, String iotSensorId) {
        return deviceManager.deleteDevSensor(iotSensorName, iotSensorId);
    }

    public boolean deleteIotSensor(int triggerModel, String iotSensorId) {
        // the device call always uses channel 0
        return deviceSession.deleteIotSensor(0, iotSensorId);
    }

    public boolean setIotStrobeSirenState(int channel, int triggerMode) {
        return deviceSession.setIotStrobeSirenState(channel, triggerMode);
    }

    public boolean pairStrobeSiren(int channel, int triggerMode, String iotSensorId, int alarmMode, int enable) {
        return deviceSession.setIotSensorState(channel, triggerMode, iotSensorId, alarmMode, enable);
    }
}
