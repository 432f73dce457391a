/*
 * Bridges Java to a native device library: the instance natives issue device commands, and
 * EventCallBack and StreamCallBack hand event and stream data to the listeners given to the
 * constructor. A static status field gates the deprecated server link. connectServer runs only
 * from idle and marks the link started. SerEventCallBack marks it ended on the handler's thread
 * and notifies the single static P2pServerEventCallback. closeServer runs only from ended and
 * returns the link to idle, and calls made out of that order only log.
 */
package com.obravia.platform.device.jni;

import android.os.Handler;

import app.device2.CommandConnection;

import logging.Logger;

public class DevSession {

    /**
     * Values held by severConnectStatus: connectServer acts only on 9 and sets 10, the
     * SerEventCallBack runnable sets 11, and closeServer acts only on 11 and sets 9 again.
     */
    public final static int STATUS_CONNECT_IDLE = 9;
    public final static int STATUS_CONNECT_START = 10;
    public final static int STATUS_CONNECT_END = 11;

    /**
     * One slot shared by every DevSession, written by connectServer, closeServer and the runnable
     * that SerEventCallBack posts, so one server link status covers all sessions.
     */
    public static int severConnectStatus = STATUS_CONNECT_IDLE;

    public int connectStatus = STATUS_CONNECT_END;

    /**
     * Created with the no-argument constructor when the class is initialised, so it is bound to
     * the Looper of the thread that first loads DevSession; that thread must have a Looper, and
     * every SerEventCallBack runnable runs on it.
     */
    private static Handler handler = new Handler();
    /**
     * Each setP2pServerEventCallback call replaces the previous listener, and null turns delivery
     * off.
     */
    private static P2pServerEventCallback p2pServerEventCallback;
    private long session;
    private String deviceID;
    private OnEventCallback eventCallback;
    private OnStreamCallback streamCallback;

    /**
     * Either callback may be null: EventCallBack then logs the event with deviceID, and
     * StreamCallBack drops the data.
     */
    public DevSession(String deviceID, OnEventCallback eventCallback, OnStreamCallback streamCallback) {
        this.deviceID = deviceID;
        this.eventCallback = eventCallback;
        this.streamCallback = streamCallback;
    }


    /**
     * Receives eventType and retVal from SerEventCallBack, on the handler's thread and only after
     * the status has been set to ended.
     */
    public interface P2pServerEventCallback {
        void p2pServerEvent(int eventType, int retVal);
    }

    @Deprecated
    public static void setP2pServerEventCallback(P2pServerEventCallback callback) {
        p2pServerEventCallback = callback;
    }

    @Deprecated
    private static native int NativeConnServer(String ip, int port);

    @Deprecated
    private static native int NativeCloseServer();

    /**
     * Static natives such as this one, NativeSetTransportProType, NativeDebugEnable, NativeInit
     * and NativeUnInit need no DevSession object, while the other natives are called on an
     * instance.
     */
    public static native String NativeSetLogLevel(int type, int level, long size, String dir);

    public native int NativeCreateDevChn(int devChn);

    public static native int NativeSetTransportProType(int type, String ip);

    public static native int NativeDebugEnable(boolean enable);

    public native int NativeConnect(String deviceId, String username, String password, int connect_type, int platform_svr_port, int obj_port);

    /**
     * Starts the link only from idle. The status becomes started before NativeConnServer runs, so
     * a second call made before SerEventCallBack arrives only logs, and the native return value is
     * ignored. Example: with status 9 it logs start and EXE, sets 10, connects, and logs end with
     * 10.
     */
    @Deprecated
    public static void connectServer(String ip, int port) {
        CommandConnection.logMessage("", "Server_CONN::" + severConnectStatus + ",start");
        if (STATUS_CONNECT_IDLE == severConnectStatus) {
            CommandConnection.logMessage("", "Server_CONN::" + severConnectStatus + ",EXE");
            severConnectStatus = STATUS_CONNECT_START;
            NativeConnServer(ip, port);
        }
        CommandConnection.logMessage("", "Server_CONN::" + severConnectStatus + ",end");

    }

    public native int NativeGetDevInfo(int devChn);

    public native int NativeGetDevWifiInfo(int devChn);

    public native int NativeSetDevWifiInfo(int devChn, String ssid, String pwd, int encrypt, int scanMode);

    public native int NativeGetDevChnNum();

    public native int NativeDevReset(int resetType);

    public native int NativePtz(int ptzDir, int ptzMode, int ptzSpeed);

    public native int NativeGetMotionDetect(int sensity);

    public native int NativeSetMotionDetect(int enable, int gate);

    public native int NativeGetPirDetect(int sensity);

    public native int NativeSetPirDetect(int enable, int gate);

    public native int NativeGetFileForMoth(int month);

    public native int NativeGetFileForDay(int day, int type, String path);

    public native int NativeGetNvrRecFile(int devChn, int devType, int startyear, int startMon, int startday, int startHour, int startMin, int startSec, int endYear, int endMon, int endDay, int endHour, int endMin, int endSec);

    public native int NativeOpenStream(int devChn, String streamAddr, int streamHandle, int streamType, int streamIdx, int channel);

    public native int NativeCloseStream(int devChn, int channel, int streamType);

    /**
     * Closes the link only after SerEventCallBack has set the status to ended; a call made at 10
     * or 9 only logs. After NativeCloseServer the status returns to 9, so connectServer can run
     * again.
     */
    @Deprecated
    public static void closeServer() {
        CommandConnection.logMessage("", "Server_CLOSE::" + severConnectStatus + ",start");
        if (STATUS_CONNECT_END == severConnectStatus) {
            CommandConnection.logMessage("", "Server_CLOSE::" + severConnectStatus + ",EXE");
            NativeCloseServer();
            severConnectStatus = STATUS_CONNECT_IDLE;
        }
        CommandConnection.logMessage("", "Server_CLOSE::" + severConnectStatus + ",end");

    }

    public native int NativeCheckConnect();

    public native int NativeStartTalk(int devChn, String address);

    public native int NativeStopTalk(int devChn);

    public native int NativeRecStreamPlay(String uri, int devChn);

    public native int NativePlayRecordCtl(int devChn, int type, int arg);

    public native int NativeCreateRecPlayChn(String uri, int devChn);

    public native int NativeDeleteRecPlayChn();

    public native int NativeSetRecord(int devChn, int enable);

    public native int NativePasueRecvStream(int streamHandle, int chn);

    public native int NativeRecStreamCtrl(int streamHandle, int channel, int cmd);

    public native int NativeSetLocalStoreCfg(int streamHandle, int recCount, int enable, int localstoreNum, String localStoreDir, String storeName, int iInterval);

    public native int NativeSetLocalStoreStop(int streamHandle);

    public native int NativeSetVideoMode(int devChn, int type);

    public native int NativeSetStreamQuailty(int devChn, int type);

    public native int NativeGetStreamQuailty(int devChn);

    public native int NativeSetAudioDetect(int devChn, int enable);

    public native int NativeSetUpdate(int devChn, String file, int size);

    public native int NativeSetParam(int devChn, int checksum, String param);

    public native int NativeGetParam(int devChn, int checksum, String param);

    public native int NativeSendTalkData(int devChn, int msecond, int size, int data_size, byte[] data, int databits);

    public native int NativeSendTalkFile(int devChn, String file_path, int channel);

    public native int NativeSetLightSwitch(int devChn, int enable);

    public native int NativeSetClientType(int devChn, int clientType);

    public native int NativeGetLightTime(int devChn);

    public native int NativeSetLightTime(int devChn, int start, int end);

    public native int NativeGetTemperature(int devChn);

    public native int NativeSetTemperature(int devChn, int type, int compensation, double env_max, double env_min);

    public native int NativeDeleteFile(int responseID, String File);

    public native int NativeFormatSdCard(int devChn);

    public native int NativeGetDevSdCardInfo(int devChn);

    public native int NativeGetTimeInfo(int devChn);

    public native int NativeResetDevTime(int year, int month, int day, int hour, int min, int sec, String time_zone, int reserved);

    public native int NativeGetCapability(int devChn);

    public native int NativeGetRecDayList(int devChn, int page);

    public native int NativeSendTalkAvData(int devChn, byte[] data, int dataSize, int rate, int frameType);

    public native int NativeGetRecDayEventRefresh(int devChn, int cmd, int type, int streamType, int streamIdx);

    public native int NativeGetRecDayEventList(int devChn, int cmd, int streamType);


    public native int NativeDownloadFile(int devChn, String remoteFile, String localFile);


    public native int NativeCancelDownloadFile(int devChn);

    public native int NativeGetRecJpeg(int type, int[] ifm,int len);

    public native int NativeOpenRecJpeg(int devChn,String path,int filter_start_time, int filter_end_time ,int filter_event,int direction);

    public native int NativeCloseRecJpeg(int devChn,int arg_0,int arg_1);

    public native int NativeCloseConnect();

    public native int NativeReleaseSession();

    public static native int NativeInit(int isBmpWindnow);

    public static native int NativeUnInit();

    /**
     * The result of NativeReleaseSession is discarded, so callers cannot tell whether the release
     * failed.
     */
    public void ReleaseSession() {
        NativeReleaseSession();
    }

    /**
     * Logs at once, then posts the rest to handler, so the status change and the listener call
     * happen later on the handler's thread. Until that runnable runs, severConnectStatus stays at
     * 10 and closeServer does nothing. The status becomes ended whatever eventType or retVal say.
     */
    @Deprecated
    public static void SerEventCallBack(int chn, final int eventType, final int retVal) {
        CommandConnection.logMessage("", "SerEventCallBack,eventType=" + eventType + ",retVal=" + retVal);
        handler.post(new Runnable() {
            @Override
            public void run() {
                severConnectStatus = STATUS_CONNECT_END;
                Logger.log("DEV_JNI", "JAVA SerEventCallBack, channel=" + chn + ", eventType=" + eventType + ", retVal=" + retVal + ",isSeverConnecting=" + severConnectStatus);
                if (p2pServerEventCallback != null) {
                    p2pServerEventCallback.p2pServerEvent(eventType, retVal);
                }
            }
        });
    }

    /**
     * Narrows each long to int by keeping its low 32 bits, so 4294967297L reaches the listener as
     * 1. The boolean that onEventCallback returns is not used. Unlike SerEventCallBack, it calls
     * the listener directly on the calling thread.
     */
    public void EventCallBack(final long devChn, final long eventType, final long retVal, final long connType, final String Json) {
        Logger.log("DEV_JNI", "JAVA EventCallBack, channel=" + devChn + ", eventType=" + eventType + ", retVal=" + retVal + ", connType=" + connType + ", json=" + Json);
        if (eventCallback != null) eventCallback.onEventCallback((int) devChn, (int) eventType, (int) retVal, (int) connType, Json);
        else CommandConnection.logMessage("", deviceID + "NULL CALLBACK::EventCallBack,eventType=" + eventType + ",retVal=" + retVal);
    }

    public interface OnEventCallback {
        /**
         * @param chn       通道号
         * @param eventType 事件类型
         * @param retCode   返回码
         * @param connType  连接类型
         * @param json      报文
         */
        boolean onEventCallback(int chn, int eventType, int retCode, int connType, String json);
    }

    /**
     * Passes buf and size through unchanged on the calling thread. It logs every chunk before the
     * null check, so data without a listener is logged and then dropped.
     */
    public void StreamCallBack(final int channel, final byte[] buf, final int size) {
        Logger.log("JNI_DEV_D", "JAVA StreamCallBack, dataLen=" + size + ",chn=" + channel);
        if (streamCallback != null) {
            streamCallback.onStreamCallback(channel, buf, size);
        }
    }

    public interface OnStreamCallback {
        /**
         * @param channel 通道号
         * @param buf     字节流
         * @param size    大小
         */
        void onStreamCallback(int channel, byte[] buf, int size);
    }
}
