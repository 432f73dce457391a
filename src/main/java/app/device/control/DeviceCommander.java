/*
 * Drives one device over the platform session between construction and disconnect: the constructor
 * registers this object under the device id, and disconnect removes that registration before the
 * inherited teardown, so replies reach onRecvCallBack only in that window. Outgoing commands take
 * one of two shapes: a typed request class that carries the command's own arguments, or the
 * generic UlifeDevRequest that carries a numeric command code, with or without proID. Each task is
 * built either as (request, timeout in ms) or in a five-value form that also carries an
 * operationId. Every shorter overload fills in null or fixed values and delegates to a fuller form
 * of the same command.
 */
package app.device.control;

import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.ulife.request.AddNewIotSensorRequest;
import com.obravia.platform.device.ulife.request.AiDeleteFaceRequest;
import com.obravia.platform.device.ulife.request.AiGetEveryBodyRequest;
import com.obravia.platform.device.ulife.request.AiGetRelationListRequest;
import com.obravia.platform.device.ulife.request.AiSetFaceBackRequest;
import com.obravia.platform.device.ulife.request.AiStoreFaceImageRequest;
import com.obravia.platform.device.ulife.request.CancelUpdateRequest;
import com.obravia.platform.device.ulife.request.DeleteDeviceRecordFileByTimeRequest;
import com.obravia.platform.device.ulife.request.DeleteFileFormDevRequest;
import com.obravia.platform.device.ulife.request.DeleteIotSensorRequest;
import com.obravia.platform.device.ulife.request.FormatDevSdCardRequest;
import com.obravia.platform.device.ulife.request.GetAllAlarmListRequest;
import com.obravia.platform.device.ulife.request.GetAllRecordListRequest;
import com.obravia.platform.device.ulife.request.GetFileForDayRequest;
import com.obravia.platform.device.ulife.request.GetFileForMonthRequest;
import com.obravia.platform.device.ulife.request.GetIotSensorStateRequest;
import com.obravia.platform.device.ulife.request.GetRefreshAlarmRecordListRequest;
import com.obravia.platform.device.ulife.request.GetRefreshRecordListRequest;
import com.obravia.platform.device.ulife.request.GetUpgradeInfoRequest;
import com.obravia.platform.device.ulife.request.ModifyStreamPswRequest;
import com.obravia.platform.device.ulife.request.PairIotStrobeSirenRequest;
import com.obravia.platform.device.ulife.request.PtzRequest;
import com.obravia.platform.device.ulife.request.ResetDevTimeRequest;
import com.obravia.platform.device.ulife.request.SetAudioDetectRequest;
import com.obravia.platform.device.ulife.request.SetAutoUpgradeRequest;
import com.obravia.platform.device.ulife.request.SetCryAlarmInfoRequest;
import com.obravia.platform.device.ulife.request.SetDevLedSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevMicSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevNightSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevNtscPalRequest;
import com.obravia.platform.device.ulife.request.SetDevRecordRequest;
import com.obravia.platform.device.ulife.request.SetDevRingRequest;
import com.obravia.platform.device.ulife.request.SetDevSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevTempRequest;
import com.obravia.platform.device.ulife.request.SetDevWifiInfoRequest;
import com.obravia.platform.device.ulife.request.SetIotSensorStateRequest;
import com.obravia.platform.device.ulife.request.SetIotStrobeSirenStateRequest;
import com.obravia.platform.device.ulife.request.SetLightTimeInfoRequest;
import com.obravia.platform.device.ulife.request.SetMotionDetectRequest;
import com.obravia.platform.device.ulife.request.SetPirDetectRequest;
import com.obravia.platform.device.ulife.request.SetSmdAlarmRequest;
import com.obravia.platform.device.ulife.request.SetSmdObjAlarmRequest;
import com.obravia.platform.device.ulife.request.SetSoundLightAlarmRequest;
import com.obravia.platform.device.ulife.request.SetStreamPswRequest;
import com.obravia.platform.device.ulife.request.SetUpdateRequest;
import com.obravia.platform.device.ulife.request.SetVideoModeRequest;
import com.obravia.platform.device.ulife.request.StartDevRingRequest;
import com.obravia.platform.device.ulife.request.UlifeDevRequest;

import app.device.DeviceConnection;

import app.model.PointList;

import app.device.model.DevTimeInfo;

import app.platform.session.DevResultParser;

import app.platform.session.SessionRequestTask;

import java.util.List;

import app.util.BitUtils;

import loader.NativeLoader;

import weekday.ConnType;

/**
 * Each public command builds one platform request from the inherited deviceId, wraps it in a
 * SessionRequestTask and hands it to runTask. A true return means only that the task was queued.
 * The device's answer arrives later through onRecvCallBack. Many methods accept proID without
 * putting it into the request.
 */
public class DeviceCommander extends DeviceConnection implements PlatformSession.OnRecvCallback {

    /**
     * Every command in this class funnels through here, so overriding this protected method in a
     * subclass changes how all of them are dispatched. The runnable goes to the NativeLoader
     * singleton's post rather than running on the caller's thread, which is why the commands can
     * return before anything is sent.
     */
    protected void runTask(Runnable runnable) {
        NativeLoader.getInstance().post(runnable);
    }

    /**
     * All connection state lives in DeviceConnection. Registers under the device id so that the
     * BypassParam messages the platform pushes for this device reach onRecvCallBack.
     */
    public DeviceCommander(String nodeID, String model, String accountID, ConnType type, boolean isPlaybackDevice) {
        // deviceId is read only after super returns, so the registration on the next line must
        // stay after the super call.
        super(nodeID, model, accountID, type, isPlaybackDevice);
        PlatformSession.getSession().addOnRecvCallback(deviceId, this);
    }

    @Override
    public void disconnect() {
        // Unregistering comes first so that no reply is routed to this instance while or after the
        // inherited disconnect tears the connection down.
        PlatformSession.getSession().removeOnRecvCallback(deviceId);
        super.disconnect();
    }

    @Override
    public boolean onRecvCallBack(int sessID, int reqID, String params, int id, BaseResponse response) {
        // DevResultParser gets every raw value of the message; a null result means it produced
        // nothing for this message.
        DevResult result = DevResultParser.parseDevResult(sessID, reqID, params, id, response);
        // On null nothing is posted and false is returned, so unrecognised messages never reach
        // postResult.
        if (result == null) {
            return false;
        }
        // postResult is inherited from DeviceConnection; this is the only place in this class
        // where replies are handed on.
        postResult(result);
        return true;
    }

    @Override
    public boolean getDevParamInfo(int proID) {
        // The three-value UlifeDevRequest form carries proID alongside the code, here 960. The
        // two-value form used by getDevRing and others carries only the device id and the code.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, proID, 960);
        // 10000 ms is the timeout most commands here use; setCallback(this) ties the task's
        // outcome back to this instance.
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setDevRing(int proID, int office) {
        // Only deviceId and office reach the request; proID is not sent.
        SetDevRingRequest setDevRingRequest = new SetDevRingRequest(deviceId, office);
        runTask(new SessionRequestTask(setDevRingRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getDevRing(int proID) {
        // Generic query with code 952 and no proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 952);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setDevSwitch(int proID, int status) {
        // Only the status value is sent with the device id.
        SetDevSwitchRequest setDevSwitchRequest = new SetDevSwitchRequest(deviceId, status);
        runTask(new SessionRequestTask(setDevSwitchRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getDevSwitch(int proID) {
        // Generic query with code 1556 and no proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 1556);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setDevTemperature(int proID, int command, int second, double time, double elapsedRealtime) {
        // The four values go into the request in the order received: command, second, then the two
        // doubles time and elapsedRealtime. proID is not among them.
        SetDevTempRequest setDevTempRequest = new SetDevTempRequest(deviceId, command, second, time, elapsedRealtime);
        runTask(new SessionRequestTask(setDevTempRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean pairIotStrobeSiren(int proID, int optionType) {
        // optionType is the only value besides the device id.
        PairIotStrobeSirenRequest pairIotStrobeSirenRequest = new PairIotStrobeSirenRequest(deviceId, optionType);
        runTask(new SessionRequestTask(pairIotStrobeSirenRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setAutoUpgrade(int proID, int port) {
        // Unlike most setters here, proID is passed into the request together with port.
        SetAutoUpgradeRequest setAutoUpgradeRequest = new SetAutoUpgradeRequest(deviceId, proID, port);
        runTask(new SessionRequestTask(setAutoUpgradeRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean formatDevSdCard(int proID, int port) {
        // port is the only value besides the device id; the one-argument overload fixes it at 1.
        FormatDevSdCardRequest formatDevSdCardRequest = new FormatDevSdCardRequest(deviceId, port);
        // This task uses the five-value form with a 120000 ms timeout, twelve times the usual
        // 10000, and the operationId slot fixed at 0 rather than taken from a caller.
        runTask(new SessionRequestTask(3, formatDevSdCardRequest, 120000, 9, 0).setCallback(this));
        return true;
    }

    @Override
    public boolean deleteIotSensor(int proID, String status) {
        // proID and the status string both go into the request.
        DeleteIotSensorRequest deleteIotSensorRequest = new DeleteIotSensorRequest(deviceId, proID, status);
        runTask(new SessionRequestTask(deleteIotSensorRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setMotionDetect(int proID,int start_time,int end_time,int startPro,int conPro,boolean[] srl,List<String> lv) {
        // The boolean array is collapsed into one int mask, rp, before the request is built. How
        // array positions map to bits is decided in BitUtils.toBitmask.
        int rp = BitUtils.toBitmask(srl);
        // The lv list goes to the request as received, alongside the two times, the two pro values
        // and the mask.
        SetMotionDetectRequest setMotionDetectRequest = new SetMotionDetectRequest(deviceId, start_time, end_time, startPro, conPro, rp, lv);
        runTask(new SessionRequestTask(setMotionDetectRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getDevTemperature(int proID) {
        // Generic query with code 1001 and no proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 1001);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getTimeInfo(int proID) {
        // Generic query with code 997 and no proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 997);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setAudioDetect(int proID, int startPro, int conPro) {
        // startPro and conPro are forwarded in that order; proID is not sent.
        SetAudioDetectRequest setAudioDetectRequest = new SetAudioDetectRequest(deviceId, startPro, conPro);
        runTask(new SessionRequestTask(setAudioDetectRequest, 10000).setCallback(this));
        return true;
    }

    /**
     * Example: getAllAlarmList(p, 5, "a", "b") becomes getAllAlarmList(p, 5, null, "a", "b"), so
     * "a" arrives as cookieId and "b" as onvifCountry.
     */
    @Override
    @Deprecated
    public boolean getAllAlarmList(int proID, int operationId, String ruleId, String cookieId) {
        // Arguments shift one slot to the right. The five-argument form receives null as ruleId,
        // this ruleId as cookieId, and this cookieId as onvifCountry.
        return this.getAllAlarmList(proID, operationId, null, ruleId, cookieId);
    }

    @Override
    public boolean getAllAlarmList(int proID, int operationId, String ruleId, String cookieId, String onvifCountry) {
        // operationId is written into the request itself as well as onto the task on the next
        // line, together with proID and the three strings.
        GetAllAlarmListRequest getAllAlarmListRequest = new GetAllAlarmListRequest(deviceId, proID, operationId, ruleId, cookieId, onvifCountry);
        // 30 * 1000 gives a 30000 ms timeout, and the fourth value is 9, as for formatDevSdCard
        // and getAllRecordList.
        runTask(new SessionRequestTask(3, getAllAlarmListRequest, 30 * 1000, 9, operationId));
        return true;
    }

    @Override
    public boolean getRefreshOldestTime(int proID, int operationId, String gov) {
        // Sent as generic command 1928 with gov as its payload. gov is null when this is reached
        // from the two-argument form.
        UlifeDevRequest setTimezoneRequest = new UlifeDevRequest(deviceId, proID, gov, 1928);
        // In the five-argument task form, the leading 3 and the fourth value are the same
        // constants the other operationId methods use: 9 for formatDevSdCard, getAllAlarmList and
        // getAllRecordList, and 10 for the rest. A new caller of this form should match its
        // neighbours.
        runTask(new SessionRequestTask(3, setTimezoneRequest, 1000 * 10, 10, operationId).setCallback(this));
        return true;
    }

    @Override
    public boolean getDevWifiList(int proID) {
        // Generic query with code 1554 and no proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 1554);
        // Only this command and getFileForDay use the two-value task form with 30000 ms instead of
        // 10000 ms.
        runTask(new SessionRequestTask(request, 30000).setCallback(this));
        return true;
    }

    @Override
    public boolean setIotStrobeSirenState(int proID, int status) {
        // status is the only value besides the device id.
        SetIotStrobeSirenStateRequest setIotStrobeSirenStateRequest = new SetIotStrobeSirenStateRequest(deviceId, status);
        runTask(new SessionRequestTask(setIotStrobeSirenStateRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getAudioDetect(int proID) {
        // Generic query with code 1009 and no proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 1009);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setVideoMode(int proID, int mode) {
        // mode is the only value besides the device id.
        SetVideoModeRequest setVideoModeRequest = new SetVideoModeRequest(deviceId, mode);
        runTask(new SessionRequestTask(setVideoModeRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getUpgradeStatus(int proID) {
        // Sent with proID, like getDevParamInfo.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, proID, 4374);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean addNewIotSensor(int proID, String name, int id) {
        // proID, name and id all go into the request.
        AddNewIotSensorRequest addNewIotSensorRequest = new AddNewIotSensorRequest(deviceId, proID, name, id);
        runTask(new SessionRequestTask(addNewIotSensorRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getUpgradeInfo(int proID, int port, String name, String version, String scalingValue, int timeout) {
        // proID comes before deviceId in this constructor, unlike most requests here. Keep this
        // order rather than aligning it with the other calls.
        GetUpgradeInfoRequest getUpgradeInfoRequest = new GetUpgradeInfoRequest(proID, deviceId, port, name, version, scalingValue, timeout);
        runTask(new SessionRequestTask(getUpgradeInfoRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getLightTimeInfo(int proID) {
        // Generic query with code 1020 and no proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 1020);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getMotionDetect(int proID) {
        // Generic query with code 806 and no proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 806);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getRefreshAlarmRecordList(int proID, int operationId, String deviceName,String uuid) {
        // proID is part of this request; deviceName and uuid follow it.
        GetRefreshAlarmRecordListRequest refreshAlarmRecordListRequest = new GetRefreshAlarmRecordListRequest(deviceId, proID, deviceName, uuid);
        // The 30 s timeout and operationId travel on the task. deviceName is null when this is
        // reached from the three-argument form.
        runTask(new SessionRequestTask(3, refreshAlarmRecordListRequest, 30 * 1000, 10, operationId).setCallback(this));
        return true;
    }

    @Override
    public boolean getBatteryLevel(int proID) {
        // Sent with proID, like getDevParamInfo.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, proID, 2048);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setDevLedSwitch(int proID, int feature) {
        // feature is the only value besides the device id.
        SetDevLedSwitchRequest setDevLedSwitchRequest = new SetDevLedSwitchRequest(deviceId, feature);
        runTask(new SessionRequestTask(setDevLedSwitchRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getCryAlarmInfo(int proID) {
        // Sent with proID, like getDevParamInfo, using code 2338.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, proID, 2338);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setDevMicSwitch(int proID, int audioMode) {
        // audioMode is the only value besides the device id.
        SetDevMicSwitchRequest setDevMicSwitchRequest = new SetDevMicSwitchRequest(deviceId, audioMode);
        runTask(new SessionRequestTask(setDevMicSwitchRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setPrepareNewIotSensor(int proID) {
        // Generic command 2320 without proID, whereas setDeleteAllSensor sends proID with 2326.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 2320);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getDevCapability(int proID) {
        // Generic query with code 969 and no proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 969);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setDevNightSwitch(int proID, int startPro, int conPro) {
        // proID goes into this request after the device id, followed by startPro and conPro.
        SetDevNightSwitchRequest setDevNightSwitchRequest = new SetDevNightSwitchRequest(deviceId, proID, startPro, conPro);
        runTask(new SessionRequestTask(setDevNightSwitchRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getDevInfo(int proID) {
        // Generic query with code 816 and no proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 816);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setDevNtscPal(int proID, int sensitivity) {
        // sensitivity is the only value besides the device id, and it goes into a
        // SetDevNtscPalRequest.
        SetDevNtscPalRequest setDevMotionRequest = new SetDevNtscPalRequest(deviceId, sensitivity);
        runTask(new SessionRequestTask(setDevMotionRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setPirDetect(int proID, int operationId, int mode) {
        // As with GetUpgradeInfoRequest, proID precedes deviceId here.
        SetPirDetectRequest setPirDetectRequest = new SetPirDetectRequest(proID, deviceId, operationId, mode);
        runTask(new SessionRequestTask(setPirDetectRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean aiSetFaceBack(int proID, int startPro, String time_vale, int stopPro) {
        // startPro, time_vale and stopPro are forwarded in that order; proID is not sent.
        AiSetFaceBackRequest aiSetFaceBackRequest = new AiSetFaceBackRequest(deviceId, startPro, time_vale, stopPro);
        runTask(new SessionRequestTask(aiSetFaceBackRequest, 10000).setCallback(this));
        return true;
    }

    /**
     * Example: getFileForMonth(p, 3, "x") becomes getFileForMonth(p, 3, "x", 0), so the task
     * carries operationId 3 and the request carries "x" with conPro 0.
     */
    @Override
    public boolean getFileForMonth(int proID, int startPro, String time_vale) {
        // startPro is passed on as operationId, which the four-argument form gives only to the task.
        // conPro is fixed at 0.
        return getFileForMonth(proID, startPro, time_vale, 0);
    }

    public boolean getFileForMonth(int proID, int operationId, String time_vale, int conPro) {
        // proID goes into the request; operationId does not.
        GetFileForMonthRequest getFileForMonthRequest = new GetFileForMonthRequest(deviceId, proID, time_vale, conPro);
        // A 10 * 1000 ms timeout with 10 as the fourth value, the same task constants as
        // getRefreshOldestTime.
        runTask(new SessionRequestTask(3, getFileForMonthRequest, 10 * 1000, 10, operationId).setCallback(this));
        return true;
    }

    @Override
    public boolean formatDevSdCard(int proID) {
        // Same request as the two-argument form with the port fixed at 1. It therefore also waits up to
        // 120000 ms.
        return formatDevSdCard(proID, 1);
    }

    @Override
    public boolean getNetlinkSignal(int proID) {
        // Generic query with code 2050 and no proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 2050);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean aiGetEveryBody(int proID, String isOpenWhiteLight, int isAutoDel, int size, int time) {
        // isOpenWhiteLight is passed as a String while isAutoDel, size and time are ints; proID is
        // not sent.
        AiGetEveryBodyRequest aiGetEveryBodyRequest = new AiGetEveryBodyRequest(deviceId, isOpenWhiteLight, isAutoDel, size, time);
        runTask(new SessionRequestTask(aiGetEveryBodyRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean startDevRing(int proID, int ring) {
        // ring is the only value besides the device id. Stopping uses the generic code 959 in
        // stopDevRing.
        StartDevRingRequest startDevRingRequest = new StartDevRingRequest(deviceId, ring);
        runTask(new SessionRequestTask(startDevRingRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean cancelUpdate(int proID, String id, int param) {
        // The String id and the int param are forwarded; proID is not sent.
        CancelUpdateRequest cancelUpdateRequest = new CancelUpdateRequest(deviceId, id, param);
        runTask(new SessionRequestTask(cancelUpdateRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setSmdAlarm(int proID, int numberOfSensitivity, int conPro, List<PointList> list) {
        // proID precedes deviceId in this constructor.
        SetSmdAlarmRequest setSmdAlarmRequest = new SetSmdAlarmRequest(proID, deviceId, numberOfSensitivity, conPro, list);
        runTask(new SessionRequestTask(setSmdAlarmRequest, 10000).setCallback(this));
        return true;
    }

    /**
     * This is the only command in the class that can return false.
     */
    @Override
    public boolean deleteDeviceRecordFileByTime(int proID, long[] longs) {
        // Times are expected in pairs, so the count must be even
        if (longs != null && longs.length % 2 == 0) {
            // proID precedes deviceId in this constructor.
            DeleteDeviceRecordFileByTimeRequest deleteDeviceRecordFileByTimeRequest = new DeleteDeviceRecordFileByTimeRequest(proID, deviceId, longs);
            // The array goes into the request as received, so the order of the values is the order
            // the caller gave.
            runTask(new SessionRequestTask(deleteDeviceRecordFileByTimeRequest, 10000).setCallback(this));
            return true;
        }
        // Reached when longs is null or has an odd length; for example, 3 values give 3 % 2 = 1.
        // Nothing is queued. An empty array has length 0, passes the check and is queued.
        return false;
    }

    /**
     * Example: getAllRecordList(p, 2, "r", "k") becomes getAllRecordList(p, 2, null, "r", "k").
     */
    @Override
    @Deprecated
    public boolean getAllRecordList(int proID, int operationId, String recordId, String key) {
        // Arguments shift one slot to the right. The five-argument form receives null as name,
        // recordId as type, and key as token.
        return this.getAllRecordList(proID, operationId, null, recordId, key);
    }

    @Override
    public boolean getAllRecordList(int proID, int operationId, String name, String type, String token) {
        // proID and operationId are written into the request, and operationId is placed on the
        // task as well.
        GetAllRecordListRequest getAllRecordListRequest = new GetAllRecordListRequest(deviceId, proID, operationId, name, type, token);
        // As in the five-argument getAllAlarmList, no setCallback(this) is attached to this task.
        runTask(new SessionRequestTask(3, getAllRecordListRequest, 30 * 1000, 9, operationId));
        return true;
    }

    @Override
    public boolean setSoundLightAlarm(int proID, int startPro, int conPro, int number) {
        // startPro, conPro and number are forwarded in that order; proID is not sent.
        SetSoundLightAlarmRequest setSoundLightAlarmRequest = new SetSoundLightAlarmRequest(deviceId, startPro, conPro, number);
        runTask(new SessionRequestTask(setSoundLightAlarmRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setUpdate(int proID, String startPro, int conPro) {
        // Here startPro is a String, unlike the int startPro of the other setters.
        SetUpdateRequest setUpdateRequest = new SetUpdateRequest(deviceId, startPro, conPro);
        runTask(new SessionRequestTask(setUpdateRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getSmdAlarm(int proID) {
        // Sent with proID, using code 2354.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, proID, 2354);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getSmdObjAlarm(int proID) {
        // Sent with proID, using code 2358.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, proID, 2358);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean aiGetRelationList(int proID) {
        // Built from the device id alone; no other argument reaches this request.
        AiGetRelationListRequest aiGetRelationListRequest = new AiGetRelationListRequest(deviceId);
        runTask(new SessionRequestTask(aiGetRelationListRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getSoundLightAlarm(int proID) {
        // Sent with proID, using code 2342.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, proID, 2342);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    /**
     * Example: getRefreshAlarmRecordList(p, 2, "v") becomes getRefreshAlarmRecordList(p, 2, null,
     * "v").
     */
    @Override
    public boolean getRefreshAlarmRecordList(int proID, int operationId, String vipCode) {
        // vipCode travels in the uuid slot of the four-argument form, with a null deviceName.
        return this.getRefreshAlarmRecordList(proID,operationId,null,vipCode);
    }

    @Override
    public boolean getFileForMonth(int proID, int volume) {
        // volume reaches the three-argument form as startPro and then becomes the task's
        // operationId. The month request itself is built with a null time_vale and conPro 0.
        return this.getFileForMonth(proID,volume,null);
    }

    @Override
    public boolean getSoundLightAlarmManual(int proID) {
        // Sent with proID, using code 2344.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, proID, 2344);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    /**
     * Example: getRefreshRecordList(p, 4, "d") becomes getRefreshRecordList(p, 4, null, "d").
     */
    @Override
    public boolean getRefreshRecordList(int proID, int operationId, String dnsPrimary) {
        // dnsPrimary travels in the id slot of the four-argument form, with a null userInfo.
        return this.getRefreshRecordList(proID,operationId,null,dnsPrimary);
    }

    @Override
    public boolean getRefreshRecordList(int proID, int operationId, String userInfo, String id) {
        // proID is part of this request, followed by userInfo and id.
        GetRefreshRecordListRequest refreshRecordListRequest = new GetRefreshRecordListRequest(deviceId, proID,userInfo,id);
        // The 30 s timeout and operationId travel on the task. userInfo is null when this is
        // reached from the three-argument form.
        runTask(new SessionRequestTask(3, refreshRecordListRequest, 30 * 1000, 10, operationId).setCallback(this));
        return true;
    }

    @Override
    public boolean getFileForDay(int proID, int startPro, String time_vale, int conPro, String startPro1, int conPro1) {
        // All five values after proID are forwarded in order. proID is not sent, and no
        // operationId is involved.
        GetFileForDayRequest getFileForDayRequest = new GetFileForDayRequest(deviceId, startPro, time_vale, conPro,
                startPro1, conPro1);
        // The two-value task form with 30000 ms, unlike getFileForMonth, which uses the five-value
        // form with 10000 ms.
        runTask(new SessionRequestTask(getFileForDayRequest, 30 * 1000).setCallback(this));
        return true;
    }

    @Override
    public boolean modifyStreamPsw(int proID, String channael_cmm, String has_motion_detection) {
        // The two strings are forwarded in the order received.
        ModifyStreamPswRequest modifyStreamPswRequest = new ModifyStreamPswRequest(deviceId, channael_cmm, has_motion_detection);
        runTask(new SessionRequestTask(modifyStreamPswRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean stopDevRing(int proID) {
        // Generic command 959 without proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 959);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean aiDeleteFace(int proID,int index){
        // Only the index is sent with the device id.
        AiDeleteFaceRequest aiDeleteFaceRequest = new AiDeleteFaceRequest(deviceId,index);
        runTask(new SessionRequestTask(aiDeleteFaceRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setDevWifiInfo(int proID, String ssid, String password, int security, int mode) {
        // ssid and password go to the request as given, together with security and mode.
        SetDevWifiInfoRequest setDevWifiInfoRequest = new SetDevWifiInfoRequest(deviceId, ssid, password, security, mode);
        runTask(new SessionRequestTask(setDevWifiInfoRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setIotSensorState(int proID, int sensorType, String sensorId, int state, int value) {
        // proID is part of this request, ahead of sensorType, sensorId, state and value.
        SetIotSensorStateRequest setIotSensorStateRequest = new SetIotSensorStateRequest(deviceId, proID, sensorType, sensorId, state, value);
        runTask(new SessionRequestTask(setIotSensorStateRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setLightTimeInfo(int proID, int enable, int start, int end, int mode, boolean[] days) {
        // Same conversion as in setMotionDetect: the days array becomes one int mask before the
        // request is built.
        int dayMask = BitUtils.toBitmask(days);
        SetLightTimeInfoRequest setLightTimeInfoRequest = new SetLightTimeInfoRequest(deviceId, enable, start, end, mode, dayMask);
        runTask(new SessionRequestTask(setLightTimeInfoRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getIotSensorState(int proID, int sensorType, String sensorId) {
        // proID, sensorType and sensorId all go into the request.
        GetIotSensorStateRequest getIotSensorStateRequest = new GetIotSensorStateRequest(deviceId, proID, sensorType, sensorId);
        runTask(new SessionRequestTask(getIotSensorStateRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setSmdObjAlarm(int proID, int state) {
        // proID precedes deviceId in this constructor.
        SetSmdObjAlarmRequest setSmdObjAlarmRequest = new SetSmdObjAlarmRequest(proID, deviceId, state);
        runTask(new SessionRequestTask(setSmdObjAlarmRequest, 10000).setCallback(this));
        return true;
    }

    /**
     * Example: getRefreshOldestTime(p, 4) becomes getRefreshOldestTime(p, 4, null), which sends
     * code 1928 with a null payload and places operationId 4 on the task.
     */
    @Override
    public boolean getRefreshOldestTime(int proID, int operationId) {
        // Same as the three-argument form with a null gov, so it keeps the same task constants and
        // the same 10000 ms timeout.
        return this.getRefreshOldestTime(proID, operationId, null);
    }

    @Override
    public boolean setStreamPassword(int proID, String password) {
        // The password is the only value besides the device id.
        SetStreamPswRequest setStreamPswRequest = new SetStreamPswRequest(deviceId, password);
        runTask(new SessionRequestTask(setStreamPswRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean storeFaceImage(int proID, String name, String image, String info, int x, int y, int width, int height) {
        // The image is passed as a String along with name and info, followed by the four int
        // values x, y, width and height.
        AiStoreFaceImageRequest aiStoreFaceImageRequest = new AiStoreFaceImageRequest(deviceId, name, image, info, x, y, width, height);
        runTask(new SessionRequestTask(aiStoreFaceImageRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean controlPtz(int proID, int command) {
        // command is the only value besides the device id.
        PtzRequest ptzRequest = new PtzRequest(deviceId, command);
        runTask(new SessionRequestTask(ptzRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean resetDevTime(int proID, long time, DevTimeInfo timeInfo) {
        // Both the long time and the DevTimeInfo object are handed to the request.
        ResetDevTimeRequest resetDevTimeRequest = new ResetDevTimeRequest(deviceId, time, timeInfo);
        runTask(new SessionRequestTask(resetDevTimeRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean deleteFilesFromDev(int proID, List<String> fileNames) {
        // The list is handed to the request as received, and the method returns true whatever its
        // contents.
        DeleteFileFormDevRequest deleteFileFormDevRequest = new DeleteFileFormDevRequest(deviceId, fileNames);
        runTask(new SessionRequestTask(deleteFileFormDevRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setCryAlarmInfo(int proID, int state) {
        // state is the only value besides the device id.
        SetCryAlarmInfoRequest setCryAlarmInfoRequest = new SetCryAlarmInfoRequest(deviceId, state);
        runTask(new SessionRequestTask(setCryAlarmInfoRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setDevRecord(int proID, int state) {
        // state is the only value besides the device id.
        SetDevRecordRequest setDevRecordRequest = new SetDevRecordRequest(deviceId, state);
        runTask(new SessionRequestTask(setDevRecordRequest, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean stopIotStrobeSiren(int proID) {
        // Generic command 2314 without proID.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 2314);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean checkDoorCamStatus(int proID) {
        // Sent with proID, like getDevParamInfo.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, proID, 4100);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setCheckNewIotSensor(int proID) {
        // Generic command 2322 without proID, like setPrepareNewIotSensor with 2320.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 2322);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean setDeleteAllSensor(int proID) {
        // Sent with proID, using code 2326.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, proID, 2326);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }

    @Override
    public boolean getDevNightSwitch(int proID) {
        // Sent with proID, like getDevParamInfo.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, proID, 1544);
        runTask(new SessionRequestTask(request, 10000).setCallback(this));
        return true;
    }
}
