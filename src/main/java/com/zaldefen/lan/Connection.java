/*
 * Base for a device connection: subclasses implement the request methods, while this class keeps
 * the listener sets and sends work to threads. Stream frames reach registered OnAvFrameCallbacks
 * synchronously on whatever thread calls streamCallback, while events and results are posted one
 * by one to the main looper. submit dispatches background responses by channel type, to one of two
 * named single-thread pools set up in the constructor or to a new thread. Each callback set is
 * guarded by synchronizing on the set itself.
 */
package com.zaldefen.lan;

import android.os.Handler;
import android.os.Looper;

import com.zaldefen.lan.callback.OnAvFrameCallback;
import com.zaldefen.lan.callback.OnEventCallback;
import com.zaldefen.lan.contact.Level;
import com.zaldefen.lan.contact.PtzCmd;
import com.zaldefen.lan.contact.SwitchStatus;
import com.zaldefen.lan.entity.AvFrame;
import com.zaldefen.lan.manager.ThreadManager;
import com.zaldefen.lan.response.BaseResponse;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.TransmitResult;

import java.util.HashSet;

public abstract class Connection {

	/** 所属的Handler */
	protected Handler handler;

	/** 保存码流回调的集合 */
	protected HashSet<OnAvFrameCallback> frameCallbackSet;

	/** 保存事件回调的集合 */
	protected HashSet<OnEventCallback> eventCallbackSet;

	/**
	 * Runs responses for the PM channel and the releasePmChannel command one at a time.
	 */
	protected ThreadManager.ThreadPoolProxy PM_SingalPoolProxy;

	/**
	 * Runs responses for the AM channel and the releaseAmChannel command one at a time.
	 */
	protected ThreadManager.ThreadPoolProxy AM_SingalPoolProxy;

	public Connection() {
		// Bound to the main looper, so event and result callbacks run on the UI thread whichever
		// thread raised them.
		handler = new Handler(Looper.getMainLooper());
		frameCallbackSet = new HashSet<OnAvFrameCallback>();
		eventCallbackSet = new HashSet<OnEventCallback>();

		AM_SingalPoolProxy = ThreadManager.getSinglePool("AM_CHANNEL_THREAD");
		PM_SingalPoolProxy = ThreadManager.getSinglePool("PM_CHANNEL_THREAD");

	}

	/* Requests of the connection; LanConnection implements them. */
	public abstract boolean calibrationTime(int channelNum, String date, String time);

	public abstract boolean connect();

	public abstract boolean ctrlCurAlarmRing(int ringGroup);

	public abstract boolean deleteFile(String fileName);

	public abstract boolean devTakePhoto(int channelNum);

	public abstract boolean getDevAttr();

	public abstract boolean getDeviceWifiInfo();

	public abstract boolean getFileListForDay(String date, int fileType);

	public abstract boolean getFileListForMonth(String date);

	public abstract boolean getTemp();

	public abstract boolean getVideoBrightness();

	public abstract boolean ptz(PtzCmd ptzCmd);

	public abstract boolean release();

	public abstract boolean releaseAmChannel();

	public abstract boolean releasePmChannel();

	public abstract boolean releaseSyn();

	public abstract boolean resetFactory();

	public abstract boolean sendSpeakData(byte[] dataBuf, int dataLen);

	public abstract boolean setAudioSwitch(int channelNum, int audioType);

	public abstract boolean setDefaultAlarmRing(int ringGroup);

	public abstract boolean setDeviceAp(String Ssid, String passwd, int signalLevel);

	public abstract boolean setDeviceWifi(String Ssid, String passwd, int signalLevel);

	public abstract boolean setDeviceWifiSyn(String Ssid, String passwd, int signalLevel);

	public abstract boolean setElectricitySwitch(int enable);

	public abstract boolean setMotionSwitch(SwitchStatus status, Level level);

	public abstract BaseResult setServerType(int type, int serverId);

	public abstract boolean setTempSwitch(int temp, int onOff, String starttime, String endtime);

	public abstract boolean setVideoBrightness(int i);

	public abstract boolean setVideoQuality(int i);

	public abstract boolean setWifiNew(int type, String Ssid, String passwd);

	public abstract boolean startAudio();

	public abstract boolean startDownload(String filename, String savepath);

	public abstract boolean startSpeak();

	public abstract boolean startVideo(OnAvFrameCallback callback);

	public abstract boolean stopVideo(OnAvFrameCallback callback);

	public abstract boolean stopAudio();

	public abstract boolean stopDownload(String filename, String savepath);

	public abstract boolean stopSpeak();

	public abstract boolean sysReqLed(int channelNum, int onoff);

	public abstract boolean sysReqRecord(int channelNum, int onoff);

	public abstract boolean sysReqShutdown(int i);

	public abstract boolean transmit(String requestXml);

	public abstract TransmitResult transmitSyn(String requestXml);

	public abstract boolean stopVideo();

	/**
	 * 获取与本连接通信的LanDevice
	 * 
	 * @return
	 */
	public abstract LanDevice getLanDevice();

	/**
	 * 添加码流回调
	 * 
	 * @param callback
	 */
	protected void addStreamCallback(OnAvFrameCallback callback) {
		// Equality follows the callback's equals and hashCode, so registering the same callback
		// twice keeps one entry.
		synchronized (frameCallbackSet) {
			if (!frameCallbackSet.contains(callback)) {
				frameCallbackSet.add(callback);
			}
		}
	}

	/**
	 * 回调码流数据
	 * 
	 * @param avFrame
	 */
	protected void streamCallback(AvFrame avFrame) {
		// Callbacks run on the caller's thread while the lock is held, so a slow onAvFrame delays
		// delivery and blocks add and remove on other threads until it returns; it must not add or
		// remove stream callbacks itself, since the lock is reentrant and the HashSet iterator
		// would then throw ConcurrentModificationException.
		synchronized (frameCallbackSet) {
			for (final OnAvFrameCallback callback : frameCallbackSet) {
				callback.onAvFrame(avFrame);
			}

		}
	}

	protected void eventCallback(final int eventCode, final int errCode, final String errMsg) {
		synchronized (eventCallbackSet) {
			for (final OnEventCallback callback : eventCallbackSet) {
				// The lock is held only while posting, so onEvent runs later outside it, and a
				// callback unregistered after the post still receives that event; getLanDevice is
				// read when the task runs on the main thread.
				handler.post(new Runnable() {

					@Override
					public void run() {
						callback.onEvent(getLanDevice(), eventCode, errCode, errMsg);
					}
				});
			}

		}
	}

	/**
	 * Same posting pattern as eventCallback, with one result object handed to every registered
	 * callback.
	 */
	protected void postResult(final BaseResult result) {
		synchronized (eventCallbackSet) {
			for (final OnEventCallback callback : eventCallbackSet) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						callback.onEventResult(getLanDevice(), result);
					}
				});
			}

		}
	}

	/**
	 * 注销码流回调
	 * 
	 * @param callback
	 * @return 返回是否已没有码流回调
	 */
	protected boolean removeStreamCallback(OnAvFrameCallback callback) {
		synchronized (frameCallbackSet) {
			frameCallbackSet.remove(callback);
			// The result tells the caller whether any stream listener is left: with {a, b},
			// removing a gives false; with {a}, removing a gives true, and removing a callback
			// that was never added to an empty set also gives true.
			return frameCallbackSet.size() == 0;
		}
	}

	public void registerOnEventCallback(OnEventCallback callback) {
		synchronized (eventCallbackSet) {
			// A callback added while events are being posted receives only events raised after
			// this call.
			eventCallbackSet.add(callback);
		}
	}

	public void unregisterOnEventCallback(OnEventCallback callback) {
		synchronized (eventCallbackSet) {
			eventCallbackSet.remove(callback);
		}
	}

	/**
	 * 提交任务给线程池
	 * 
	 * @param response
	 */
	protected void submit(BaseResponse response) {

		// The AM and PM channels each use a single-thread pool, keeping that channel's responses
		// in order; under NO_CHANNEL only the two release commands join those pools, other
		// commands get a new thread, and unknown types are dropped.
		switch (response.getChannelType()) {
		case BaseResponse.AM_CHANNEL:
			AM_SingalPoolProxy.execute(response);
			break;
		case BaseResponse.PM_CHANNEL:
			PM_SingalPoolProxy.execute(response);
			break;
		case BaseResponse.NO_CHANNEL:
			// Each release command goes to the same single-thread pool as its channel, so it is
			// queued behind responses already submitted there.
			if(response.getPlatCmd() == BaseResult.PlatCmd.releaseAmChannel) {
				AM_SingalPoolProxy.execute(response);
			}
			else if(response.getPlatCmd() == BaseResult.PlatCmd.releasePmChannel) {
				PM_SingalPoolProxy.execute(response);
			}
			else {
				// Such responses run concurrently, with no order between them or relative to the
				// channel pools.
				new Thread(response).start(); // 临时新建线程, 执行完后销毁;
			}
			break;
		// Responses with any other channel type are dropped without being run or reported.
		default:
			break;
		}

	}
}
