/*
 * Wraps one native DevSession per device, queuing connect, stream, talk, download and storage
 * commands as DevApiTask objects through the inherited addCommand and reporting outcomes to weakly
 * held listeners. The static initialize must run first: it creates the shared allConnections queue
 * that each constructor joins, and it registers a receiver that marks connections lost and
 * reconnects them on network changes. A connect task closes and reopens the session under a
 * process-wide lock, then blocks on resultLock until onEventCallback hands over a connect result
 * whose status is not 11. Results reach connection listeners through postResult, which stores the
 * connect status (0 meaning connected) and runs on the main thread. Stream data from the native
 * callback is copied into frames and passed to every stream listener.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetAlarmResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.platform.session.ServerManager;
import app.device2.CommandConnection;
import app.devapi.DevApiTask;
import device.ConnListener;
import device.DeviceSettings;
import app.device.model.AvFrame2;
import app.device.model.DevAlarmInfo;
import app.devresult.DevResultFactory;
import app.util.BitUtils;
import logging.LogSink;
import logging.Logger;
import weekday.ConnType;

/**
 * 设备连接，负责连接管理与命令下发
 */
public abstract class DeviceConnection extends CommandConnection implements DevSession.OnEventCallback, DevSession.OnStreamCallback
{

	/**
	 * Connect mode passed unchanged to every NativeConnect call; set by initialize.
	 */
	protected static int connectMode;

	/**
	 * Set by initialize. When false, applyTransportUrl does nothing and connectInternal skips P2P,
	 * TCP and P2P_TCP connections.
	 */
	private static boolean verbose2 = false;

	/**
	 * Transport protocol type handed to the native layer by applyTransportUrl.
	 */
	private static int protocolType;

	/**
	 * Native session. Its connectStatus is the only input to isConnected and is written by
	 * postResult, setConnectStatus, onConnectionTypeChanged and the network receiver.
	 */
	protected DevSession session;

	protected String userName;

	protected String password;

	/**
	 * Static, so the close-and-connect sequences of all connections run one at a time and never
	 * overlap between devices.
	 */
	private static Object connectLock = new Object();

	/**
	 * When false, alarm results in onEventCallback are dropped instead of broadcast; disconnect
	 * clears it.
	 */
	protected boolean pushEnabled = true;

	/**
	 * True from the moment a connect task is queued until that task has a result. connectInternal
	 * queues nothing while it is set, so repeated connect calls do not stack tasks. Volatile
	 * because the task thread clears it.
	 */
	protected volatile boolean connecting;

	/**
	 * retryCount is restored to this on a fresh connect or when the session is already connected,
	 * and is set to 0 by disconnect.
	 */
	protected int maxRetry = 10;

	protected int retryCount = maxRetry;

	/**
	 * Every live connection, visited by the network receiver. Created by initialize, so
	 * constructing a connection before initialize fails on the null queue, and a second initialize
	 * drops all earlier entries.
	 */
	protected static ConcurrentLinkedQueue<DeviceConnection> allConnections;

	/**
	 * Registers the instance in allConnections before the fields are set, and appends deviceId to
	 * the tag used in its logs.
	 */
	public DeviceConnection(String deviceId, String usr, String pwd, ConnType connType, boolean pushEnabled)
	{
		this.session = new DevSession(deviceId, this, this);
		allConnections.add(this);
		this.logTag += deviceId;
		this.connectionType = connType;
		this.deviceId = deviceId;
		this.userName = usr;
		this.password = pwd;
		this.pushEnabled = pushEnabled;
	}

	/**
	 * Must be called once before any connection is built. Stores the static settings, creates the
	 * connection registry, initializes the native layer with serverProType, and registers
	 * networkReceiver on appContext for connectivity and Wi-Fi state broadcasts.
	 */
	public static void initialize(Context appContext, int platform, int transportProType, int connectMode, int logLevel, boolean verbose, int serverProType)
	{
		DeviceConnection.appContext = appContext;
		DeviceConnection.connectMode = connectMode;
		DeviceConnection.verbose2 = verbose;
		DeviceConnection.protocolType = transportProType;
		allConnections = new ConcurrentLinkedQueue<DeviceConnection>();

		if (Logger.enabled)
		{
			DeviceConnection.logger = new LogSink(logLevel);
		}
		DevSession.NativeInit(serverProType);
		IntentFilter netFilter = new IntentFilter();
		netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		netFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// 注册网络状态变化广播
		appContext.registerReceiver(networkReceiver, netFilter);
	}

	/**
	 * Does nothing unless verbose2 is set. Otherwise it picks an address string by matching the
	 * current server URL name from ServerManager and hands it, with protocolType, to the native
	 * transport setup.
	 */
	public static void applyTransportUrl()
	{
		if (verbose2)
		{
			Logger.info("DEV_JNI", "TransportProtype:" + ServerManager.getInstance().getUrl());
			String addrs = "";
			if (TextUtils.equals(ServerManager.getInstance().getUrl(), "CN_URL"))
			{
				addrs = "";
			} else if (TextUtils.equals(ServerManager.getInstance().getUrl(), "EN_URL"))
			{
				addrs = "";
			} else if (TextUtils.equals(ServerManager.getInstance().getUrl(), "TEST_URL_NET_CN"))
			{
				addrs = "";
			} else if (TextUtils.equals(ServerManager.getInstance().getUrl(), "HEMU_URL"))
			{
				addrs = "";
			} else if (TextUtils.equals(ServerManager.getInstance().getUrl(), "TRAGA_URL"))
			{
				addrs = "";
			} else if (TextUtils.equals(ServerManager.getInstance().getUrl(), "S_Bulgaria_URL"))
			{
				addrs = "";
			} else if (TextUtils.equals(ServerManager.getInstance().getUrl(), "S_India_URL"))
			{
				addrs = "";
			} else if (TextUtils.equals(ServerManager.getInstance().getUrl(), "S_Ripc_URL"))
			{
				addrs = "";
			} else
			{
				addrs = "";
			}

			logMessage("","CurServer=" + ServerManager.getInstance().getUrl() + ",addrs=" + addrs);
			DevSession.NativeSetTransportProType(protocolType, addrs);
		}
	}

	protected static Context appContext;

	/**
	 * Only logged by the network receiver in this code.
	 */
	protected static int netType = -1;

	/**
	 * Set by disconnect. It makes connectInternal return at once, so a released session is never
	 * reconnected.
	 */
	protected boolean released;

	private String logTag = "DEV_CONN";

	/**
	 * Guards connectResult. It is also the monitor that the connect task waits on and that
	 * onEventCallback notifies.
	 */
	private Object resultLock = new Object();

	/**
	 * Hand-off slot from the native connect callback to the waiting connect task. It is cleared
	 * before each native connect so that a result left over from an earlier attempt cannot end the
	 * wait.
	 */
	private ConnectResult connectResult = null;

	/**
	 * Held weakly so a listener with no other references is not kept alive. Cleared entries are
	 * skipped on dispatch and pruned by removeListener.
	 */
	protected ConcurrentLinkedQueue<WeakReference<ConnListener>> connListeners = new ConcurrentLinkedQueue<WeakReference<ConnListener>>();

	/**
	 * Same weak scheme for frame consumers. stopVideo closes the native stream only once this
	 * queue becomes empty.
	 */
	protected ConcurrentLinkedQueue<WeakReference<DeviceSettings>> streamListeners = new ConcurrentLinkedQueue<WeakReference<DeviceSettings>>();

	/**
	 * 添加视频流监听器（已存在则不重复添加）
	 * 
	 * @param streamListener
	 */
	private void addStreamListener(DeviceSettings streamListener)
	{
		// Scans by identity. Cleared references read as null and never match a non-null listener,
		// so they stay in the queue until removeStreamListener prunes them.
		boolean listenerAlreadyExists = false;
		Iterator<WeakReference<DeviceSettings>> i = streamListeners.iterator();
		while (i.hasNext())
		{
			DeviceSettings liveSetting = i.next().get();
			if (liveSetting == streamListener)
			{
				/* 监听器已经在集合中了，设置为true。 */
				listenerAlreadyExists = true;
				break;
			} else
			{
				listenerAlreadyExists = false;
			}
		}
		// A null listener is never stored, so startVideo with null still opens the stream but
		// delivers no frames to that caller.
		if (!listenerAlreadyExists && streamListener != null)
		{
			streamListeners.add(new WeakReference<DeviceSettings>(streamListener));
		}
	}

	/**
	 * Application-wide receiver. A Wi-Fi state other than CONNECTED marks every connection with
	 * status 11. Any connectivity broadcast marks all connections 11 and calls connect(0) on each,
	 * whether or not the active network is a connected Wi-Fi or mobile link; the two branches
	 * differ only in logging.
	 */
	static BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Logger.debug("onReceive", "NET_ACTION::" + intent.getAction());
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()))
			{
				Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (null != parcelableExtra)
				{
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
					NetworkInfo.State state = networkInfo.getState();
					logMessage("","NET_ACTION::" + intent.getAction() + "::type=" + networkInfo.getType() + "::state="
							+ networkInfo.getState());
					Logger.debug("DEV_JNI", "NETWORK_STATE_CHANGED_ACTION:" + state);
					// 当网络断开
					if (state != NetworkInfo.State.CONNECTED)
					{
						for (DeviceConnection conn : allConnections)
						{
							conn.setConnectStatus(11);
						}
					}

				}
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
			{
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				logMessage("","NET_ACTION::" + intent.getAction() + "::type=" + (info != null ? info.getType() : "null"));
				// Both branches end in the same reset and reconnect; only this branch logs the
				// network details.
				if (info != null && info.isConnected() && info.isAvailable()
						&& (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE))
				{
					Logger.debug("DEV_JNI",
							"NET_STATUS::" + info.getType() + "::" + DevSession.severConnectStatus + "::netType=" + netType);
					logMessage("","NET_STATUS::" + info.getType() + "::" + DevSession.severConnectStatus + "::netType="
							+ netType);

					for (DeviceConnection conn : allConnections)
					{
						Logger.debug("DEV_JNI", "NET_STATUS::" + conn);
						logMessage("","NET_STATUS::" + conn);
						/* 重新连接设备 */
						conn.setConnectStatus(11);
						// Status 11 is set first, so isConnected is false and connectInternal
						// queues a fresh connect instead of returning early on a stale connected
						// status.
						conn.connect(0);
					}

				} else
				{
					for (DeviceConnection conn : allConnections)
					{
						conn.setConnectStatus(11);
						conn.connect(0);
					}

				}

			}
		}
	};

	/**
	 * 连接设备
	 * 
	 * @param connType
	 * @param isRetry
	 */
	private synchronized boolean connectInternal(final int connType, final boolean isRetry)
	{

		// The connType argument is not read; the task uses the connectionType field. The method
		// returns true on every path, so its result never tells whether a connect was queued.
		if (released || !autoReconnect)
		{
			return true;
		}

		// When verbose2 is false, P2P, TCP and P2P_TCP connections return here without connecting.
		if (!verbose2 && (connectionType == ConnType.TYPE_P2P || connectionType == ConnType.TYPE_TCP || connectionType == ConnType.TYPE_P2P_TCP))
		{

			return true;
		}

		// A retry keeps the current retryCount, while a fresh call restores maxRetry.
		this.retryCount = (isRetry ? retryCount : maxRetry);
		Logger.info(logTag, "connect-1::START CONN::" + deviceId + ",isConnecting=" + connecting + ",connRetry=" + retryCount + ",isRetry="
				+ isRetry + ",isPlatDevOnline=" + this.platDevOnline);

		// A connect is queued only when no connect task is pending and the platform reports the
		// device online; otherwise nothing happens.
		if (!connecting && this.platDevOnline)
		{

			Logger.info(logTag, "connect-2::" + deviceId + ",isConnecting=" + connecting + ",connRetry=" + retryCount);

			if (isConnected())
			{
				/* 已经连接 */
				retryCount = maxRetry;
				Logger.info(logTag, "connect-3 conn success::" + deviceId + ",isConnecting=" + connecting);
				return true;
			}
			this.connecting = true;
			Logger.info(logTag, "connect-2-1::" + deviceId + ",isConnecting=" + connecting);

			// Runs on the command thread in three steps: an optional retry delay, then close and
			// connect under connectLock, then a block until the native layer reports the connect
			// outcome.
			DevApiTask connect = new DevApiTask(DevCmd.connect, connectionType) {
				@Override
				public void execute()
				{
					Logger.info(logTag, "connect-4-doRequest-##########-CONNECT START-##########-::" + deviceId);
					int retVal = -1;
					if (isRetry)
					{
						Logger.info(logTag,"connect-retry-status---= "+session.connectStatus+" deviceID= "+deviceId);
						// On a retry with status 1 or 11, the task first sleeps timeoutMs, which
						// spaces out reconnect attempts.
						if ((session.connectStatus == 1 || session.connectStatus == 11)
								&& timeoutMs > 0)
						{
							SystemClock.sleep(timeoutMs);
						}
					}
					boolean isWaitCallback = true;
					logMessage("",deviceId+"::conn will get lock");
					// Held across close and connect so that two devices never run these native
					// calls at the same time. The wait for the result happens after the lock is
					// released.
					synchronized (connectLock)
					{
						Logger.info(logTag, "connect-4-1-doRequest::" + deviceId);
						// Branches on the callback connection type. A type matching none of the
						// three branches leaves retVal at -1, which is reported as a failure
						// below.
						if (callback == ConnType.TYPE_TUTK)
						{
								logMessage("",deviceId+"::TUTK conn get lock,start closeConnect");
								retVal = session.NativeCloseConnect();
								synchronized (resultLock) {
									connectResult = null;
								}
								logMessage("",deviceId+"::TUTK,end closeConnect ret="+retVal+",start conn");
								// TUTK passes the id without its first 8 characters and a timeout
								// of 2000, so a deviceId shorter than 8 characters throws here.
								// The other types pass the full id and 0.
								retVal = session.NativeConnect(deviceId.substring(8), userName, password, 2000, connectMode,
										callback.getValue());
								logMessage("",deviceId+"::TUTK,end conn,ret=" + retVal);
						} else if (callback == ConnType.TYPE_P2P || callback == ConnType.TYPE_P2P_TCP)
						{
								logMessage("",deviceId+"::P2P conn get lock,start closeConnect,connType="+callback.getValue());
								Logger.info(logTag,deviceId+"::P2P conn get lock,start closeConnect,connType="+callback.getValue());
								session.NativeCloseConnect();
                                synchronized (resultLock) {
                                    connectResult = null;
                                }
                                logMessage("",deviceId+"::P2P,end closeConnect ret="+retVal+",start conn");
                                Logger.info(logTag,deviceId+"::P2P,end closeConnect ret="+retVal+",start conn");
								retVal = session.NativeConnect(deviceId, userName, password, 0, connectMode, callback.getValue());
								Logger.info(logTag,deviceId+"" + retVal);
                                logMessage("",deviceId+""+retVal);
						} else if (callback == ConnType.TYPE_TCP)
						{
								logMessage("",deviceId+"::TCP conn get lock,start closeConnect");
                                Logger.info(logTag, deviceId+"::TCP conn get lock,start closeConnect");
								session.NativeCloseConnect();
                                synchronized (resultLock) {
                                    connectResult = null;
                                }
                                logMessage("",deviceId+"::TCP,end closeConnect ret="+retVal+",start conn");
                                Logger.info(logTag, deviceId+"::TCP,end closeConnect ret="+retVal+",start conn");
								retVal = session.NativeConnect(deviceId, userName, password, 0, connectMode, callback.getValue());
								Logger.info(logTag, deviceId + "::TCP,end conn," + "ret=" + retVal);
                                logMessage("",deviceId+"::TCP,end conn,ret=" + retVal);
						}
						Logger.info(logTag, "connect-4-2-::" + deviceId);
					}

					// A negative native return is posted at once as a failure with response code
					// -1, and connecting is cleared, instead of waiting for a callback.
					if (retVal < 0)
					{
						connecting = false;
						postResult(DevResultFactory.create(0, 1, -1, callback.getValue(), null));
					} else
					{
						ConnectResult result = null;
						synchronized (resultLock)
						{
							// Status 11 counts as lost, not final: the slot is emptied and the
							// task keeps waiting, so only a callback with another status ends the
							// loop. Each pass takes the slot and nulls it, so each result is
							// consumed once.
							while (isWaitCallback)
							{
								result = connectResult;
								connectResult = null;
								Logger.info(logTag, "connect-Connect While connectResult = " + result + " isWaitCallback = " + isWaitCallback);
								if (result != null)
								{
									Logger.info(logTag, "connectResult != null :: TRUE connectResult.getConnectStatus() = "
											+ result.getConnectStatus());
								}
								if (result == null || result.getConnectStatus() == 11)
								{
									try
									{
										Logger.info(logTag, "ConnectStatus.CONNECT_LOST & WAIT....");
										// Woken by notify in onEventCallback. An interrupt is only
										// printed, and the loop then checks the slot again.
										resultLock.wait();
									} catch (InterruptedException e)
									{
										e.printStackTrace();
									}
								} else
								{
									isWaitCallback = false;
								}
								Logger.info(logTag, "connect-5--CONNECT WAIT result::" + deviceId + "::isConnecting=" + connecting
										+ "::isWaitCallback=" + isWaitCallback + "::connectResult=" + result);
							}
						}
						/* 无论连接成功或失败，连接状态都置为false，可以进行下一次连接。 */
						connecting = false;
						Logger.info(logTag, "connectResult = isConnecting = false  connectResult = " + result);
						/* 执行连接结果回调 */
						postResult(result);
					}
					logMessage("",deviceId+"::conn release lock,ret="+retVal);
					Logger.info(logTag, "connect-5--CONNECT END--------------::" + deviceId +""+ retVal);
				}
			};
			addCommand(connect);
		}
		return true;
	}

	/**
	 * Positional delegation: the six values become type, action, subCmd, sdType, id and pwd of the
	 * seven-argument form, with channel 0.
	 */
	@Override
	public boolean setLocalStoreCfg(final int channel, final int type, final int index, final int flag, final String name, final String value)
	{
		return setLocalStoreCfg(channel, type, index, flag, name, value, 0);
	}

	@Override
	public boolean setLocalStoreStop(final int channle)
	{
		// Queued without a connection check; the native return is only logged.
		addCommand(new DevApiTask(DevCmd.setLocalStoreStop) {
			@Override
			public void execute()
			{
				long retVal = session.NativeSetLocalStoreStop(channle);
				Log.e(logTag, "doRequest: setLocalStoreStop  retVal=  "+retVal);
			}
		});

		return true;
	}

	@Override
	public void setPushEnabled(boolean pushEnabled)
	{
		this.pushEnabled = pushEnabled;
	}

	@Override
	public boolean getRecDayEventList(final int channel, final int year, final int month)
	{
		// Checked at call time to fail fast, and again inside the task because the status can
		// change before the queued task runs. Failures go through onEventCallback, so listeners
		// receive them as if the native layer had answered.
		if (!isConnected())
		{
			onEventCallback(0, 140, -1, connectionType.getValue(), null);
			return true;
		}
		addCommand(new DevApiTask(DevCmd.getRecDayEventList, this.connectionType) {
			@Override
			public void execute()
			{

				long retVal = -1;
				if (isConnected())
				{
					retVal = session.NativeGetRecDayEventList(channel, year, month);
				}
				final long ret = retVal;
				// Only a negative return is reported here; a successful request is answered later
				// by the native callback.
				if (ret < 0)
				{
					onEventCallback(0, 140, (int) ret, callback.getValue(), null);
				}

			}
		});
		return true;
	}

	@Override
	/* 设置码流质量 */
	public boolean setStreamQuality(final int channel, final int quality)
	{
		// Queued with no connection check, and the native return is discarded.
		addCommand(new DevApiTask(DevCmd.setStreamQuality) {
			@Override
			public void execute()
			{
				session.NativeSetStreamQuailty(channel, quality);
			}
		});
		return true;
	}

	@Override
	/* 下载文件 */
	public boolean download(final int channel, final String from, final String to)
	{
		// Same as setStreamQuality: no connection check and no result reported from this call.
		addCommand(new DevApiTask(DevCmd.download) {
			@Override
			public void execute()
			{
				session.NativeDownloadFile(channel, from, to);
			}
		});
		return true;
	}

	@Override
	public boolean startTalk(final int channel, final String address)
	{
		if (!isConnected())
		{
			onEventCallback(0, 9, -1, connectionType.getValue(), null);
			return true;
		}
		addCommand(new DevApiTask(DevCmd.startTalk, this.connectionType) {
			@Override
			public void execute()
			{

				long retVal = -1;
				if (isConnected())
				{
					retVal = session.NativeStartTalk(channel, address);
					Log.e(logTag, "doRequest: NativeStartTalk retVal "+retVal);
				}
				final long ret = retVal;
				if (ret < 0)
				{
					onEventCallback(0, 9, (int) ret, callback.getValue(), null);
				}
			}
		});
		return true;
	}

	@Override
	public boolean startVideo(final int channel, final int action, final String imei, final int code, int angle, final DeviceSettings streamListener)
	{
		if (!isConnected())
		{
			onEventCallback(0, 2, -1, connectionType.getValue(), null);
			return true;
		}

		addStreamListener(streamListener);

		addCommand(new DevApiTask(DevCmd.startVideo, this.connectionType) {
			@Override
			public void execute()
			{

				int retVal = -1;
				// Allows up to three open attempts, 500 ms apart, stopping early on 0 or when the
				// session drops. Example: returns of -3, -3, 0 open the stream on the third try
				// after two sleeps, 1000 ms in all. Three failures report response code -1, not
				// the native code.
				int retryStartVideoCount = 3;
				Logger.info(logTag, "START_VIDEO_1---," + deviceId + "::retVal=" + retVal + ",retryStartVideoCount=" + retryStartVideoCount);
				while (retVal != 0 && retryStartVideoCount > 0)
				{
					retryStartVideoCount--;
					if (isConnected())
					{
						// Both branches make the same call; the type test changes only the log
						// text.
						if (action == 2 && ConnType.TYPE_TCP == callback)
						{
							retVal = session.NativeOpenStream(channel, imei, status, action, code, angle);
							Log.e(logTag, "doRequest: TYPE_TCP --: retVal = "+retVal);
						} else
						{
							retVal = session.NativeOpenStream(channel, imei, status, action, code, angle);
							Log.e(logTag, "doRequest: TYPE_P2P -- :retVal = "+retVal);
						}
					} else
					{
						// Losing the connection ends the retries without a sleep and falls through
						// to the failure report.
						retryStartVideoCount = 0;
						retVal = -1;
						break;
					}
					Logger.info(logTag, "START_VIDEO_2---," + deviceId + "" + retVal + ",retryStartVideoCount=" + retryStartVideoCount);
					if (retVal != 0 && retryStartVideoCount > 0)
					{
						SystemClock.sleep(500);
						Logger.info(logTag, "START_VIDEO_---," + deviceId + "::sleep()----");
					}
				}
				Logger.info(logTag, "START_VIDEO_3---," + deviceId + "" + retVal + ",retryStartVideoCount=" + retryStartVideoCount);

				if (retVal != 0)
				{
					onEventCallback(0, 2, -1, callback.getValue(), null);
				}
			}
		});

		return true;
	}

	@Override
	/* 预览，返回数据结果通过DeviceSettings*/
	public boolean startVideo(final int action, final String imei, final int code, int angle, final DeviceSettings streamListener)
	{
		// Passes its first argument on as the channel and fixes action at 2.
		return startVideo(action, 2, imei, code, angle, streamListener);
	}

	@Override
	/* 添加连接结果监听器 */
	public void addListener(ConnListener listener)
	{
		/* 监听器已经在集合中了，结束方法。 */
		for (WeakReference<ConnListener> listenerRef : connListeners)
		{
			// Compared by identity, so an equal but distinct listener is added again.
			if (listener == listenerRef.get())
			{
				return;
			}
		}
		if (listener != null) {
			/* 监听器不在集合中，则添加到集合中 */
			connListeners.add(new WeakReference<ConnListener>(listener));
		}
	}

	@Override
	public boolean isConnected()
	{
		Logger.debug(logTag, "isConnected: session.connectStatus = " + session.connectStatus + " deviceId= "+ deviceId);
		// Only status 0 counts as connected; 1, 11 and any other value read as not connected.
		return session.connectStatus == 0;
	}

	@Override
	/* 暂停/恢复视频 */
	public boolean pauseRecvStream(final int action, boolean flag)
	{
		// Called directly on the caller's thread, not queued, so it can run while other commands
		// still wait in the queue.
		session.NativePasueRecvStream(action, flag ? 1 : 0);
		return true;
	}

	@Override
	/* 停止语音对讲 */
	public boolean stopTalk(final int channel)
	{
		// Queued without a connection check, and the native return is discarded.
		addCommand(new DevApiTask(DevCmd.stopTalk) {
			@Override
			public void execute()
			{
				session.NativeStopTalk(channel);
			}
		});
		return true;
	}

	@Override
	/* 关闭设备视频 */
	public boolean stopVideo(final int channel, final int action, final DeviceSettings streamListener)
	{
		// Reference counting for a shared stream: each caller removes only its own listener, and
		// the native stream closes when the last one is gone. While listeners remain, nothing is
		// sent to the device.
		removeStreamListener(streamListener);
		Logger.info("stopVideo", "stopVideo___::size=" + streamListeners.size() + "::" + streamListener);
		if (streamListeners.size() == 0)
		{
			addCommand(new DevApiTask(DevCmd.stopVideo, connectionType) {
				@Override
				public void execute()
				{
					if (action == 2 && ConnType.TYPE_TCP == callback)
					{
						session.NativeCloseStream(channel, status, action);
					} else
					{
						session.NativeCloseStream(channel, status, action);
					}
				}
			});
		}
		return true;
	}

	@Override
	/* 取消下载文件 */
	public boolean cancelDownloadFile(final int channel)
	{
		// Queued without a connection check; no result is reported from here.
		addCommand(new DevApiTask(DevCmd.cancelDownloadFile) {
			@Override
			public void execute()
			{
				session.NativeCancelDownloadFile(channel);
			}
		});
		return true;
	}

	@Override
	/* 切断连接 */
	public void disconnect()
	{
		// Setting released first makes any racing connect call return at once. Removal from
		// allConnections keeps the network receiver from reconnecting this connection.
		released = true;
		pushEnabled = false;
		allConnections.remove(this);
		retryCount = 0;
		// Closes and then releases the native session. The task is queued behind any commands
		// already pending.
		addCommand(new DevApiTask(DevCmd.closeConnect) {
			@Override
			public void execute()
			{
				logMessage("",deviceId+"::RELEASE closeConnect start");
				int ret = session.NativeCloseConnect();

				session.ReleaseSession();
				logMessage("",deviceId+"::RELEASE closeConnect end,ret="+ret);
			}
		});
		// Listeners are dropped right away, so native results arriving after this point reach no
		// listener.
		connListeners.clear();
		streamListeners.clear();
		stopThread();
	}

	@Override
	/* 停止预览 */
	public boolean stopVideo(int action, DeviceSettings streamListener)
	{
		// Same positional delegation as the matching startVideo: action becomes the channel and 2
		// becomes the action.
		return stopVideo(action, 2, streamListener);
	}

	@Override
	/* 移除指定的以及已被回收的视频流监听器 */
	public void removeStreamListener(DeviceSettings streamListener)
	{
		// Also prunes cleared references. Removal during iteration is allowed because the queue's
		// iterator is weakly consistent and does not throw on concurrent change.
		for (WeakReference<DeviceSettings> listenerRef : streamListeners)
		{
			DeviceSettings liveSetting = listenerRef.get();
			if (streamListener == liveSetting || liveSetting == null)
			{
				streamListeners.remove(listenerRef);
			}
		}
	}

	@Override
	/* 发起连接 */
	public boolean connect(int connType)
	{
		// Starts a fresh attempt, which restores retryCount to maxRetry.
		return connectInternal(connType, false);
	}

	@Override
	/* 移除指定的以及已被回收的连接结果监听器 */
	public void removeListener(ConnListener redirect)
	{
		// Same pruning rule as removeStreamListener, applied to connection listeners.
		for (WeakReference<ConnListener> connRef : connListeners)
		{
			ConnListener call = connRef.get();
			if (redirect == call || call == null)
			{
				connListeners.remove(connRef);
			}
		}
	}

	@Override
	public boolean sendSpeakFile(final int channel, final String fileName)
	{
		// Positional delegation to the three-argument form: channel becomes eventType, fileName
		// becomes path, and the channel passed on is 0.
		return sendSpeakFile(channel, fileName, 0);
	}

	/* 在主线程把结果分发给连接监听器 */
	protected boolean postResult(final DevResult result)
	{
		// Shared by native callbacks and local failures. The body updates the status before
		// notifying listeners, so isConnected already reflects the result inside onDevResult.
		Runnable postRunnable = new ResultTask(result) {
			@Override
			public void run()
			{
				if (result.getDevCmd() == DevCmd.connect)
				{
					ConnectResult connResult = (ConnectResult) result;
					Logger.info(logTag, "connect-postResult-0::" + deviceId + ",status=" + connResult.getConnectStatus() + ",type1="
							+ connResult.getConnType() + ",type2=" + connectionType);

					/* 保存连接状态 */
					if (connResult.getConnectStatus() == 0 && connectionType != connResult.getConnType())
					{
						session.connectStatus = 1;
						connResult.setConnectStatus(1);
					} else
					{
						session.connectStatus = connResult.getConnectStatus();
					}
					/* 保存客户端类型 */
					if (isConnected() && connectionType == ConnType.TYPE_TUTK)
					{
						setClientType(0, 1);
					}
				}
				for (WeakReference<ConnListener> connRef : connListeners)
				{
					ConnListener call = connRef.get();
					if (call != null)
					{

						call.onDevResult(deviceId, result);
					}
				}

				// After the listeners run, a failed or lost connect result triggers a retry
				// through connectInternal when verbose is set. connectInternal still skips the
				// retry if a connect is pending.
				if (verbose && result.getDevCmd() == DevCmd.connect && !isConnected())
				{
					Logger.info(logTag, "conn-postResult-2::LOST start RETRY::" + deviceId + ",isConnecting=" + connecting);
					connectInternal(0, true);
				}
			}
		};
		// Dispatch always happens on the main thread, so listeners run there in order with other
		// posted results.
		if (BitUtils.isMainThread())
		{
			/* 在UI线程中执行，直接调用方法即可 */
			postRunnable.run();
		} else
		{
			/* 在非UI线程中调用，通过handler机制发送到UI线程里面执行。 */
			mainHandler.post(postRunnable);
		}

		return true;
	}

	@Override
	/* 对讲 */
	public boolean sendTalkData(int type, final int sampleRate, final int bitsPerSample, final int channels, final byte[] buffer, final int size)
	{
		// Queued without a connection check. The native call gets buffer.length rather than size,
		// so the whole array is passed.
		addCommand(new DevApiTask(DevCmd.sendTalkData) {
			@Override
			public void execute()
			{
				session.NativeSendTalkData(type, sampleRate, bitsPerSample, channels, buffer, buffer.length);
			}
		});
		return true;

	}

	public boolean sendSpeakFile(final int eventType, final String path, final int channel)
	{
		// Same pattern as getRecDayEventList: a connection check before queuing and again inside
		// the task, with negative results reported through onEventCallback.
		if (!isConnected())
		{
			onEventCallback(0, 10, -1, connectionType.getValue(), null);
			return true;
		}
		addCommand(new DevApiTask(DevCmd.sendSpeakFile, this.connectionType) {

			@Override
			public void execute()
			{
				long retVal = -1;
				if (isConnected())
				{
					retVal = session.NativeSendTalkFile(eventType, path, channel);
				}
				final long ret = retVal;
				if (ret < 0)
				{
					onEventCallback(0, 10, (int) ret, callback.getValue(), null);
				}
			}
		});
		return true;
	}

	public boolean setClientType(final int channel, final int clientType)
	{
		// Queued with no check and no result; postResult calls this after a TUTK connect.
		addCommand(new DevApiTask(DevCmd.setClientType) {
			@Override
			public void execute()
			{
				session.NativeSetClientType(channel, clientType);
			}
		});
		return true;
	}

	@Override
	public boolean onEventCallback(final int eventType, final int ordinal, final int responseCode, final int connType, final String json)
	{
		// Entry point for native events and for the local failure reports above. Each event is
		// turned into a DevResult by DevResultFactory; one the factory cannot build is logged, and
		// the method returns false.
		final DevResult result = DevResultFactory.create(eventType, ordinal, responseCode, connType, json);

		if (result == null && session != null)
		{
			logMessage("",deviceId+"::onEventCallback,NULL="+ordinal+""+responseCode+",connType="+connType+",json="+json);
			Logger.info(logTag, deviceId + "::onEventCallback,NULL=" + ordinal+""+responseCode+",connType="+connType+",json="+json);
			return false;
		}
		else {
			logMessage("",deviceId+"::onEventCallback,DevCmd="+result.getDevCmd()+",eventType="+result.getEventType()+""+result.getResponseCode()+",connType="+connType);
			Logger.info(logTag, deviceId+"::onEventCallback,DevCmd="+result.getDevCmd()+",eventType="+result.getEventType()+""+result.getResponseCode()+",connType="+connType);

			// Connect results are handed to the waiting connect task. Unless the status is 11,
			// they return without posting, because that task posts them itself. A status 11 result
			// breaks out of the switch and is also posted now, so listeners see the loss at once.
			switch (result.getDevCmd()) {
				case connect:
					synchronized (resultLock) {
						connectResult = (ConnectResult) result;
						Logger.info(logTag, "connWaitResultLock connWaitResultLock CONN_RESULT = " + connectResult);

						/* 唤醒等待连接结果的线程 */
						try {
							resultLock.notify();
						} catch (Exception e) {

						}

						if (connectResult.getConnectStatus() != 11) {
							Logger.info(logTag, "connect = 正常");
							return true;
						}
						break;
					}

				// Alarm results are never posted to listeners. With pushEnabled set, they go out
				// as an explicit broadcast to a receiver class in this app's package, carrying the
				// alarm info tagged with this deviceId.
				case getAlarm:
					DevAlarmInfo info = ((GetAlarmResult) result).getDevAlarmInfo();
					info.deviceId = deviceId;
					Logger.info("DEV_JNI", "JAVA PUSH devId=" + deviceId + ",isPushEnable=" + pushEnabled + ",alarmInfo=" + info);
					logMessage("","JAVA PUSH devId=" + deviceId + ",isPushEnable=" + pushEnabled + ",alarmInfo=" + info);
					if (pushEnabled) {
						Intent intent = new Intent();
						intent.setAction("com.zaldefen.pushmsg.action");
						intent.putExtra("EXTRA_PUSH_MSG", info);
						intent.setComponent(new ComponentName(appContext.getPackageName(), "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver"));
						/* 发送广播 */
						appContext.sendBroadcast(intent);
					}
					return true;
			}

			// Every other command result goes to the listeners on the main thread.
			return postResult(result);
		}
	}

	@Override
	/* 收到视频流数据后分发给视频流监听器 */
	public void onStreamCallback(final int channel, final byte[] buffer, final int size)
	{
		// Runs on the native callback thread. A new array of exactly size bytes is filled from the
		// buffer, so the buffer must hold at least size bytes. All listeners receive the same
		// frame object, so a change one listener makes to its data is seen by the rest.
		AvFrame2 frame = new AvFrame2();
		frame.channel = channel;
		frame.data = new byte[size];
		frame.dataLen = size;
		/* 复制流的数据 */
		System.arraycopy(buffer, 0, frame.data, 0, size);
		for (WeakReference<DeviceSettings> listenerRef : streamListeners)
		{
			DeviceSettings listener = listenerRef.get();
			if (listener != null)
			{
				listener.onFrameData(deviceId, frame);
			}
		}
	}

	/**
	 * On failure, builds a JSON response with utctime 0 and c_type set to subCmd, so listeners can
	 * tell which sub-command failed. The response code is -2 when the session is not connected,
	 * either at call time or when the task runs; a negative native return is passed through
	 * unchanged.
	 */
	public boolean setLocalStoreCfg(final int type, final int action, final int subCmd, final int sdType, final String id, final String pwd, final int channel)
	{
		if (!isConnected())
		{
			SetLocalStoreCfgResult.Response resp = new SetLocalStoreCfgResult.Response();
			resp.utctime = 0;
			resp.c_type = subCmd;
			String js = new Gson().toJson(resp);
			onEventCallback(0, 135, -2, connectionType.getValue(), js);
			return true;
		}
		addCommand(new DevApiTask(DevCmd.setLocalStoreCfg, this.connectionType) {
			@Override
			public void execute()
			{

				int retVal = -2;
				if (isConnected())
				{
					retVal = session.NativeSetLocalStoreCfg(type, action, subCmd, sdType, id, pwd, channel);
				}
				final int ret = retVal;
				if (ret < 0)
				{
					SetLocalStoreCfgResult.Response resp = new SetLocalStoreCfgResult.Response();
					resp.utctime = 0;
					resp.c_type = subCmd;
					String js = new Gson().toJson(resp);
					onEventCallback(0, 135, ret, callback.getValue(), js);
				}

			}
		});
		return true;
	}

	@Override
	public void onConnectionTypeChanged(ConnType connType)
	{
		// Acts only when a different non-null type is given. The session is marked 11, listeners
		// are told directly on this thread with a lost connect result for the new type, and a
		// fresh connect is queued.
		super.onConnectionTypeChanged(connType);
		Logger.info(logTag, "connect-setConnType,type1=" + connType + ":type2=" + connectionType);
		if (connType != null && connType != this.connectionType)
		{
			connectionType = connType;

			session.connectStatus = 11;
			for (WeakReference<ConnListener> connRef : connListeners)
			{
				ConnListener call = connRef.get();

				if (call != null)
				{
					call.onDevResult(deviceId, new ConnectResult(0, 11, -1, connectionType.getValue(), null));
				}
			}
			connect(0);
		}
	}

	@Override
	public void setConnectStatus(final int mode)
	{
		// Writes the status directly, with no dispatch. The network receiver sets 11 here before
		// reconnecting.
		session.connectStatus = mode;
	}

	@Override
	public boolean startAudio(int channel)
	{
		return true;
	}

	@Override
	public void releaseResources()
	{
	}

	@Override
	public boolean stopAudio(int channel)
	{
		return true;
	}
}
