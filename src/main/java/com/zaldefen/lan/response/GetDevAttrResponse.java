/*
 * Fetches device attributes over the long-command channel. doResquest asks the native library to
 * fill a scratch DeviceAttr and, on return code 0, copies it into the attr field, which both
 * result builders then wrap with the command and code.
 */
package com.zaldefen.lan.response;

import android.text.TextUtils;

import com.zaldefen.lan.entity.DeviceAttr;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetDevAttrResult;

/**
 * @功能 获取设备属性请求返回抽象类
 */
public abstract class GetDevAttrResponse extends BaseResponse<GetDevAttrResult> {

    /**
     * Null until a request returns 0. A failed first request therefore reports null, and a failed
     * repeat run on the same instance reports the earlier attributes.
     */
    protected DeviceAttr attr;

    public GetDevAttrResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.getDevAttr);
    }

    @Override
    protected GetDevAttrResult getFailedData(int resultCode) {
        return new GetDevAttrResult(cmd, resultCode, attr);
    }

    @Override
    protected GetDevAttrResult getSuccessData(int resultCode) {
        return new GetDevAttrResult(cmd, resultCode, attr);
    }

    @Override
    protected int doResquest(int channel) {

        DeviceAttr deviceAttr = new DeviceAttr();
        int result = session.NativeGetDevAttr(channel, deviceAttr);

        // 0 is the only code that triggers the copy; other codes leave attr untouched and are
        // returned as is.
        if (result == 0) {
            attr = new DeviceAttr();
            // String fields go through TextUtils.isEmpty, so null or "" becomes null and any other
            // text becomes a new String with the same characters. Example: devName "" gives null,
            // while "Cam1" gives a distinct "Cam1".
            attr.devName = TextUtils.isEmpty(deviceAttr.devName) ? null : new String(deviceAttr.devName);
            attr.devId = TextUtils.isEmpty(deviceAttr.devId) ? null : new String(deviceAttr.devId);
            attr.wifiMac = TextUtils.isEmpty(deviceAttr.wifiMac) ? null : new String(deviceAttr.wifiMac);
            attr.lineMac = TextUtils.isEmpty(deviceAttr.lineMac) ? null : new String(deviceAttr.lineMac);
            attr.devType = TextUtils.isEmpty(deviceAttr.devType) ? null : new String(deviceAttr.devType);
            attr.fw = TextUtils.isEmpty(deviceAttr.fw) ? null : new String(deviceAttr.fw);
            attr.hw = TextUtils.isEmpty(deviceAttr.hw) ? null : new String(deviceAttr.hw);
            // The remaining fields are assigned directly, with no empty check.
            attr.allSafety = deviceAttr.allSafety;
            attr.loopVideo = deviceAttr.loopVideo;
            attr.wdr = deviceAttr.wdr;
            attr.recordDuration = TextUtils.isEmpty(deviceAttr.recordDuration) ? null : new String(deviceAttr.recordDuration);
            attr.motion = deviceAttr.motion;
            attr.noise = deviceAttr.noise;
            attr.night = deviceAttr.night;
            attr.alarmtone = deviceAttr.alarmtone;
            attr.MotionSensitivity = deviceAttr.MotionSensitivity;
            attr.AudioSensitivity = deviceAttr.AudioSensitivity;
            attr.TemperatureAlarm = deviceAttr.TemperatureAlarm;
            attr.Upperlimit = deviceAttr.Upperlimit;
            attr.Lowerlimit = deviceAttr.Lowerlimit;
            attr.tempType = deviceAttr.tempType;
            attr.lowbatery = deviceAttr.lowbatery;
            attr.PlayCradlesong = deviceAttr.PlayCradlesong;
            attr.apSsid = TextUtils.isEmpty(deviceAttr.apSsid) ? null : new String(deviceAttr.apSsid);
            attr.apPsw = TextUtils.isEmpty(deviceAttr.apPsw) ? null : new String(deviceAttr.apPsw);
        }

        return result;
    }

}
