/*
 * Opened when a Huawei push notification is tapped. It has no layout and finishes on every path
 * through onCreate. The "msg" extra is parsed into a DevAlarmInfo and turned into a PushMessage
 * with the matching Device. The message is marked read, saved, and forwarded as an explicit
 * "com.zaldefen.pushmsg.notify.clicked" broadcast to UlifePushMsgBroadReceiver, whose onReceive
 * passes it to AppUtils.handlePushMessage. No NOTIFY_TAG extra is sent, so this path leaves the
 * receiver's per-uid count untouched.
 */
package com.zaldefen.ulifeplus.huawer;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;

import app.data.DataModuleManager;

import device.DeviceManager;

import logging.Logger;

import app.misc.AppUtils;

import app.device.model.DevAlarmInfo;

import org.json.JSONObject;

public class HuawerNotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("HuawerHmsMessageService", "HuawerNotificationActivity:" + getPackageName());
        String msg = getIntent().getStringExtra("msg");
        Logger.debug("HuawerHmsMessageService", "HuawerNotificationActivity msg:" + msg);
        if (!TextUtils.isEmpty(msg)) {
            DevAlarmInfo devInfo;
            try {
                // The payload is nested: the outer object's "Body" is itself JSON text, and inside
                // it "Type" names the key of the object holding the alarm fields. For example,
                // {"Type":"X","X":{"devid":"d1","type":3}} yields deviceId "d1" and alarmType 3.
                JSONObject json = new JSONObject(msg);
                String content = json.getString("Body");
                json = new JSONObject(content);
                JSONObject jobj = json.getJSONObject(json.getString("Type"));
                devInfo = new DevAlarmInfo();
                if (jobj.has("devid")) {
                    devInfo.deviceId = jobj.getString("devid");
                }
                if (jobj.has("type")) {
                    devInfo.alarmType = jobj.getInt("type");
                }
                if (jobj.has("msg")) {
                    devInfo.picUrl = jobj.getString("msg");
                }
                if (jobj.has("time")) {
                    devInfo.time = jobj.getString("time");
                }
                // Missing fields keep the DevAlarmInfo defaults, except flag, which is set to 0
                // when "channel" is absent.
                if (jobj.has("channel")) {
                    devInfo.flag = jobj.getInt("channel");
                } else {
                    devInfo.flag = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }

            Device device = DeviceManager.getInstance().getDevice(devInfo.deviceId);
            // An unknown device still gets a placeholder Device, so buildPushMessage always
            // receives a non-null device.
            if (device == null) {
                device = new Device(devInfo.deviceId);
            }
            PushMessage pushMsg = AppUtils.buildPushMessage(devInfo, device);

            Logger.debug("HuawerHmsMessageService", "HuawerNotificationActivity pushMsg:" + pushMsg);
            if (pushMsg == null) {
                finish();
                return;
            }
            // The user has opened this alarm, so it is stored as already read.
            pushMsg.isRead = true;
            DataModuleManager dataModule = DataModuleManager.getInstance();
            if (dataModule != null) {
                dataModule.savePushMessage(pushMsg);
            }
            Logger.debug("HuawerHmsMessageService", "HuawerNotificationActivity dataModule:" + dataModule);
            Intent intent = new Intent("com.zaldefen.pushmsg.notify.clicked");
            intent.putExtra("EXTRA_PUSH_MSG", pushMsg);
            String packageName = getPackageName();
            ComponentName comp = new ComponentName(packageName, "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver");
            intent.setComponent(comp);
            sendBroadcast(intent);
            finish();
        } else {
            finish();
        }
    }

}
