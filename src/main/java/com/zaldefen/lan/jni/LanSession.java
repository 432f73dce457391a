/*
 * Bridges Java code to a native LAN device library. The constructor stores the address, port,
 * device id and credentials, and checkAmChannel and checkPmChannel use them to create the two
 * native channels lazily. Each channel handle stays cached until the matching release method
 * destroys it, and that handle is the first argument of the instance native calls. MsgCallback and
 * StreamCallback pass events and copied audio/video frames on to the abstract eventCallback and
 * streamCallback that a subclass implements. Channel creation and release are synchronized on the
 * instance, so they cannot interleave.
 */
package com.zaldefen.lan.jni;

import android.util.Log;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.AvType;
import com.zaldefen.lan.entity.AvFrame;
import com.zaldefen.lan.entity.DataCarrier;
import com.zaldefen.lan.entity.DeviceAttr;
import com.zaldefen.lan.entity.DownloadInfo;
import com.zaldefen.lan.entity.FileDay;
import com.zaldefen.lan.entity.FileMonth;
import com.zaldefen.lan.entity.ImageColor;
import com.zaldefen.lan.entity.Temp;
import com.zaldefen.lan.entity.VideoResolutionInfo;
import com.zaldefen.lan.entity.WifiInfo;

import java.util.List;

public abstract class LanSession {

    /**
     * Native session value. Zero means there is nothing to release, and releaseSession resets it
     * to zero after releasing, so a second call does nothing.
     */
    private long session = 0;
    protected String addr;
    protected int port;
    protected String deviceId;//设备id
    protected String userName;
    protected String password;

    /**
     * Cached channel handles, -1 while no channel is open. Any negative value makes the matching
     * check method try to create the channel again; avChannel holds the AM channel used by
     * checkAmChannel and releaseAmChannel.
     */
    protected int pmChannel = -1;
    protected int avChannel = -1;

    public LanSession(String addr, int port, String deviceId, String userName, String password) {
        this.addr = addr;
        this.port = port;
        this.deviceId = deviceId;
        this.userName = userName;
        this.password = password;

    }

    /**
     * native层消息回调
     */
    public void MsgCallback(int eventType, int result, String msg) {
        // Passes the event on unchanged, with no filtering or thread switch, so eventCallback runs
        // on the thread that called MsgCallback.
        eventCallback(eventType, result, msg);
    }

    /**
     * native层音视频流回调，数据复制后交给streamCallback
     */
    public void StreamCallback(int iFrame, int avType, int dwSize, int dwFrameRate, int dwTimeStamp, int gsVideoCap,
                               int gsReserved, byte[] data, int dataLen) {
        AvFrame frame = new AvFrame();
        // Only the value 1 sets nIFrame to true; every other value gives false.
        frame.nIFrame = iFrame == 1;
        frame.nAVType = AvType.paser(avType);
        // Copies the whole incoming array, data.length bytes, so later changes to the passed array
        // do not reach the frame; dataLen is stored separately. A null data array throws
        // NullPointerException here.
        byte[] copy = new byte[data.length];
        frame.data = copy;
        System.arraycopy(data, 0, copy, 0, copy.length);
        frame.dataLen = dataLen;
        frame.dwSize = dwSize;
        frame.dwFrameRate = dwFrameRate;
        frame.dwTimeStamp = dwTimeStamp;
        frame.gsVideoCap = gsVideoCap;
        frame.gsReserved = gsReserved;
        // Stamps the local receive time in milliseconds since the epoch, kept apart from the
        // device-supplied dwTimeStamp.
        frame.lanTimeStamp = System.currentTimeMillis();
        // streamCallback runs synchronously, so slow work there delays the return of
        // StreamCallback to its caller.
        streamCallback(frame);
    }

    /**
     * 检查短命令通道，未创建则创建
     */
    public synchronized int checkAmChannel() {
        Log.e("checkPmChannel",
                "checkAmChannel::" + addr + "||" + port + "||" + deviceId + "||" + userName + "||" + this);
        // Reads the cached handle; a negative value means no channel yet or an earlier create that
        // failed. Example: on the first call avChannel is -1, so NativeAMCreateChannel runs; if it
        // returns 3, 3 is stored and returned, and later calls return 3 without a native call. A
        // negative return is stored too, so the next call retries.
        int channel = avChannel;
        if (channel < 0) {
            channel = NativeAMCreateChannel(addr, port, deviceId, userName, password);
            avChannel = channel;
        }
        return channel;
    }

    /**
     * 检查长命令通道，未创建则创建
     */
    public synchronized int checkPmChannel() {
        Log.e("checkPmChannel",
                "checkPmChannel::" + addr + "||" + port + "||" + deviceId + "||" + userName + "||" + this);
        // Same lazy create-and-cache steps as checkAmChannel, for the long-command channel held in
        // pmChannel. Synchronization keeps two callers from both creating one.
        int channel = pmChannel;
        if (channel < 0) {
            channel = NativePMCreateChannel(addr, port, deviceId, userName, password);
            pmChannel = channel;
        }
        return channel;
    }

    public synchronized void releaseAmChannel() {
        int channel = avChannel;
        // Destroys only a created channel, then marks it -1, so a second release does nothing and
        // the next checkAmChannel opens a new channel. The handle is cleared even if
        // NativeAMDestroyChannel reports an error, since its return value is ignored.
        if (channel >= 0) {
            NativeAMDestroyChannel(channel);
            avChannel = -1;
        }
    }

    public synchronized void releasePmChannel() {
        int channel = pmChannel;
        // Same guard-and-reset as releaseAmChannel, for the long-command channel.
        if (channel >= 0) {
            NativePMDestroyChannel(channel);
            pmChannel = -1;
        }
    }

    public void releaseSession() {
        // NativeRelease's return value is ignored; the field is cleared either way.
        if (session != 0) {
            NativeRelease();
            session = 0;
        }
    }

    public static native int NativeInit(boolean isset);

    public static native int NativeUninit();

    public static native int NativeSetDebugEnable(boolean enable);

    public static native int NativeLanSearchDevice(String deviceId, int type);

    public static native void LanGetDeviceBySearch(int deviceId, LanDevice lanDevice);

    /**
     * 创建长命令通道
     *
     * @param address  设备ip
     * @param port     端口
     * @param deviceId 设备id
     * @param userName 用户名
     * @param password 用户密码
     * @return 返回创建的通道
     */
    protected native int NativePMCreateChannel(String address, int port, String deviceId, String userName, String password);

    /**
     * 创建短命令通道
     *
     * @param address  设备ip
     * @param port     端口
     * @param deviceId 设备id
     * @param userName 用户名
     * @param password 用户密码
     * @return 返回创建的通道
     */
    protected native int NativeAMCreateChannel(String address, int port, String deviceId, String userName, String password);


    /**
     * 销毁长命令通道
     */
    protected native int NativePMDestroyChannel(int handle);

    /**
     * 销毁短命令通道
     */
    protected native int NativeAMDestroyChannel(int handle);

    /**
     * releaseSession calls this only while session is nonzero.
     */
    public native int NativeRelease();

    /**
     * 获取wifi列表
     */
    public native int NativeGetWifiList(int handle, List<WifiInfo> wifiList);

    /**
     * 设置wifi信息
     */
    public native int NativeSetWifiInfo(int handle, WifiInfo info, int mode);

    /**
     * 获取视频分辨率
     */
    public native int NativeGetVideoResolutionInfo(int handle, VideoResolutionInfo mainInfo, VideoResolutionInfo subInfo);

    /**
     * 设置wifi，ssid为wifi名称，password wifi密码
     */
    public native int NativeSetWifiNew(int handle, String ssid, String password);

    /**
     * 设置视频分辨率
     */
    public native int NativeSetVideoResolutionInfo(int handle, VideoResolutionInfo mainInfo, VideoResolutionInfo subInfo);

    /**
     * 获取设备视频列表
     */
    public native int NativeGetVideoListForMonth(int handle, String date, List<FileMonth> fileMonthList);

    public native int NativeGetVideoListForDay(int handle, String date, int type, List<FileDay> fileDayList);

    /**
     * 删除指定视频（文件）
     */
    public native int NativeDeleteFile(int handle, String path);

    /*-----------------------------------------------回放下载-----------------------------------------------*/

    /**
     * 开启下载流
     */
    public native int NativeStartDownloadVideo(int handle, DownloadInfo info);

    /**
     * 取消下载
     */
    public native int NativeStopDownloadVideo(int handle, DownloadInfo info);

    /*-----------------------------------------------实时传输-----------------------------------------------*/

    public native int NativeAMOpenVideoStream(int handle);

    public native int NativeAMCloseVideoStream(int handle);

    public native int NativeAMOpenAudioStream(int handle);

    public native int NativeAMCloseAudioStream(int handle);

    /**
     * 切换清晰度
     */
    public native int NativeAMSwitchHdBd(int handle, int definition);

    /*-----------------------------------------------双向对讲-----------------------------------------------*/

    /**
     * 开启双向语音
     */
    public native int NativeStartSpeak(int handle);

    public native int NativeSendSpeakData(int handle, byte[] data, int dataLen);

    /**
     * 关闭双向语音
     */
    public native int NativeStopSpeak(int handle);

    /**
     * 设置音频开关
     */
    public native int NativeSetAudioSwitch(int handle, int type, int status);

    /*-----------------------------------------------云台-----------------------------------------------*/

    /**
     * 云台控制
     */
    public native int NativeSetPTZ(int handle, int command);

    /*-----------------------------------------------拍照------------------------------------------------*/

    /**
     * 拍照
     */
    public native int NativeDevTakePhoto(int handle);

    /*-----------------------------------------------开关机-----------------------------------------------*/

    /**
     * 关机
     */
    public native int NativeSysReqShutdown(int handle);

    /**
     * 修改开关灯
     */
    public native int NativeSysReqLed(int handle, int status);

    /**
     * 录像开关
     */
    public native int NativeSysReqRecord(int handle, int status);

    /**
     * 设置电量开关
     */
    public native int NativeSetElectricitySwitch(int handle, int statu);

    /**
     * 设置报警音乐
     *
     * @param index 序号，
     */
    public native int NativeSetDefaultAlarmRing(int handle, int index);

    /**
     * 当前报警音乐暂停和播放
     */
    public native int NativeCtrlCurAlarmRing(int handle, int index);

    /**
     * 透传命令
     */
    public native int NativeTransmit(int handle, String command, DataCarrier carrier);

    /**
     * 恢复出厂设置
     */
    public native int NativeResetFactory(int handle);

    /**
     * 获取温度状态
     */
    public native int NativeGetTemp(int handle, Temp temp);

    /**
     * 设置温度状态
     *
     * @param open      开关
     * @param type      温度单位
     * @param upperBand 上限
     * @param lowerBand 下限
     */
    public native int NativeSetTempSwitch(int handle, int open, int type, String upperBand, String lowerBand);

    /**
     * 校对时间
     *
     * @param date 日期
     * @param time 时间
     */
    public native int NativeCalibrationTime(int handle, String date, String time);

    /**
     * 获取rtsp服务器状态
     */
    public native int NativeGetRtspSwitchStatus(int handle);

    /**
     * 设置rtsp服务器状态
     */
    public native int NativeSetRtspSwitchStatus(int handle, int open);

    /**
     * 获取亮度
     */
    public native int NativeGetVideoBrightness(int handle);

    /**
     * 设置亮度
     */
    public native int NativeSetVideoBrightness(int handle, int brightness);

    /**
     * 设置运动检测开关
     */
    public native int NativeSetMotionSwitch(int handle, int open, int sensitivity);

    /**
     * 获取噪音
     */
    public native int NativeGetNoiseLevel(int handle);

    /**
     * 设置噪音
     */
    public native int NativeSetNoiseLevel(int handle, int level);

    /**
     * 设置图像参数
     */
    public native int NativeSetImageColor(int handle, ImageColor color);

    /**
     * 获取图像参数
     */
    public native int NativeGetImageColor(int handle, ImageColor color);

    /**
     * 设置工作环境
     */
    public native int NativeSetWorkEnvironment(int handle, int workEnvironment);

    /**
     * 获取工作环境
     */
    public native int NativeGetWorkEnvironment(int handle);

    /**
     * 设置服务器类型
     */
    public native int NativeServerType(int handle, int flag);

    /**
     * 获取设备属性
     */
    public native int NativeGetDevAttr(int handle, DeviceAttr attr);

    public native String NativeQueryDayLog(int handle, String date);

    /**
     * Receives every MsgCallback event as is.
     */
    public abstract void eventCallback(int eventType, int result, String msg);

    /**
     * Receives each frame built by StreamCallback; the frame's data array is a fresh copy the
     * implementation may keep.
     */
    public abstract void streamCallback(AvFrame frame);

}
