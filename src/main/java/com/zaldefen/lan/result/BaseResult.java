package com.zaldefen.lan.result;

/**
 * Result of one LAN request: the command it answers and the native result code (0 = success).
 */
public class BaseResult {

    /** One value per request of the LAN connection. */
    public enum PlatCmd {
        connect, getDevAttr, releaseAmChannel, releasePmChannel, setServerType, release,
        calibrationTime, ctrlCurAlarmRing, deleteFile, devTakePhoto, getDeviceWifiInfo,
        getFileListForDay, getFileListForMonth, getTemp, getVideoBrightness, ptzCtrl, resetFactory,
        sendSpeakData, setAudioSwitch, setDefaultAlarmRing, setDeviceWifiInfo, setElectricitySwitch,
        setMotionSwitch, setTempSwitch, setVideoBrightness, setVideoQuality, setWifiNew, startAudio,
        stopAudio, startDownload, stopDownload, startSpeak, stopSpeak, startVideo, stopVideo,
        sysReqLed, sysReqRecord, sysReqShutdown, transmit
    }

    public static class ResultCode {
        public static final int SUCCESS = 0;
        /** no channel to the device could be opened, so the request was not sent */
        public static final int INVALID_CHANNEL = -100;
    }

    public final PlatCmd cmd;
    protected int responseCode;

    public BaseResult(PlatCmd cmd, int responseCode) {
        this.cmd = cmd;
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
