package com.obravia.platform.api.request;

/**
 * The wire message type is ModifyChanNameRequest. The sub-device is named by its channel number,
 * with the keys of the sub-device list (ChanNum, ChanName).
 */
public class ModifySubDeviceNameRequest extends Request {

    public ModifySubDeviceNameRequest(String deviceId, int chanNum, String chanName){
        super("ModifyChanNameRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        body.ChanNum = chanNum;
        body.ChanName = chanName;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public int ChanNum;
        public String ChanName;
    }
}
