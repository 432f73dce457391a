/*
 * Reads a device-parameter notification with org.json and hands its command type, together with
 * its parameter object written back out as text, to CapabilityFactory.
 */
package com.obravia.platform.api.result;

import app.capability.CapabilityFactory;
import app.capability.CapabilityHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyDeviceParamResult extends PlatResult {
    public String deviceId;
    public String cmdType;
    public String paramJson;
    public CapabilityHandler devParam;

    public NotifyDeviceParamResult(int eventType, int code, String json) {
        super(PlatCmd.NotifyDeviceParam, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        // A missing key makes getString or getJSONObject throw, and fields already set stay set:
        // without DeviceParam, deviceId and cmdType are filled but paramJson and devParam stay
        // null.
        try {
            JSONObject body = new JSONObject(json).getJSONObject("Body");
            deviceId = body.getString("DeviceId");
            cmdType = body.getString("CMDType");
            paramJson = body.getJSONObject("DeviceParam").toString();

            devParam = CapabilityFactory.create(cmdType, paramJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
