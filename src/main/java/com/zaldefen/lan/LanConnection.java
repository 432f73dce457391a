/*
 * Controls a camera-style device over the local network through a native LanSession that every
 * request shares. Most command methods wrap their arguments in an anonymous Response subclass
 * bound to that session and hand it to submit. They return true whatever the outcome, and the real
 * outcome arrives later through onResponseResult, which forwards it to postResult. The session's
 * native stream and event callbacks are routed back into this connection's streamCallback and
 * eventCallback. The methods ending in Syn, plus setServerType and sendSpeakData, do their work on
 * the calling thread instead, and the static searchLanDevice lists devices before any connection
 * exists.
 */
package com.zaldefen.lan;

import com.zaldefen.lan.callback.OnAvFrameCallback;
import com.zaldefen.lan.contact.Level;
import com.zaldefen.lan.contact.PtzCmd;
import com.zaldefen.lan.contact.SwitchStatus;
import com.zaldefen.lan.entity.AvFrame;
import com.zaldefen.lan.entity.DataCarrier;
import com.zaldefen.lan.entity.DownloadInfo;
import com.zaldefen.lan.entity.WifiInfo;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.response.CalibrationTimeResponse;
import com.zaldefen.lan.response.ConnectResponse;
import com.zaldefen.lan.response.CtrlCurAlarmRingResponse;
import com.zaldefen.lan.response.DeleteFileResponse;
import com.zaldefen.lan.response.DevTakePhotoResponse;
import com.zaldefen.lan.response.GetDevAttrResponse;
import com.zaldefen.lan.response.GetDeviceWifiInfoResponse;
import com.zaldefen.lan.response.GetFileListForDayResponse;
import com.zaldefen.lan.response.GetFileListForMonthResponse;
import com.zaldefen.lan.response.GetTempResponse;
import com.zaldefen.lan.response.GetVideoBrightnessResponse;
import com.zaldefen.lan.response.PtzCtrlResponse;
import com.zaldefen.lan.response.ReleaseAmChannelResponse;
import com.zaldefen.lan.response.ReleasePmChannelResponse;
import com.zaldefen.lan.response.ReleaseResponse;
import com.zaldefen.lan.response.ResetFactoryResponse;
import com.zaldefen.lan.response.SendSpeakDataResponse;
import com.zaldefen.lan.response.SetAudioSwitchResponse;
import com.zaldefen.lan.response.SetDefaultAlarmRingResponse;
import com.zaldefen.lan.response.SetDeviceWifiInfoResponse;
import com.zaldefen.lan.response.SetElectricitySwitchResponse;
import com.zaldefen.lan.response.SetMotionSwitchResponse;
import com.zaldefen.lan.response.SetTempSwitchResponse;
import com.zaldefen.lan.response.SetVideoBrightnessResponse;
import com.zaldefen.lan.response.SetVideoQualityResponse;
import com.zaldefen.lan.response.SetWifiNewResponse;
import com.zaldefen.lan.response.StartAudioResponse;
import com.zaldefen.lan.response.StartDownLoadResponse;
import com.zaldefen.lan.response.StartSpeakResponse;
import com.zaldefen.lan.response.StartVideoResponse;
import com.zaldefen.lan.response.StopAudioResponse;
import com.zaldefen.lan.response.StopDownloadResponse;
import com.zaldefen.lan.response.StopSpeakResponse;
import com.zaldefen.lan.response.StopVideoResponse;
import com.zaldefen.lan.response.SysReqLedResponse;
import com.zaldefen.lan.response.SysReqRecordResponse;
import com.zaldefen.lan.response.SysReqShutdownResponse;
import com.zaldefen.lan.response.TransmitResponse;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetDevAttrResult;
import com.zaldefen.lan.result.GetDeviceWifiInfoResult;
import com.zaldefen.lan.result.GetFileListForDayResult;
import com.zaldefen.lan.result.GetFileListForMonthResult;
import com.zaldefen.lan.result.GetTempResult;
import com.zaldefen.lan.result.GetVideoBrightnessResult;
import com.zaldefen.lan.result.TransmitResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述:</b>局域网连接<br/>
 */
public abstract class LanConnection extends Connection {

    /**
     * The single native session that every Response built in this class receives, so all commands,
     * channels and callbacks of one connection go through it.
     */
    public LanSession session;
    private String deviceId;

    public LanConnection(String ip, int port, String deviceId, String username, String password) {
        super();
        this.deviceId = deviceId;
        // The session is an anonymous LanSession subclass whose two callback overrides call back
        // into this outer connection. Frames and events raised by the native layer therefore reach
        // this object's streamCallback and eventCallback rather than staying inside the session.
        this.session = new LanSession(ip, port, deviceId, username, password) {
            @Override
            public void streamCallback(AvFrame frame) {
                // Each decoded audio/video frame from the native session is passed on unchanged;
                // the connection decides which registered stream callbacks see it.
                LanConnection.this.streamCallback(frame);
            }

            @Override
            public void eventCallback(int evt, int status, String args) {

                // Device events keep their raw evt code, status and args string when forwarded to
                // the connection's own eventCallback.
                LanConnection.this.eventCallback(evt, status, args);
            }
        };
    }

    /**
     * 搜索局域网设备: devType filters by device type (DevType.ALL for every device), timeoutMs is
     * how long the native search waits for answers.
     */
    public static List<LanDevice> searchLanDevice(String devType, int timeoutMs) {
        // A new list is built on every call, so results from an earlier search are never carried
        // over; when the native search reports zero or a negative count the loop does not run and
        // the list comes back empty.
        List<LanDevice> list = new ArrayList<LanDevice>();
        // The native search runs first and only reports how many devices answered within
        // timeoutMs; the device details are fetched one index at a time afterwards.
        int count = LanSession.NativeLanSearchDevice(devType, timeoutMs);
        for (int index = 0; index < count; index++) {
            LanDevice device = new LanDevice();
            // Each index fills a fresh LanDevice in place. For example, a count of 3 leads to
            // fetches for indices 0, 1 and 2, giving a three-element list in the order the native
            // search holds them.
            LanSession.LanGetDeviceBySearch(index, device);
            list.add(device);
        }
        return list;
    }

    @Override
    public boolean calibrationTime(int channelNum, String date, String time) {
        // Only date and time are placed in the request; channelNum does not reach the
        // CalibrationTimeResponse.
        CalibrationTimeResponse response = new CalibrationTimeResponse(session, date, time) {
            @Override
            public void onResponseResult(BaseResult result) {
                // Every asynchronous command in this class ends the same way: the finished
                // Response hands its result to postResult, which is how callers of the boolean
                // methods learn the device's actual answer.
                LanConnection.this.postResult(result);
            }
        };
        // submit takes over running the response; the true returned below only means the request
        // was handed over, not that the device accepted it.
        submit(response);
        return true;
    }

    @Override
    public boolean connect() {
        // Connecting is itself an asynchronous request on the session created in the constructor,
        // so its success or failure is reported through postResult like any other command.
        ConnectResponse response = new ConnectResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean ctrlCurAlarmRing(int ringGroup) {
        CtrlCurAlarmRingResponse response = new CtrlCurAlarmRingResponse(session, ringGroup) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean deleteFile(String fileName) {
        DeleteFileResponse response = new DeleteFileResponse(session, fileName) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean devTakePhoto(int channelNum) {
        // The request is built from the session alone; channelNum does not reach
        // DevTakePhotoResponse.
        DevTakePhotoResponse response = new DevTakePhotoResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);

            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean getDevAttr() {
        // Query responses such as this one override onResponseResult with a specific result type,
        // so the posted object carries the queried data and not just a status.
        GetDevAttrResponse response = new GetDevAttrResponse(session) {
            @Override
            public void onResponseResult(GetDevAttrResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean getDeviceWifiInfo() {
        GetDeviceWifiInfoResponse response = new GetDeviceWifiInfoResponse(session) {
            @Override
            public void onResponseResult(GetDeviceWifiInfoResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean getFileListForDay(String date, int fileType) {
        // date and fileType both go into the request, so one day can be listed once per file type.
        GetFileListForDayResponse response = new GetFileListForDayResponse(session, date, fileType) {
            @Override
            public void onResponseResult(GetFileListForDayResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean getFileListForMonth(String date) {
        // Only a date string is sent; the response type is separate from the per-day listing.
        GetFileListForMonthResponse response = new GetFileListForMonthResponse(session, date) {
            @Override
            public void onResponseResult(GetFileListForMonthResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean getTemp() {
        GetTempResponse response = new GetTempResponse(session) {
            @Override
            public void onResponseResult(GetTempResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean getVideoBrightness() {
        GetVideoBrightnessResponse response = new GetVideoBrightnessResponse(session) {
            @Override
            public void onResponseResult(GetVideoBrightnessResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean ptz(PtzCmd ptzCmd) {
        // The PtzCmd enum is converted to its native value here. A null ptzCmd throws before any
        // request is built or submitted.
        PtzCtrlResponse response = new PtzCtrlResponse(session, ptzCmd.value()) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean release() {
        // The release request goes through submit like any other command, unlike releaseSyn below,
        // which tears the session down on the calling thread.
        ReleaseResponse response = new ReleaseResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean releaseAmChannel() {
        // Frees only the channel named Am on the session; releasePmChannel below handles the other
        // channel.
        ReleaseAmChannelResponse response = new ReleaseAmChannelResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean releasePmChannel() {
        ReleasePmChannelResponse response = new ReleasePmChannelResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean releaseSyn() {
        // Runs on the calling thread in a fixed order: the Pm channel, then the Am channel, and
        // only then the session that owns both. No result is posted, and true is returned without
        // looking at what the three calls report.
        session.releasePmChannel();
        session.releaseAmChannel();
        session.releaseSession();
        return true;
    }

    @Override
    public boolean resetFactory() {
        ResetFactoryResponse response = new ResetFactoryResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean sendSpeakData(byte[] dataBuf, int dataLen) {
        // dataBuf and dataLen are passed through together; dataLen tells the response how many
        // bytes of dataBuf to use.
        SendSpeakDataResponse response = new SendSpeakDataResponse(session, dataBuf, dataLen) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        // Unlike the other commands, the response is run directly on the calling thread instead of
        // being submitted. Speak data is therefore sent in exactly the order the caller supplies
        // it, and the result is still delivered through postResult.
        response.run();
        return true;
    }

    @Override
    public boolean setAudioSwitch(int channelNum, int audioType) {
        // Both channelNum and audioType are forwarded, unlike most other channel-taking methods
        // here.
        SetAudioSwitchResponse response = new SetAudioSwitchResponse(session, channelNum, audioType) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean setDefaultAlarmRing(int ringGroup) {
        SetDefaultAlarmRingResponse response = new SetDefaultAlarmRingResponse(session, ringGroup) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean setDeviceAp(String Ssid, String passwd, int signalLevel) {
        // 10: AP mode, 11: station mode
        SetDeviceWifiInfoResponse response = new SetDeviceWifiInfoResponse(session, Ssid, passwd, signalLevel, 10) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean setDeviceWifi(String Ssid, String passwd, int signalLevel) {
        // The same wifi request as setDeviceAp, differing only in the final mode argument, 11
        // instead of 10.
        SetDeviceWifiInfoResponse response = new SetDeviceWifiInfoResponse(session, Ssid, passwd, signalLevel, 11) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean setDeviceWifiSyn(String Ssid, String passwd, int signalLevel) {
        //设置wifi信息
        int handle = session.checkPmChannel();
        WifiInfo wifiInfo = null;
        // A negative handle means no usable channel, so the method reports false without building
        // a WifiInfo or contacting the device.
        if (handle < 0) {
            return false;
        } else {
            // The WifiInfo carries SSID, password and signal level to the native layer; the mode
            // travels as a separate argument.
            wifiInfo = new WifiInfo();
            wifiInfo.setWifiSsid(Ssid);
            wifiInfo.setPassword(passwd);
            wifiInfo.setSignalLevel(signalLevel);
        }
        // The native call blocks the calling thread and uses mode 11, as setDeviceWifi does; only
        // a return code of 0 counts as success, and any other code becomes false.
        int rst = session.NativeSetWifiInfo(handle, wifiInfo, 11);
        return rst == 0;
    }

    @Override
    public boolean setElectricitySwitch(int enable) {
        // enable is sent as a raw int with no range check here.
        SetElectricitySwitchResponse response = new SetElectricitySwitchResponse(session, enable) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean setMotionSwitch(SwitchStatus status, Level level) {
        // Both enums are turned into their native int values; a null status or level throws before
        // anything is submitted.
        SetMotionSwitchResponse response = new SetMotionSwitchResponse(session, status.value(), level.value()) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public BaseResult setServerType(int type, int serverId) {
        // A synchronous call: the native result code is wrapped in a BaseResult tagged
        // PlatCmd.setServerType and returned to the caller, not posted. Only serverId and the
        // current Pm channel handle are passed to the native call; the type argument is not used.
        return new BaseResult(BaseResult.PlatCmd.setServerType, session.NativeServerType(session.checkPmChannel(), serverId));
    }

    @Override
    public boolean setTempSwitch(int temp, int onOff, String starttime, String endtime) {
        // The temperature value, on/off flag and start/end time strings all go into one request,
        // so the switch and its time window are set together.
        SetTempSwitchResponse response = new SetTempSwitchResponse(session, temp, onOff, starttime, endtime) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean setVideoBrightness(int i) {
        // The brightness value i is forwarded as it is, without range checking in this class.
        SetVideoBrightnessResponse reponse = new SetVideoBrightnessResponse(session, i) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(reponse);
        return true;
    }

    @Override
    public boolean setVideoQuality(int i) {
        // The quality value i is forwarded as it is; any meaning of particular values is left to
        // the response and the device.
        SetVideoQualityResponse response = new SetVideoQualityResponse(session, i) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean setWifiNew(int type, String Ssid, String passwd) {
        // Only Ssid and passwd are used; type is not passed into SetWifiNewResponse.
        SetWifiNewResponse response = new SetWifiNewResponse(session, Ssid, passwd) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean startAudio() {
        // Starting and stopping audio are separate asynchronous requests; each posts its own
        // result.
        StartAudioResponse response = new StartAudioResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean startDownload(String filename, String savepath) {
        // A DownloadInfo bundles the remote file name and the local save path, so the response
        // gets both in one object.
        DownloadInfo downFileinfo = new DownloadInfo();
        downFileinfo.setFilename(filename);
        downFileinfo.setSavepath(savepath);
        StartDownLoadResponse response = new StartDownLoadResponse(session, downFileinfo) {
            @Override
            public void onResponseResult(BaseResult result) {

                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean startSpeak() {
        // Opens the talk direction; speak data sent afterwards goes through sendSpeakData.
        StartSpeakResponse response = new StartSpeakResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean startVideo(OnAvFrameCallback callback) {
        // The frame callback is registered before the start request is submitted, so it is already
        // in place when the session begins forwarding frames to streamCallback.
        this.addStreamCallback(callback);
        StartVideoResponse startVideoResponse = new StartVideoResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(startVideoResponse);
        return true;
    }

    @Override
    public boolean stopVideo(OnAvFrameCallback callback) {
        // The stop request is sent only when removeStreamCallback reports true. Otherwise nothing
        // goes to the device, although the method still returns true.
        if (removeStreamCallback(callback)) {
            StopVideoResponse response = new StopVideoResponse(session) {
                @Override
                public void onResponseResult(BaseResult result) {
                    LanConnection.this.postResult(result);
                }
            };
            submit(response);
        }

        return true;
    }

    @Override
    public boolean stopAudio() {
        StopAudioResponse response = new StopAudioResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean stopDownload(String filename, String savepath) {
        // Stopping a download needs the same filename and savepath pair given to startDownload, so
        // both are rebuilt into a new DownloadInfo.
        DownloadInfo downFileinfo = new DownloadInfo();
        downFileinfo.setFilename(filename);
        downFileinfo.setSavepath(savepath);
        StopDownloadResponse response = new StopDownloadResponse(session, downFileinfo) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean stopSpeak() {
        // Closes the talk direction opened by startSpeak; it is submitted like the other commands.
        StopSpeakResponse response = new StopSpeakResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean sysReqLed(int channelNum, int onoff) {
        // Only onoff is sent; channelNum is not part of the request.
        SysReqLedResponse response = new SysReqLedResponse(session, onoff) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean sysReqRecord(int channelNum, int onoff) {
        // Only onoff is sent; channelNum is not part of the request.
        SysReqRecordResponse response = new SysReqRecordResponse(session, onoff) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean sysReqShutdown(int i) {
        // The request is built from the session alone; the argument i is not forwarded.
        SysReqShutdownResponse response = new SysReqShutdownResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

    @Override
    public boolean transmit(String requestXml) {
        // Sends a caller-built XML request through the session. The device's reply arrives as a
        // TransmitResult through postResult.
        TransmitResponse response = new TransmitResponse(session, requestXml) {
            @Override
            public void onResponseResult(TransmitResult result) {
                LanConnection.this.postResult(result);
            }
        };

        submit(response);
        return true;
    }

    @Override
    public TransmitResult transmitSyn(String requestXml) {
        // A DataCarrier acts as an output argument: the native call fills its strData with the
        // reply text while the return value gives the error code.
        DataCarrier carrier = new DataCarrier();
        int errcode = session.NativeTransmit(session.checkPmChannel(), requestXml, carrier);
        // Error code and reply text are returned together in one TransmitResult, so the caller has
        // to check errcode before trusting strData.
        return new TransmitResult(errcode, carrier.strData);
    }

    @Override
    public boolean stopVideo() {
        // Every registered frame callback is dropped at once. The stop request is then always
        // submitted, unlike stopVideo(callback), which sends it only when removeStreamCallback
        // reports true.
        frameCallbackSet.clear();
        StopVideoResponse response = new StopVideoResponse(session) {
            @Override
            public void onResponseResult(BaseResult result) {
                LanConnection.this.postResult(result);
            }
        };
        submit(response);
        return true;
    }

}
