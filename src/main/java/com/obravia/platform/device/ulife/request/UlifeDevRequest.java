/*
 * Base for device commands sent as a BypassParamRequest. Every constructor ends in the
 * four-argument one, which builds a RequestBody holding the device id and a parameter object
 * stamped with command type, channel and subId. Subclasses override getRequestDeviceParam to
 * supply their own parameter type, then fill it after super returns.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.api.request.Request;

public class UlifeDevRequest extends Request {

    public UlifeDevRequest(String deviceId, int cmdType) {
        // Defaults the channel to 0, and the three-argument form then passes a null subId.
        this(deviceId, 0, cmdType);
    }

    public RequestDeviceParam getRequestDeviceParam() {
        return new RequestDeviceParam();
    }

    @Override
    public String toJSON() {
        return super.toJSON();
    }

    public UlifeDevRequest(String deviceId, int channel, int cmdType) {
        this(deviceId, channel, null, cmdType);
    }

    public UlifeDevRequest(String deviceId, int channel, String subId, int cmdType) {
        super("BypassParamRequest");
        RequestBody body = new RequestBody();
        body.DeviceId = deviceId;

        // This overridable call runs inside the constructor, before any subclass field
        // initializers, and the shown overrides only create a new object; a null return leaves
        // DeviceParam null.
        RequestDeviceParam param = getRequestDeviceParam();
        if (param != null) {
            param.CMDType = cmdType;
            param.channel = channel;
            param.subId = subId;
            body.DeviceParam = param;
        }

        Body = body;
    }

    static public class RequestBody extends Request.SessionBody {

        public RequestDeviceParam DeviceParam;
        public String DeviceId;

    }

    public static class RequestDeviceParam {
        public int CMDType;

        public int channel;

        public String subId;
    }
}
