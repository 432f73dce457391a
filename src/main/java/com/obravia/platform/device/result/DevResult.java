/*
 * Base type for a device command's reply. It records the DevCmd the reply belongs to, the channel,
 * the event type, the response code and the raw JSON, then hands the JSON to parserJson while the
 * constructor runs. Subclasses pass their fixed command constant up and override parserJson to
 * copy values out of the JSON into their own fields; the base parserJson does nothing. Because
 * parsing happens inside the superclass constructor, overrides can use gson but run before any
 * subclass field initializers. deviceId stays null until setDeviceId is called.
 */
package com.obravia.platform.device.result;

import com.google.gson.Gson;

public class DevResult {

	/**
	 * Commands a result can answer. Each subclass below fixes one constant in its constructor, so
	 * getDevCmd identifies the kind of reply whatever the JSON holds.
	 */
	public enum DevCmd {
		connect, 					// 连接设备
		closeConnect, 				// 关闭设备连接
		release, 					// 释放设备对象
		startVideo, 				// 开启设备视频码流
		startNvrVideo, 				// 开启NVR对应通道的视频码流
		stopVideo, 					// 关闭设备视频码流
		stopNvrVideo, 				// 关闭NVR对应通道的视频码流
		startAudio, 				// 打开设备音频码流
		stopAudio, 					// 关闭设备音频码流
		startTalk, 					// 发起与设备的语音对讲请求
		sendSpeakFile, 				// 发送音频文件
		sendTalkData, 				// 发送语音对讲语音码流数据
		sendTalkAvData, 			// 发送语音对讲音视频码流数据, 仅NVR使用
		stopTalk, 					// 关闭与设备的语音对讲
		startRecPlay, 				// 请求开启设备录像回放
		getStreamQuailty,        	// 获取设备主辅码流属性
		setStreamQuality, 			// 设置设备主辅码流属性
		ptz, 						// 设备云台转动操作
		getDevCapability, 			// 获取设备能力级
		getDevTemperature, 			// 获取设备温度值
		setDevTemperature, 			// 设置设备温度单位
		modifyStreamPsw, 			// 修改设备码流密码
		setStreamPsw, 				// 设置设备码流密码
		getStreamPsw, 				// 获取设备码流密码
		setClientType, 
		upload, 
		download, 
		cancelDownloadFile, 
		getFileForMonth, 
		getFileForDay, 
		deleteFileFromDev, 
		getDevParamInfo, 
		setDevRecord, 
		setVideoMode, 
		getTimeInfo, 
		resetDevTime, 
		setWifiInfo, 
		getWifiInfo, 
		getDevSdInfo, 
		formatDevSdCard, 
		getMotionDetect, 
		setMotionDetect, 
		getPirDetect, 
		setPirDetect, 
		getAudioDetect, 
		setAudioDetect, 
		setUpdate, 
		cancelUpdate, 
		getDevSwitch, 			
		getAlarm, 				// 获取设备安全防护开关状态
		getDevInfo, 
		setLightSwitch,
		
		// IPC
		startDevRing,
		stopDevRing,
		getDevRing,
		setDevRing,
		getLightTime,
		setLightTime,
		devReset,
		getLightState,
		setDevSwitch,
		setDevMicSwitch,
		setDevLedSwitch,
		setDevNightSwitch,
		getDevNightSwitch,
		setDevNtscPal,
		getDevWifiList,
		setLightTimeInfo,
		getLightTimeInfo,
		createDevChn, 
		getDevChnNum, 
		createRecPlayChn, 
		closeRecPlayChn, 
		recStreamCtrl, 
		getNvrRecFile, 
		getDevRecordDuration, 
		setDevRecordDuration, 
		getBatteryLevel, 
		getNetlinkSignal,
		checkDoorCamStatus,
		setHumidity,
		getHumidity,
		setDevWbgt,
		getDevWbgt,
		getTempHumWbgt,		/** IOT 获取wifi摄像温度、湿度、WBGT风扇状态*/
		setTempHumWbgt,	/** IOT 设置wifi摄像温度、湿度、WBGT风扇状态*/
		getAllRecordList,
		getAllAlarmList,
		getRefreshRecordList,
		getRefreshAlarmRecordList,
		setLocalStoreCfg,
		setLocalStoreStop,
		getRefreshOldestTime,				/** 获取最老的录像时间 */
		
		// Pet Series
		setManualFeed,
		getManualFeed,
		getFeedRemain,
		setAutoFeedPlan,
		getAutoFeedPlan,
		setBowlSetting,
		getBowlSetting,
		
		setDeductWeight,
		setFeedCalibration,
		setBowlSwitch,
		addNewIotSensor,
		deleteIotSensor,
		setIotSensorState,
		getIotSensorState,
		setPrepareNewIotSensor,
		setCheckNewIotSensor,
		pairIotStrobeSiren,
		stopIotStrobeSiren,
		setIotStrobeSirenState,
		getIotStrobeSirenState,
		stopIotSensorAlarm,
		setTlightSwitch,
		getTlightSwitch,
		getTlightStatus,
		setVoiceOperatedSwitch,
		getVoiceOperatedSwitch,
		setTlightTime,
		getTlightTime,
		setProjectionLight,
		iotGetState,	// IOT 插座获取开关状态
		iotSetSwitch,	// IOT 插座设置开关
		iotSetTimeing,	// IOT 设置定时
		iotGetTimeing,	// IOT 获取全部定时
		iotSetCountDown,	// IOT 设置倒计时
		iotGetTimeingTotal,	// IOT 获取定时数目，最大；非定时数目，有效
		iotGetCountdown,	// IOT 获取倒计时
		iotSetReset,		// IOT 恢复出厂
		iotDelTimeing,	// IOT 删除定时
		iotValidTimeing,	// IOT 定时屏蔽
		iotDelCountdown,	// IOT 删除倒计时
		setDeleteAllSensor,
		getStreamBitRateLevel,
		setStreamBitRateLevel,
		getCameraSigno,	//获取Camera信号
		getSubCameraStatus,// 获取小屏状态
		setCryAlarmInfo,//设置哭声报警相关配置
		getCryAlarmInfo,//获取哭声报警相关配置
		setStillCamTime,//设置看护时长
		getStillCamTime,//获取看护时长
		setSnapDistance,//设置抓拍计数距离
		getSnapDistance,//获取抓拍计数距离
		setSoundLightAlarm,//设置声光报警状态
		getSoundLightAlarm,//查询声光报警状态(查询查询开关状态)
		getSoundLightAlarmManual,//声光报警状态(主动查询状态的情况下：连接连着的情况下，收到PTZ类型的主推消息并且其内容中的SoundLightAlarm的值为ON)
		setChannelPirdetect,// 设置可视卡布防撤防
		getChannelPirdetect,// 获取可视卡布防撤防
		setDoorbellRingRemind,//设置门铃启用禁用
		setDoorbellLedRemind,//设置门铃鸣响状态
		getSubDeviceInfo,//获取子设备信息
		
		setGatewayVolume,// 设置网关的全局音量
		getGatewayVolume,
		deleteDeviceRecordFileByTime, // 根据【手机客户端】时间删除设备录像文件
		addSubDeviceSuccessfulMsg,
		deleteSubDeviceSuccessfulMsg,
		
		// doorbell
		setStationBells, // 设置门铃主机来电音乐
		setDoorbellLed, 
		setDoorbellDells,
		setDoorbellVolume,
		setDoorbellRemoveAlarm,
		setDoorbellLowPower,
		setDoorbellPir,
		setDoorbellPirSensitivity,
		setDoorbellPirRecderuration,
		setDoorbellPirRecblank,
		setDoorbellBandwidth,
		getUpgradeInfo,		// 获取固件相关信息
		getUpgradeStatus,			// 获取升级进度
		getSmdAlarm,				/**获取节能报警设置 */
		setSmdAlarm,				/**设置节能报警开关*/
		getSmdObjAlarm,				/**获取物品遗留或搬运报警开关设置*/
		setSmdObjAlarm,				/**设置物品遗留或搬运报警开关*/
		getHumanTracking,			/**查询人形追踪开关*/
		setHumanTracking,			/**设置人形追踪开关*/
		aiSetFaceBack,				/**人脸识别回调注册*/
		aiStoreFaceImage,			/**存储人脸图片*/
		aiGetRelationList,			/**获取人员关系列表*/
		aiGetEveryBody,				/**获取人员属性*/
		aiDeleteFace,				/**删除人员关系列表*/
		setPushAlarmInterval,/**设置报警推送间隔*/
		getPushAlarmInterval,/**获取报警推送间隔*/
		getRecDayList,
		getRecDayEventList,
		getRecDayEventRefresh,
		playRecordCtl, 
		openRecJpeg,
		closeRecJpeg,
		getRecJpeg,
		setAutoUpgrade,
		getAutoUpgrade,
		
		//Doorbell
		setSpeakerVolume,			/**设置门铃音量*/			
		getSpeakerVolume,			/**获取门铃音量*/
		getStationBellsParam,		/**获取电池门铃主机铃声*/	
		getDoorbellBellsParam,		/**获取电池门铃音量与铃声*/
		setPushMessagesParams,		/**设置门铃消息推送*/
		getPushMessagesParams,		/**获取门铃消息推送*/
		getDeviceLogParam,			/**获取门铃相关日志级别*/
		setDeviceLogParam,			/**设置门铃相关日志级别*/
		// bs 设置本地存储策略				
		getStorageStatus,				// 获取当前存储状态信息
		setRecordStatus,				// 设置录像状态
		getRecordStatus,				// 获取录像状态
		getRecordHourList,			// 获取某录像天的事件列表
		getPtzPosition,				// 获取云台当前角度
		keepAlive,					// 发送保活指令
		localStorageLeave,
		
		/** 获取台灯当前状态 */
		getLampInfo,
		/** 设置台灯设备开关 */
		setLampDeviceSwitch,
		/** 设置台灯灯光开关*/
		setLampLightSwitch,
		/** 设置台灯定时模式 */
		setLampTimerMode,
		/** 设置台灯清洁模式 */
		setLampCleanMode,
		/** 设置台灯自动模式 */
		setLampAutoMode,
		/** 设置台灯灯光转速 */
		setLampSpeed,
		getZoomParam,
		/** 台灯角度检测 */
		getPtzAutoCheck,
		setNightEffect,
		/** 设置夜视模式*/
		setNightWorkMode,
		// 以下指令为方便调试程序用，如非调试，无需关注
		avConnectResult,
		avDisConnectResult,
		
	}

	/**
	 * Channel the reply belongs to; subclasses whose constructor takes no channel pass 0.
	 */
	protected int channel;
	/**
	 * Command this result answers, fixed by each subclass constructor.
	 */
	protected DevCmd platCmd;
	/**
	 * Not set by the constructor, so it is null until setDeviceId assigns it.
	 */
	protected String deviceId;
	protected int eventType;		//事件类型
	/**
	 * Stored exactly as passed in; no field here is derived from it.
	 */
	protected int responseCode;
	/**
	 * Raw JSON kept unchanged for toString and for subclasses; parsing never replaces it.
	 */
	protected String mJson;
	/**
	 * A separate Gson per result, created in the constructor before parserJson runs.
	 */
	protected Gson gson;


	/**
	 * Stores the metadata, creates gson, then parses. gson must be assigned before parserJson
	 * because overrides call gson.fromJson and would hit a null otherwise. Subclass field
	 * initializers run only after this constructor returns, so a parsed field given an initializer
	 * would be reset; parsed fields must be declared without one. A Gson exception on malformed
	 * JSON escapes the constructor.
	 */
	public DevResult(int channel, DevCmd platCmd, int eventType, int responseCode, String json) {
		this.channel = channel;
		this.platCmd = platCmd;
		this.responseCode = responseCode;
		this.eventType = eventType;
		this.mJson = json;
		this.gson = new Gson();
		parserJson(json);
	}

	/**
	 * Hook for subclasses to fill their fields from json. The base body is empty, so a subclass
	 * without an override keeps only the metadata and the raw JSON.
	 */
	protected void parserJson(String json) {}

	public int getChannel() {
		return channel;
	}

	public DevCmd getDevCmd() {
		return platCmd;
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	
	public int getEventType() { return eventType; };

	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * Lets a caller attach the device id after construction.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public String toString() {
		// Leaves out channel and deviceId, so two results that differ only in those print the same
		// text.
		return "DevResult [platCmd=" + platCmd + ", responseCode=" + responseCode + ", mJson=" + mJson + ", eventType="+ eventType+ "]";
	}


}
