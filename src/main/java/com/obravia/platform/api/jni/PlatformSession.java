/*
 * Provides one shared session object that wraps native networking and key calls and hands received
 * events to listeners stored by key. Listeners sit in a concurrent map keyed by a device id or by
 * CALL_BACK_PLATORM. RecvCallBack picks the listener for each event and passes it the raw JSON,
 * parsing the JSON only for event type 3. getSession is the only way to obtain the instance, so
 * every registration lands in the same map.
 */
package com.obravia.platform.api.jni;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

public class PlatformSession
{
    /**
     * A ConcurrentHashMap, so a null key or value throws NullPointerException on put, get or
     * remove.
     */
    private Map<String, OnRecvCallback> backMap;
    private Gson gson;
    private static PlatformSession platformSession = null;
    public static final String CALL_BACK_PLATORM = "CALL_BACK_PLATORM";
    /**
     * Set by decCrypKey and overwritten on each call; it is null until the first call.
     */
    public String cryptKey;
    private long session;
    
    private PlatformSession()
    {
        this.gson = new Gson();
        this.backMap = new ConcurrentHashMap<String, PlatformSession.OnRecvCallback>();
    }
    
    /**
     * Synchronized so two first callers cannot each create an instance and split listeners across
     * two maps.
     */
    public static synchronized PlatformSession getSession()
    {
        if (PlatformSession.platformSession == null) {
            PlatformSession.platformSession = new PlatformSession();
        }
        return PlatformSession.platformSession;
    }
    
    public native int NativeNetClose(final int p0);
    
    public native int NativeNetConnect(final String p0, final int p1, final int p2);
    
    public static native int NativeNetInit(final String p0);
    
    public native int NativeNetSend(final String p0, final int p1, final String p2, final int p3, final int p4, final String p5, final int p6, final int p7);
    
    public native int NativeNetSendDev(final int p0, final String p1, final int p2, final String p3);
    
    public native int NativeNetSendPlat(final int p0, final String p1, final String p2, final int p3);
    
    public native int NativeNetSendSyn(final String p0, final int p1, final String p2, final int p3, final int p4, final String p5, final int p6, final int p7, final byte[] p8, final int p9);
    
    public static native int NativeNetUninit();
    
    public native int NativeSetKey(final String p0, final int p1);
    
    public native int NativeStartHeartBeat(final String p0);
    
    public native int NativeStopHeartBeat();
    
    public native String NativeGetDecCryptKey(final String p0, final int p1);
    
    public native String NativeGetEncCryptKey(final String p0, final int p1);
    
    /**
     * Events 0 to 2 reach the CALL_BACK_PLATORM listener with a null response, event 3 is parsed
     * and routed, and any other event type is dropped. The listener's boolean result is ignored,
     * and retVal arrives in its eventId parameter.
     */
    public void RecvCallBack(final int eventType, final int retVal, final String json, final int flag) {
        Logger.log("DEV_JNI", "JAVA RecvCallBack, eventType=" + eventType + ", retVal=" + retVal + ", reqTag=" + flag);
        switch (eventType) {
            case 0:
            case 1:
            case 2: {
                final OnRecvCallback callback = this.backMap.get("CALL_BACK_PLATORM");
                if (callback != null) {
                    callback.onRecvCallBack(eventType,retVal, json, flag, null);
                    break;
                }
                break;
            }
            case 3: {
                BaseResponse response;
                try {
                    response = this.gson.fromJson(json, DevResponse.class);
                }
                catch (Exception e) {
                    Logger.log("DEV_JNI", "PARSER_Exception:" + e.getMessage() + ",DATA=" + json);
                    return;
                }
                // Gson returns null for null or empty JSON. Like a parse exception, this logs the
                // payload and skips every listener.
                if (response == null) {
                    Logger.log("DEV_JNI", "PARSER_json ERROR, DATA=" + json);
                    return;
                }
                OnRecvCallback onRecvCallback = null;
                // Bypass request and response messages go to the listener stored under the body's
                // DeviceId, so DeviceId "abc" reaches the one added with addOnRecvCallback("abc",
                // cb). Every other message type goes to CALL_BACK_PLATORM.
                if (TextUtils.equals("BypassParamResponse", response.MessageType) || TextUtils.equals("BypassParamRequest", response.MessageType)) {
                    onRecvCallback = this.backMap.get(((DevResponse) response).Body.DeviceId);
                }
                else {
                    onRecvCallback = this.backMap.get("CALL_BACK_PLATORM");
                }
                if (onRecvCallback != null) {
                    onRecvCallback.onRecvCallBack(eventType,retVal, json, flag, response);
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * A second registration under the same key replaces the first.
     */
    public void addOnRecvCallback(final String deviceId, final OnRecvCallback callback) {
        this.backMap.put(deviceId, callback);
    }
    
    public void decCrypKey(final String key, final int length) {
        this.cryptKey = this.NativeGetDecCryptKey(key, length);
    }
    
    public void removeOnRecvCallback(final String deviceId) {
        this.backMap.remove(deviceId);
    }
    
    public interface OnRecvCallback
    {
        /**
         * 消息回调
         * @param eventType 事件类型
         * @param response 回调对象, 非网络数据事件时为 null
         */
        boolean onRecvCallBack(final int eventType,int eventId, String str, final int reqTag, BaseResponse response);
    }
}
