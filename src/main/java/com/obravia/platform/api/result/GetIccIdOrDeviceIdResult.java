/*
 * Reads an ICCID and device id reply with org.json instead of Gson, doing all its work in the
 * constructor rather than in a response override.
 */
package com.obravia.platform.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 获取ICCID或DeviceID
 */
public class GetIccIdOrDeviceIdResult extends PlatResult {

    public String iccId;
    public String deviceId;

    public int code;
    public int resultCode;

    public GetIccIdOrDeviceIdResult(String command, int code, String result) {
        // Any other command name leaves every field at its default.
        if (TextUtils.equals(command, "GetIccIdOrDeviceIdResponse")) {
            this.code = code;
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    resultCode = jsonObject.getInt("ResultCode");
                    JSONObject jsonBody = jsonObject.getJSONObject("Body");
                    iccId = jsonBody.getString("Data");
                    deviceId = jsonBody.getString("KeyVal");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
