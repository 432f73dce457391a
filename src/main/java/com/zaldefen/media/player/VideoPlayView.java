/*
 * Abstract RelativeLayout that shows one device channel's video on a GL surface and drives it over
 * the device's CommandConnection. setDevice builds the TfPlayer that receives stream frames;
 * startVideo and stopVideo move the videoStatus state machine, and onDevResult handles each device
 * reply before passing it to the subclass. Gestures on the surface and clicks in the ViewCallback
 * UI become abstract callbacks (play, stop, tap, double tap, PTZ move) that a subclass implements.
 * Once capabilities are known, self-rescheduling handler messages poll temperature, battery and
 * signal, and sound-light state. Callers set the channel, then the device, then the talk type
 * before playing or talking, and release undoes the binding.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.result.GetTempResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import event.DevEventListener;
import app.device2.CommandConnection;
import device.ConnListener;
import logging.Logger;
import app.device.model.TempInfo;
import app.data.PlatformModule;
import weekday.ConnType;
import render.FrameRenderer;
import codec.FrameType;
import codec.RecordEventType;
import talk.TalkPlayer;
import talk.TalkPlayerLive;
import talk.TalkPlayerTf;
import ui.ViewCallback;
import app.misc.AppUtils;
import app.misc.DevCapParser;
import app.misc.FileUtils;

/**
 * 功 能：视频播放器基类
 */
public abstract class VideoPlayView extends RelativeLayout implements ConnListener, DevEventListener, MessageHandler.MessageListener
{
	/**
	 * Message codes for the three polling loops in handleMessage; each loop re-sends its own code
	 * while its supported flag stays true.
	 */
	private static final int MSG_LOAD_NETLINK_SIGNAL = -1000;
	private static final int MSG_LOAD_TEMP = -1001;
	private static final int MSG_CONTROL_SOUND_LIGHT = -1002;

	// 播放地址类型
	public enum StreamType
	{
		LiveStream(2), TFRecStream(4);

		/**
		 * Sent to the device as the stream type in connection.startVideo and stopVideo.
		 */
		private int value;

		private StreamType(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}
	}

	private Context context;
	private ViewCallback viewer; // 视频播放UI
	private TfPlayer player;

	private TalkPlayer talkPlay; // 语音对讲器
	public FrameRenderer renderer; // 显示渲染管线
	public DevCap devCap;

	private GLFrameSurface surfaceView; // 视频播放Surface
	private CommandConnection connection; // 设备连接
	/**
	 * True between a stream request in startVideo and the end of stopVideo; startVideo replies in
	 * onDevResult are ignored while it is false.
	 */
	private boolean videoStarted = false;
	private GestureDetector.SimpleOnGestureListener gestureListener; // 手势监听

	private Device device; // 设备对象
	private Device.SubDevice subDevice; // 子设备对象 

	private int channel = 0; // 视道
	private int screenType; // 视窗类型
	private int screen10Quality; // 单路视窗清晰度
	private int screen11Quality = -1; // 分屏清晰度

	private long recordTime; // 录制时间
	private String preRecordPath; // 录制地址

	// 20 启动中, 21 流已打开, 22 播放中, 23 已停止, 24 启动失败
	private int videoStatus = 23; // 视频播放状态
	// 30 已开启, 31 已停止, 32 开启中
	private int audioStatus = 31; // 音频状态
	private int talkMode;
	private int talkType; // 语音对讲类型
	// 51 开启中, 52 已开启, 53 已停止
	private int talkStatus = 53; // 语音对讲状态
	// 40 录制中, 41 已停止
	private int recordStatus = 41; // 录制状态
	private StreamType streamType = StreamType.LiveStream; // 设备播放地址类型
	/**
	 * Playback start for a TF record stream; startVideo only asks the device to seek
	 * (setLocalStoreCfg) when it is greater than zero, so -1 means no position.
	 */
	private long tfRecStreamTimeStamp = -1;
	private boolean switchOn; // 摄像头开关状态
	/**
	 * The supported flags decide whether a poll loop keeps rescheduling, while the active flags
	 * only decide whether a tick sends a request; onPause clears only the active ones, so loops
	 * keep ticking silently.
	 */
	private boolean soundLightActiveFlag = true;
	private boolean soundLightSupported;
	private boolean netlinkSupported;
	private boolean netlinkActive = true;
	private boolean tempSupported;
	private boolean tempActive = true;

	private MessageHandler handler = new MessageHandler(this);

	private boolean playingCloudVideo = false; // 云存储录像播放时不响应设备消息
	private boolean openLiveStream = true; // 是否是直接播放实时流

	public VideoPlayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// initView must run before initSurface because it sets the context and the gesture
		// listener that initSurface uses.
		initView(context);
		initSurface();
	}

	private void showToast(String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	private void showTemperature(GetTempResult result)
	{
		if (result.getResponseCode() == 0)
		{
			TempInfo tempInfo = result.getTempInfo();
			// tempType 0 shows Celsius and any other value Fahrenheit; the reading is truncated
			// toward zero, so a currTemp of 36.7 with type 0 shows "36℃".
			String unit = tempInfo.tempType == 0 ? "℃" : "℉";
			viewer.setTemperature((int) tempInfo.currTemp + unit, AppUtils.isInAlarmRange(tempInfo));
		}
	}

	private void initView(Context context)
	{
		this.context = context;

		this.setBackgroundColor(0xff000000);

		// Returning true from onDown lets the detector go on to report taps and flings for the
		// same touch.
		gestureListener = new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				onDoubleTapped(VideoPlayView.this);
				// A double tap also hides the overlay controls after the subclass has handled it.
				viewer.setControlsVisible(false);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				onSingleTapped(VideoPlayView.this);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// Flings are ignored when capabilities are unknown or the device has no PTZ.
				if (devCap == null || !devCap.hasPtz)
				{
					return false;
				}
				// 放大状态不允许云台转动
				if (renderer != null && renderer.getZoom() != 1.0f)
				{
					return false;
				}

				// The larger axis wins, with ties going horizontal, and the move must span at
				// least 50 px on that axis. For example, dx = 120 and dy = -30 gives direction 3;
				// dx = -40 and dy = 80 gives direction 1; dx = 30 and dy = 30 sends nothing but
				// still consumes the fling.
				float distanceX = e2.getX() - e1.getX();
				float distanceY = e2.getY() - e1.getY();
				float x = Math.abs(distanceX);
				float y = Math.abs(distanceY);
				if (x >= y && x >= 50)
				{
					if (distanceX > 0)
					{
						onPtzMove(VideoPlayView.this, 3);
					}
					else
					{
						onPtzMove(VideoPlayView.this, 2);
					}
				}
				else if (y > x && y >= 50)
				{
					if (distanceY > 0)
					{
						onPtzMove(VideoPlayView.this, 1);
					}
					else
					{
						onPtzMove(VideoPlayView.this, 0);
					}
				}
				return true;
			}
		};

		viewer = new ViewCallback(context, this, handler)
		{
			@Override
			public void onPlayClick()
			{
				((Integer) VideoPlayView.this.getTag()).intValue();
				onPlayRequested(VideoPlayView.this);
			}

			@Override
			public void onStopClick()
			{
				// Stopping resets the UI and the surface and puts the switch display back to on
				// before the subclass stops the stream.
				resetView();
				clearDisplay();
				setSwitchOn(true);
				VideoPlayView.this.onStopRequested(VideoPlayView.this);
			}

			@Override
			public void onResume()
			{
				if (VideoPlayView.this.device != null)
				{
					VideoPlayView.this.setAudioEnabled(VideoPlayView.this.channel, true);
					VideoPlayView.this.startVideo();
				}
			}

			@Override
			public void onRetry()
			{
				Logger.log("retry", "--------000--------");
				// Retry stops an active stream first, because startVideo only acts from the
				// stopped (23) or failed (24) state.
				if (VideoPlayView.this.videoStatus != 23 && VideoPlayView.this.videoStarted)
				{
					VideoPlayView.this.stopVideo();
				}
				VideoPlayView.this.startVideo();
			}
		};
	}

	public abstract void onPlayStatusChanged(VideoPlayView player, boolean started);

	public abstract void onPlayRequested(VideoPlayView player);

	public abstract void onStopRequested(VideoPlayView player);

	public abstract void onTalkData(VideoPlayView player, FrameType type, byte[] data, String avcodec);

	public abstract void onRecordData(VideoPlayView player, RecordEventType type, long data, long videoLowFrameCount);

	public abstract void onCapabilityChanged(VideoPlayView player, DevCap coppCap);

	public abstract void onDevResult(VideoPlayView player, DevResult result);

	public abstract void onPlayStateChanged(VideoPlayView player, int state);

	public abstract void onSingleTapped(VideoPlayView player);

	public abstract void onDoubleTapped(VideoPlayView player);

	public abstract void onPtzMove(VideoPlayView player, int direction);

	public void onRelease()
	{
	}

	/**
	 * 暂停监听设备连接广播/播放控件暂停
	 */
	public void onPause()
	{
		tempActive = false;
		netlinkActive = false;
		soundLightActiveFlag = false;
		// Requires setDevice to have created the player.
		player.pause();
	}

	public void release()
	{
		// Clearing the supported flags stops every poll loop from rescheduling, even if a tick is
		// still pending.
		netlinkSupported = false;
		tempSupported = false;
		soundLightSupported = false;
		handler.removeCallbacksAndMessages(null);
		PlatformModule.getInstance().removeCallback(this);
		if (viewer != null)
		{
			viewer.clearDisplay();
		}
		if (connection == null)
		{
			return;
		}
		connection.removeListener(this);
		// Recording and the stream are stopped before the player is removed as a stream listener
		// and released, because stopVideo hands the player to connection.stopVideo and calls
		// player.stopVideo.
		stopRecord();
		stopVideo();
		connection.removeStreamListener(player);
		stopAudio();
		if (player != null)
		{
			player.release();
		}
		if (talkPlay != null)
		{
			talkPlay.release();
		}
		onRelease();
		if (renderer != null)
		{
			renderer.reset();
		}
		devCap = null;
		device = null;
		connection = null;
		// After release the view has no device, connection or context until setDevice is called
		// again.
		context = null;
		System.gc();
	}

	public void onResume()
	{
		tempActive = true;
		netlinkActive = true;
		soundLightActiveFlag = true;
		if (player != null)
		{
			player.resume();
		}
	}

	public void setAudioEnabled(int channel, boolean on)
	{
		if (connection != null)
		{
			switchOn = on;
			// The device switch is sent for the view's own channel, and switchOn keeps the
			// requested value so that the setDevSwitch result in onDevResult can confirm or roll
			// it back.
			connection.setDevSwitch(this.channel, on ? 1 : 0);
		}
	}
	
	public void showOverlay(String overlay, int textSize){
		// Used by startVideo with an empty string and size 2 when a TF record position is set.
		player.setFilePath(overlay, textSize);
	}

	public void setDevice(Device device, int talkMode)
	{
		this.device = device;
		if (device.isMultiSplit)
		{
			// The sub-device is looked up by the current channel, so setChannel must come before
			// setDevice on split devices.
			subDevice = device.findSubDeviceByChannel(channel);
		}
		// The view registers for connection events and platform callbacks; release removes both
		// registrations.
		connection = device.getConnection();
		this.context = getContext();
		this.talkMode = talkMode;
		connection.addListener(this);
		// Cleared so that updateDevCap, called from startVideo, reloads capabilities for this
		// device.
		devCap = null;
		PlatformModule.getInstance().addCallback(this);
		Logger.log("setSource", "----::" + this.device.getCamSwitchStatus());
		// A new player is built on every setDevice call for the device's product type, and its
		// callbacks route stream events back into this view.
		player = new TfPlayer(device.productType)
		{
			@Override
			public void onStreamInfo(int frameType, int codec, int frameRate)
			{
				// Codec to talk mode mapping: 52 or 53 gives mode 21 at 8000, 54 gives mode 22 at
				// 16000, and any other codec gives mode 20 at 16000. This needs talkPlay, so
				// setTalkType must have run before the stream opens.
				if (codec == 52 || codec == 53)
				{
					talkPlay.setMode(21, 8000);
				}
				else if (codec == 54)
				{
					talkPlay.setMode(22, 16000);
				}
				else
				{
					talkPlay.setMode(20, 16000);
				}
			}

			@Override
			public void onRecordData(RecordEventType type, long data, long frameCount)
			{
				Logger.log("RecordCallback", "type=" + type + ",data=" + data);
				recordTime = data;
				VideoPlayView.this.onRecordData(VideoPlayView.this, type, data, frameCount);
			}

			@Override
			public void onPlayerState(FrameType type, byte[] data, String avcodec)
			{
				// For TF record streams, the player's cache level throttles the device: a full
				// cache pauses receiving the stream and an idle cache resumes it.
				if (FrameType.TF_CACHE_BUF_IDLE == type)
				{
					if (connection != null && streamType == StreamType.TFRecStream)
					{
						connection.pauseRecvStream(channel, false);
					}
				}
				else if (FrameType.TF_CACHE_BUF_FULL == type)
				{
					if (connection != null && streamType == StreamType.TFRecStream)
					{
						connection.pauseRecvStream(channel, true);
					}
				}
				else if (FrameType.REC_LOADING == type)
				{
					viewer.setStatus(20);
				}
				else if (FrameType.REC_LOAD_SUCCESS == type)
				{
					viewer.setStatus(22);
				}
				else
				{
					// Frame types not handled above go to the subclass as talk data.
					onTalkData(VideoPlayView.this, type, data, avcodec);
				}
			}

			@Override
			public void onResolutionChanged(final int state)
			{
				// Posted to the handler so that the remembered quality and the subclass callback
				// run in the handler's queue. The value is stored for the current screen type so
				// that setScreenType can restore the split-screen quality later.
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (screenType == 10)
						{
							screen10Quality = state;
						}
						else if (screenType == 11)
						{
							screen11Quality = state;
						}
						onPlayStateChanged(VideoPlayView.this, state);
					}
				});
			}

			@Override
			public void onFirstFrame()
			{
				Logger.log("play", "onViewPlay:videoStatus=" + videoStatus + ","
						+ (VideoPlayView.this.device != null ? String.valueOf(VideoPlayView.this.device.getCamSwitchStatus()) : "NO DEV"));
				// A first frame only counts while the stream is starting or open (20 or 21) and
				// the camera switch is on (1). Otherwise the flag is reset, so a later frame is
				// tested again.
				if ((videoStatus != 20 && videoStatus != 21) || VideoPlayView.this.device == null
						|| VideoPlayView.this.device.getCamSwitchStatus() != 1)
				{
					player.resetFirstFrame();
				}
				else
				{
					videoStatus = 22;
					viewer.setStatus(videoStatus);
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							onPlayStatusChanged(VideoPlayView.this, true);
						}
					});
				}
			}
		};
		// Every new player starts with video stopped and audio off.
		videoStatus = 23;
		audioStatus = 31;
	}

	public int getAudioStatus()
	{
		return audioStatus;
	}

	public Device getDevice()
	{
		return device;
	}

	public String getPreRecordPath()
	{
		return preRecordPath;
	}

	public int getRecordStatus()
	{
		return recordStatus;
	}

	public long getRecordTime()
	{
		return recordTime;
	}

	public StreamType getStreamType()
	{
		return streamType;
	}
	
	public long getTFRecStreamTimeStamp(){
		return tfRecStreamTimeStamp;
	}

	public TalkPlayer getTalkPlay()
	{
		return talkPlay;
	}

	public int getTalkStatus()
	{
		return talkStatus;
	}

	public int getVideoStatus()
	{
		return videoStatus;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// All three loops keep the same order: send the request only when supported, active and
		// connected, then reschedule while supported. Sound-light ticks every 5 s, signal and
		// battery every 60 s, and temperature every 15 s.
		Logger.log("DevCmd", msg.what + ":" + tempSupported+":"+tempActive+"||"+netlinkSupported+":"+netlinkActive+"||"+soundLightSupported+":"+soundLightActiveFlag);
		switch (msg.what)
		{
			case MSG_CONTROL_SOUND_LIGHT:
				if (soundLightSupported && soundLightActiveFlag && connection != null)
				{
					connection.getSoundLightAlarmManual(channel);
				}
				if (soundLightSupported)
				{
					handler.sendEmptyMessageDelayed(MSG_CONTROL_SOUND_LIGHT, 5000);
				}
				break;
			case MSG_LOAD_NETLINK_SIGNAL:
				if (netlinkSupported && netlinkActive)
				{
					if (connection != null)
					{
						// 获取网络信号强度
						connection.getBatteryLevel(channel);
						connection.getNetlinkSignal(channel);
					}
				}
				if (netlinkSupported)
				{
					handler.sendEmptyMessageDelayed(MSG_LOAD_NETLINK_SIGNAL, 60 * 1000);
				}
				break;
			case MSG_LOAD_TEMP:
				if (tempSupported && tempActive)
				{
					if (connection != null)
					{
						// 获取温度
						connection.getDevTemperature(channel);
					}
				}
				if (tempSupported)
				{
					handler.sendEmptyMessageDelayed(MSG_LOAD_TEMP, 15 * 1000);
				}
				break;
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Portrait passes 30 to setFps, and landscape or any other orientation passes 60.
		int sensor = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 30 : 60;
		viewer.setFps(sensor);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The surface is resized to the measured size on each axis. A size of 0, as with an
		// UNSPECIFIED spec, keeps that axis's previous layout value.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (surfaceView != null)
		{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
			if (width > 0)
			{
				lp.width = width;
			}
			if (height > 0)
			{
				lp.height = height;
			}
			surfaceView.setLayoutParams(lp);
		}
	}

	public boolean playRecordFile(String recordFilePath)
	{
		// A data source is only set while video is playing (22); in any other state this returns
		// false and nothing changes.
		if (videoStatus == 22)
		{
			player.setDataSource(recordFilePath);
			return true;
		}
		return false;
	}

	/**
	 * @param type
	 *            语音对讲类型
	 */
	public void setTalkType(int type)
	{
		// Asking for the current type does nothing; any change stops and releases the previous
		// talk player first.
		if (type == talkType)
		{
			return;
		}
		if (talkPlay != null)
		{
			talkPlay.stop();
			talkPlay.release();

		}
		// Type 11 builds a live talk player and type 10 a TF one. Product types 2 and 3 use mode
		// 21 at 8000. For live talk, the user_type check runs last, so a value of 16 overrides
		// that with mode 20 and 0.
		if (11 == type)
		{
			talkPlay = new TalkPlayerLive(channel, connection, talkMode)
			{
				@Override
				public void onResult(DevResult result)
				{
				}
			};
			if (device.productType == 2 || device.productType == 3)
			{
				talkPlay.setMode(21, 8000);
			}
			if (16 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type))
			{
				talkPlay.setMode(20, 0);
			}
		}
		else if (10 == type)
		{
			talkPlay = new TalkPlayerTf(channel, connection, talkMode)
			{
				@Override
				public void onResult(DevResult result)
				{
				}
			};
			if (device.productType == 2 || device.productType == 3)
			{
				talkPlay.setMode(21, 8000);
			}
		}
		talkType = type;
	}

	@Override
	public void onPlatResult(PlatResult result)
	{
		// Platform notices are ignored when no device is bound or cloud video is playing.
		if (device != null && !this.playingCloudVideo)
		{
			if (PlatResult.PlatCmd.NotifyDeviceStatus == result.getPlatCmd())
			{
				if (!device.isPlatDevOnline())
				{
					device.setOnline(false);
					// A platform offline notice is fed through onDevResult as connect status 11, so
					// it takes the same stop path as a lost connection.
					onDevResult(device.deviceUid, new ConnectResult(channel, 11, 0, ConnType.UNKNOW.getValue(), null));
				}
			}
		}
	}

	public void showStatus(int type)
	{
		viewer.setStatus(type);
	}

	public void setChannel(int channel)
	{
		this.channel = channel;
	}

	public void setOpenLiveStream(boolean open)
	{
		this.openLiveStream = open;
	}

	public void setPlayingCloudVideoStatus(boolean status)
	{
		this.playingCloudVideo = status;
	}

	public void setScreenType(int type)
	{
		this.screenType = type;
		// The screen type is always stored, but quality requests are only sent once a device is
		// bound.
		if (device == null)
		{
			return;
		}

		// Type 10 (single view) always requests quality 1. Type 11 (split screen) restores the
		// quality last reported while in split screen, and nothing is sent while none has been
		// reported (-1).
		if (type == 10)
		{
			setStreamQuality(1);
		}
		else if (type == 11)
		{
			if (screen11Quality != -1)
			{
				setStreamQuality(screen11Quality);
			}
		}
	}

	public void setStreamQuality(int quality)
	{
		if (connection != null)
		{
			// 更新播放的质量
			connection.setStreamQuality(channel, quality);
		}
	}

	public void setStreamType(StreamType type)
	{
		Logger.log("VideoPlayView", "setStreamType=" + type);
		this.streamType = type;
		if (player != null)
		{
			player.setStreamType(type);
		}
	}
	
	public void setTFRecStreamTimeStamp(long timeStamp){
		this.tfRecStreamTimeStamp = timeStamp;
	}

	public void setViewStatus(int status)
	{
		viewer.setScreenType(status);
	}
	
	public void startAudio()
	{
		if (connection == null)
		{
			return;
		}
		// The transient state 32 is set before the requests and 30 after them, so a second call
		// while audio is on does nothing.
		if (audioStatus == 31)
		{
			audioStatus = 32;
			connection.startAudio(channel);
			player.startAudio();
			audioStatus = 30;
		}
	}

	public boolean startRecord(String recDir)
	{
		// recordTime is reset even when recording cannot start. Recording only starts while video
		// is playing (22) and no recording is running (41).
		recordTime = 0;
		if (recordStatus == 41 && videoStatus == 22)
		{
			recordStatus = 40;
			preRecordPath = recDir;
			player.startRecording(recDir);
			viewer.setRecordTime(0, true);
			return true;
		}
		return false;
	}

	public boolean startTalk()
	{
		// The session is marked as starting (51) before the request, and goes back to stopped (53)
		// if startSession reports failure; talkPlay must already exist from setTalkType.
		if (talkStatus == 53)
		{
			talkStatus = 51;
			boolean started = talkPlay.startSession();
			if (!started)
			{
				talkStatus = 53;
			}
			return started;
		}
		return false;
	}

	public synchronized void startVideo()
	{
		Logger.log("retry", "startVideo >>> --------111--------" + "  ::  mOpenLiveStream="+openLiveStream);
		if (connection == null || player == null)
		{
			return;
		}

		Logger.log("retry", "startVideo >>> --------222--------" + "::" + videoStatus);

		// Only the stopped (23) or failed (24) state can start. Any other state, including a start
		// already in progress, returns without effect.
		if (videoStatus == 23 || videoStatus == 24)
		{
			videoStatus = 20;
			player.setRenderer(renderer);

			player.resetFirstFrame();
			if (viewer != null)
			{
				// Outside live mode, except for a positioned TF record stream, the UI goes
				// straight to playing (22) instead of starting.
				if(openLiveStream || (streamType == StreamType.TFRecStream && tfRecStreamTimeStamp > 0)){
					viewer.setStatus(videoStatus);
				}else{
					viewer.setStatus(22);
				}
			}
			if (connection.isConnected())
			{
				// The request carries the current time in whole seconds and a timezone code that
				// depends on the device's timeZoneType.
				int timestamp = (int) (System.currentTimeMillis() / 1000);
				int timezone = 0;
				DevCap opennessCap = device.getDevCap();
				if (opennessCap != null && opennessCap.timeZoneType == 2)
				{
					// Type 2 counts in tenths of an hour offset by 24, so UTC+8 gives 24 +
					// 28800000 / 360000 = 104, and daylight time adds 10.
					timezone = 24 + TimeZone.getDefault().getRawOffset() / (3600 * 1000 / 10);
					if (TimeZone.getDefault().inDaylightTime(new Date()))
					{
						timezone += 10;
					}
				}
				else if (opennessCap != null && opennessCap.timeZoneType == 3)
				{
					Calendar cal = Calendar.getInstance();
					int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
					int dstOffset = cal.get(Calendar.DST_OFFSET);
					// Type 3 counts in seconds offset by 24, with daylight saving already
					// included: UTC+8 gives 24 + 28800 = 28824.
					timezone = 24 + (zoneOffset + dstOffset) / 1000;
				}
				else
				{
					// Other types use whole hours offset by 24, truncated toward zero: UTC+8 gives
					// 32 and UTC-5 gives 19, plus 1 in daylight time.
					timezone = 24 + TimeZone.getDefault().getRawOffset() / (3600 * 1000);
					if (TimeZone.getDefault().inDaylightTime(new Date()))
					{
						timezone++;
					}
				}

				player.startVideo();
				Logger.log("retry", "startVideo >>> --------3-11--------" + "::" + videoStatus + ",timezone=" + timezone + ",TimeZone=" + TimeZone.getDefault().getRawOffset() / (3600 * 1000));

				Logger.log("retry", "startVideo >>> mChannel=" + channel + " >>> mStreamType=" + streamType + " >>> mTFRecStreamTimeStamp=" + tfRecStreamTimeStamp);

				// Set before the stream request so the startVideo result in onDevResult is not
				// ignored.
				videoStarted = true;
				// In live mode the configured stream type is requested; otherwise a TF record
				// stream is always requested, with key-frame-only turned off.
				if(openLiveStream){
					connection.startVideo(channel, streamType.getValue(), device.getStreamPsw(), timestamp, timezone, player);
				}else{
					player.setKeyFrameOnly(false);
					connection.startVideo(channel, StreamType.TFRecStream.getValue(), device.getStreamPsw(), timestamp, timezone, player);
				}
				if(streamType == StreamType.TFRecStream && tfRecStreamTimeStamp > 0){
					showOverlay("", 2);
					connection.setLocalStoreCfg(channel, (int)tfRecStreamTimeStamp, 1, 0, subDevice == null ? "" : subDevice.subId, device.getStreamPsw());
				}

				Logger.log("retry", "startVideo >>> --------3-22--------" + "::" + videoStatus);
				// Starts the capability polls, or asks the device for capabilities if none are
				// cached.
				updateDevCap();

				// Product type 2 checks the door camera status; other products read the camera
				// switch, and the renderer is cleared first when the cached switch is off.
				if (2 != device.productType)
				{
					if (this.viewer != null && device.getCamSwitchStatus() == 0)
					{
						renderer.reset();
					}
					connection.getDevSwitch(channel);
				}
				else
				{
					connection.checkDoorCamStatus(channel);
				}

				if (screenType == 10)
				{
					setStreamQuality(1);
				}
			}
			else
			{
				Logger.log("retry", "startVideo >>> --------4-11--------" + "::" + videoStatus);

				// When not connected, only a connect is sent; videoStatus stays 20 until the
				// connect result (status 0) in onDevResult forces 23 and calls startVideo again.
				connection.connect(channel);
				Logger.log("retry", "startVideo >>> --------4-22--------" + "::" + videoStatus);
			}
		}
	}

	public void stopAudio()
	{
		if (connection == null)
		{
			return;
		}
		// Runs only when audio is on (30); the transient state 32 is not stopped here.
		if (audioStatus == 30)
		{
			audioStatus = 31;
			connection.stopAudio(channel);
			player.stopAudio();
		}
	}

	public boolean stopRecord()
	{
		// The path and time are cleared even when no recording was running, so callers should read
		// them before stopping.
		recordTime = 0;
		preRecordPath = null;
		if (recordStatus == 40)
		{
			viewer.setRecordTime(0, false);
			player.stopRecording();
			recordStatus = 41;
			return true;
		}
		return false;
	}

	public boolean stopTalk()
	{
		// Both the starting (51) and open (52) states can be stopped.
		if (talkStatus == 51 || talkStatus == 52)
		{
			talkStatus = 53;
			talkPlay.stopSession();
			return true;
		}
		return false;
	}

	public synchronized boolean stopVideo()
	{
		if (connection == null)
		{
			return false;
		}
		Logger.log("retry", "stopVideo >>> videoStatus=" + videoStatus + " ::  mOpenLiveStream="+openLiveStream);
		// The device stream is only stopped when a start was issued and the state is not already
		// stopped. player.stopVideo still runs in every case, and the result is true whenever a
		// connection exists.
		if (videoStatus != 23 && videoStarted)
		{
			if(videoStatus == 22){
				if(streamType != StreamType.TFRecStream){ //非SD卡录像回放
					playRecordFile(FileUtils.buildPath(TextUtils.isEmpty(UserInfo.getUserName()) ? "localuser" : UserInfo.getUserName(), connection.getDeviceId() + (subDevice == null ? "" : File.separator + subDevice.subId)));
				}
			}
			// TF record playback also tells the device to stop local-store playback before the
			// stream is stopped.
			if(streamType == StreamType.TFRecStream){
				connection.setLocalStoreStop(channel);
			}
			Logger.log("retry", "stopVideo >>> mStreamType=" + streamType);
			if(openLiveStream){
				connection.stopVideo(channel, streamType.getValue(), player);
			}else{
				connection.stopVideo(channel, StreamType.TFRecStream.getValue(), player);
			}
			videoStatus = 23;
			audioStatus = 31;
			videoStarted = false;
		}
		
		player.stopVideo();
		
		// The renderer is reset only outside live mode.
		if(!openLiveStream && renderer != null){
			renderer.reset();
		}
		return true;
	}

	public void initSurface()
	{
		if (surfaceView == null)
		{
			//SurfaceView参数
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			this.surfaceView = new GLFrameSurface(context);
			this.surfaceView.setLayoutParams(lp);
			this.addView(surfaceView, 0);

			// The GL ES 2 context version must be set before setRenderer; the renderer is shared
			// with the player in startVideo.
			this.surfaceView.setEGLContextClientVersion(2);
			this.renderer = new FrameRenderer(surfaceView);
			this.surfaceView.setRenderer(renderer);
			this.surfaceView.setEnableZoom(true);
			this.surfaceView.setOnGestureListener(gestureListener);
		}
	}
	
	public boolean isPlayerReady(){
		return player.streamingMode;
	}

	@Override
	public void onDevResult(String deviceId, DevResult result)
	{
		// Results for other devices, or arriving after release, are dropped; during cloud
		// playback, all device results are dropped.
		if (connection == null || !TextUtils.equals(connection.getDeviceId(), deviceId))
		{
			return;
		}
		// 播放云录像时，不再处理设备相关命令
		if(this.playingCloudVideo){
			return;
		}

		DevCmd devCmd = result.getDevCmd();
		Logger.log("VIEO_PLAY", "onDevResult::" + devCmd + ",videoStatus=" + videoStatus);

			if (DevCmd.connect == devCmd)
			{
				int connectStatus = ((ConnectResult) result).getConnectStatus();
				Logger.log("VIEO_PLAY", "-----1111-----," + connectStatus);
				
				
				// Status 1 or 11 stops the stream, and the UI shows failed (24) only if live video
				// was open or playing. Status 0 restarts the stream unless the player is paused;
				// forcing 23 lets startVideo pass its state check.
				if (connectStatus == 1 || connectStatus == 11)
				{
					if(viewer != null && openLiveStream){
						 if(videoStatus == 21 || videoStatus == 22) {
						    viewer.setStatus(24);
					     }
					}
				
					stopVideo();
					
					Logger.log("VIEO_PLAY", "-----2222-----," + connectStatus);
				}
				else if (connectStatus == 0)
				{
					if (player.isNotPaused()){
						videoStatus = 23;
						startVideo();
					}
				}
				
				// Every connect result re-arms the first-frame check.
				if(player != null){
					player.resetFirstFrame();
				}
			}
			else if (DevCmd.startVideo == devCmd)
			{
				// Results that arrive after stopVideo, or before any start, return early and are
				// not forwarded to the subclass.
				if (!videoStarted)
				{
					return;
				}

				if(player != null){
					player.resetFirstFrame();
				}
				
				int responseCode = result.getResponseCode();
				// Success moves to open (21) unless a first frame already set playing (22).
				// Failure sets 24 and shows a toast for every code except -1029.
				if (responseCode == 0)
				{
					if (videoStatus != 22)
					{
						videoStatus = 21;
					}
				}
				else
				{
					videoStatus = 24; // 设置设备流连接失败状态
					if (viewer != null && openLiveStream)
					{
						viewer.setStatus(videoStatus);
					}

					if (responseCode != -1029)
					{
						showToast(context.getString(R.string.stream_open_failed));
					}
				}
			}
			else if (DevCmd.stopVideo == devCmd)
			{
				if(player != null){
					player.resetFirstFrame();
				}
			}
			else if (DevCmd.getDevCapability == devCmd)
			{
				Logger.log("DevCmd", devCmd + "::" + result.getResponseCode());
				if (result.getResponseCode() == 0)
				{
					GetDevCapabilityResult getDevCapabilityResult = (GetDevCapabilityResult) result;
					Logger.log("DevCmd", devCmd + "::getCapabilityType=" + getDevCapabilityResult.getCapabilityType());
					DevCap devCap = DevCapParser.parseCapability(deviceId, getDevCapabilityResult);
					if (devCap != null)
					{
						Logger.log("DevCmd", "onDevEvent::" + devCap.toString());

						// A reply starts each supported poll at once, replacing any pending tick.
						// Temperature is skipped when the user_type resource is 7.
						if (devCap.hasTemp && getResources().getInteger(R.integer.user_type) != 7)
						{
							tempSupported = true;
							handler.removeMessages(MSG_LOAD_TEMP);
							handler.sendEmptyMessage(MSG_LOAD_TEMP);
						}

						if (devCap.isSupportNetlinkSignal && devCap.isSupportBatteryLevel)
						{
							netlinkSupported = true;
							handler.removeMessages(MSG_LOAD_NETLINK_SIGNAL);
							handler.sendEmptyMessage(MSG_LOAD_NETLINK_SIGNAL);
						}
						
						if(devCap.isSupportSoundLight){
							soundLightSupported = true;
							handler.removeMessages(MSG_CONTROL_SOUND_LIGHT);
							handler.sendEmptyMessage(MSG_CONTROL_SOUND_LIGHT);
						}

						this.devCap = devCap;
						device.saveDevCap(devCap);
						onCapabilityChanged(VideoPlayView.this, devCap);
					}
				}
			}
			else if (DevCmd.getDevTemperature == devCmd)
			{
				// Outside live mode, temperature, battery and signal results return early and are
				// not forwarded to the subclass.
				if (!openLiveStream)
				{
					return;
				}
				GetTempResult getTempResult = (GetTempResult) result;
				showTemperature(getTempResult);
			}
			else if (DevCmd.getBatteryLevel == devCmd)
			{
				if (!openLiveStream)
				{
					return;
				}
				GetBatteryLevelResult batteryResult = (GetBatteryLevelResult) result;
				Logger.log("DevCmd", "DevCmd=" + devCmd + ",level=" + batteryResult.getLevel() + ",code=" + batteryResult.getResponseCode());
				// A failed battery read moves the next signal/battery tick to 3 s, replacing the
				// pending 60 s tick.
				if (batteryResult.getResponseCode() != 0)
				{
					handler.removeMessages(MSG_LOAD_NETLINK_SIGNAL);
					handler.sendEmptyMessageDelayed(MSG_LOAD_NETLINK_SIGNAL, 3000);
				}
			}
			else if (DevCmd.getNetlinkSignal == devCmd)
			{
				if (!openLiveStream)
				{
					return;
				}
				GetNetlinkSignalResult netlinkSignalResult = (GetNetlinkSignalResult) result;
				Logger.log("DevCmd", "DevCmd=" + devCmd + ",level=" + netlinkSignalResult.getLevel() + ",code=" + netlinkSignalResult.getResponseCode());
				if (netlinkSignalResult.getResponseCode() == 0)
				{
					viewer.setSignalLevel(netlinkSignalResult.getLevel());
				}
				else
				{
					handler.removeMessages(MSG_LOAD_NETLINK_SIGNAL);
					handler.sendEmptyMessageDelayed(MSG_LOAD_NETLINK_SIGNAL, 3 * 1000);
				}
			}

			else if (DevCmd.setDevSwitch == devCmd)
			{
				// On success the requested switchOn is stored on the device. On failure every
				// value is flipped back: requesting on and failing leaves the status at 0 and
				// switchOn false.
				boolean success = result.getResponseCode() == 0;
				if (success)
				{
					device.setCamSwitchStatus(switchOn ? 1 : 0);
					viewer.setSwitchOn(switchOn);
					if (!switchOn)
					{
						renderer.reset();
					}
				}
				else
				{
					device.setCamSwitchStatus(switchOn ? 0 : 1);
					viewer.setSwitchOn(!switchOn);
					switchOn = !switchOn;
				}
			}
			else if (DevCmd.getDevSwitch == devCmd)
			{
				boolean success = result.getResponseCode() == 0;
				if (success)
				{
					GetDevSwitchResult devSwitchResult = (GetDevSwitchResult) result;
					// A switch value of 1 means on. Other users see the switch state as
					// non-owners, and a switch that is off clears the renderer.
					switchOn = devSwitchResult.getDevSwitch() == 1;
					device.setCamSwitchStatus(devSwitchResult.getDevSwitch());
					viewer.setSwitchState(switchOn, !device.isOwn);
					if (device.getCamSwitchStatus() == 0)
					{
						renderer.reset();
					}
				}
			}

			// Every result that was not returned early is forwarded to the subclass after local
			// handling.
			onDevResult(VideoPlayView.this, result);
	}

	public void updateDevCap()
	{
		// Requires a bound device, because the cached capabilities are read from it.
		DevCap devCap = device.getDevCap();
		this.devCap = devCap;
		if (devCap != null)
		{
			// Cached capabilities start the polls after 500 ms. Without cached ones, polling
			// starts only when a getDevCapability result reaches onDevResult.
			if (devCap.hasTemp && getResources().getInteger(R.integer.user_type) != 7)
			{
				tempSupported = true;
				handler.removeMessages(MSG_LOAD_TEMP);
				handler.sendEmptyMessageDelayed(MSG_LOAD_TEMP, 500);
			}
			if (devCap.isSupportNetlinkSignal && devCap.isSupportBatteryLevel)
			{
				netlinkSupported = true;
				handler.removeMessages(MSG_LOAD_NETLINK_SIGNAL);
				handler.sendEmptyMessageDelayed(MSG_LOAD_NETLINK_SIGNAL, 500);
			}
			if(devCap.isSupportSoundLight){
				soundLightSupported = true;
				handler.removeMessages(MSG_CONTROL_SOUND_LIGHT);
				handler.sendEmptyMessageDelayed(MSG_CONTROL_SOUND_LIGHT, 500);
			}
			this.onCapabilityChanged(this, devCap);
		}
		else
		{
			// Without cached capabilities, a request is sent and polling waits for its result in
			// onDevResult.
			connection.getDevCapability(channel);
		}
	}
}
