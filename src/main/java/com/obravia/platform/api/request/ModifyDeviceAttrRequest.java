package com.obravia.platform.api.request;

/**
 * Changes the attributes given at bind time; the keys match BindSmartDeviceRequest. Empty strings
 * are sent as given.
 */
public class ModifyDeviceAttrRequest extends Request {

    public ModifyDeviceAttrRequest(String userName, String deviceId, String deviceName, String streamUser, String streamPassword){
        super("ModifyDeviceAttrRequest");
        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = deviceId;
        body.DeviceName = deviceName;
        body.StreamUser = streamUser;
        body.StreamPassword = streamPassword;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public String DeviceName;
        public String StreamUser;
        public String StreamPassword;
    }
}
