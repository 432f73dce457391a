/*
 * Handles device alarm pushes and clicks on the notifications they produce. The onPushMessage
 * override filters an alarm by login state, known device and the push channel that delivered it.
 * It then builds a PushMessage, saves it, increments a per-uid counter in pushCounts and shows a
 * notification carrying that count. onReceive handles the clicked and deleted actions by clearing
 * the counter under the NOTIFY_TAG extra. A clicked message is also passed to
 * AppUtils.handlePushMessage, and other actions go to the base class.
 */
package com.zaldefen.ulifeplus.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;

import config.AppConstants;

import app.data.DataModuleManager;
import app.data.PlatformModule;

import device.DeviceManager;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import app.misc.AppUtils;
import app.misc.Prefs;
import app.misc.PushNotifier;

import app.device.model.DevAlarmInfo;

import push.BasePushReceiver;

public class UlifePushMsgBroadReceiver extends BasePushReceiver {
	
	/**
	 * Notification count per message uid, shared by both methods. It grows with each shown alarm
	 * and is removed by the NOTIFY_TAG of a clicked or dismissed notification.
	 */
	public static Map<String, Integer> pushCounts = new HashMap<String, Integer>();
	
	@Override
	public void onPushMessage(Context context, DevAlarmInfo devAlarmInfo){
		Logger.debug("devAlarmInfo", "devAlarmInfo=" + devAlarmInfo.toString());
		// Pushes are blocked while no user is logged in: login writes false, logout true.
		boolean blockPush = Prefs.getBoolean(Prefs.PrefKey.LOGGED_OUT, true);
		boolean isDevContains = DeviceManager.containsDevice(devAlarmInfo.deviceId);
		// 置空挂起的推送消息
		Prefs.putString(Prefs.PrefKey.PENDING_ALARM, null);
		
		// The pending alarm was already cleared above, even when the push is dropped here for a
		// logged-out user or an unknown device.
		if(blockPush || !isDevContains){
			return;
		}
		
		// PUSH_TYPE_OTHER alarms pass only for special overseas users. PUSH_TYPE_FCM alarms are
		// dropped when such a user has an FCM token, or when PlatformModule.pushType is 2 or 3
		// with a non-empty pushToken.
		if(devAlarmInfo.pushType == AppConstants.PUSH_TYPE_OTHER && !AppUtils.isSpecialOverseasUser()){
			return;
		}
		else if(devAlarmInfo.pushType == AppConstants.PUSH_TYPE_FCM && AppUtils.isSpecialOverseasUser()
				&& !TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken())){
			return;
		}
		else if ( devAlarmInfo.pushType == AppConstants.PUSH_TYPE_FCM && PlatformModule.pushType == 2
				&& !TextUtils.isEmpty(PlatformModule.pushToken) ) {
			return;
		}
		else if ( devAlarmInfo.pushType == AppConstants.PUSH_TYPE_FCM && PlatformModule.pushType == 3
				&& !TextUtils.isEmpty(PlatformModule.pushToken) ) {
			return;
		}
		
		Device device = DeviceManager.getInstance().getDevice(
				devAlarmInfo.deviceId);
		if(device == null)
			device = new Device(devAlarmInfo.deviceId);
		// Alarm type 30 unbinds the device through PlatformModule instead of notifying, so nothing
		// is saved or counted.
		if(devAlarmInfo.alarmType == 30){
			PlatformModule platformModule = PlatformModule.getInstance();
			platformModule.unbindSmartDevice(device.deviceUid, device.isOwn);
			return;
		}
		
		DataModuleManager dataModule = DataModuleManager.getInstance();
		if(dataModule == null)
			return;
	

		PushMessage pushMsg = AppUtils.buildPushMessage(devAlarmInfo, device);
		if(pushMsg == null)
			return;
		
		// A missing entry counts as 0, so the first alarm for a uid shows count 1 and the next
		// shows 2, until onReceive removes the entry.
		int msgCount = pushCounts.get(pushMsg.uid) == null ? 0 : pushCounts.get(pushMsg.uid);
		msgCount += 1;
		pushCounts.put(pushMsg.uid, msgCount);
		
		
		dataModule.savePushMessage(pushMsg);

		Logger.info("push_msg", "uid = " + pushMsg.uid +",id_code="+device.hashCode()+",count="+msgCount);
		PushNotifier.getInstance().showPushNotification(context, pushMsg,
				msgCount, device.hashCode());

		// Type 22 also calls getPushDoorCallingEnable on the device after the notification is
		// shown.
		if (pushMsg.alarmType == 22) {
			device.getPushDoorCallingEnable();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.info("push_msg", "action = " + action +"," + TextUtils.equals(action, "com.zaldefen.pushmsg.notify.clicked"));
		if (TextUtils.equals(action, "com.zaldefen.pushmsg.notify.clicked")) { 
			Logger.info("push_msg", "111");
			PushMessage pushMsg = (PushMessage) intent
					.getSerializableExtra("EXTRA_PUSH_MSG");
			Logger.info("push_msg", "222,"+pushMsg);
			String notifyTag = intent.getStringExtra("NOTIFY_TAG");
			Logger.info("push_msg", "notifyTag = " + notifyTag);
			if(!TextUtils.isEmpty(notifyTag)){
				Logger.info("push_msg","333");
				pushCounts.remove(notifyTag);
				Logger.info("push_msg","444");
			}
			Logger.info("push_msg","555");
			if (pushMsg != null) {
				AppUtils.handlePushMessage(context, pushMsg);
			}
		} else if(TextUtils.equals(action, "com.zaldefen.pushmsg.notify.deleted")){
			String notifyTag = intent.getStringExtra("NOTIFY_TAG");
			Logger.info("push_msg","notifyTag = " + notifyTag);
			if(!TextUtils.isEmpty(notifyTag)){
				pushCounts.remove(notifyTag);
			}
		} else {
			super.onReceive(context, intent);
		}
	}
}
