/*
 * Builds a BindSmartDeviceRequest message that binds one device to a user. It carries the device's
 * name, type, stream credentials, area, match type and linked device.
 */
package com.obravia.platform.api.request;

public class BindSmartDeviceRequest extends Request {

    public BindSmartDeviceRequest(String userName, String deviceId, boolean deviceOwner, String deviceName, int deviceType, String streamUser, String streamPassword, String areaId, int appMatchType, String linkDevice){
        super("BindSmartDeviceRequest");
        RequestBody requestBody = new RequestBody();
        // UserName lives in SessionBody; RequestBody adds only device fields.
        requestBody.UserName = userName;
        requestBody.DeviceId = deviceId;
        // The boolean becomes an int flag: true gives 1 and false gives 0.
        requestBody.DeviceOwner = deviceOwner ? 1 : 0;
        requestBody.DeviceName = deviceName;
        requestBody.DeviceType = deviceType;
        requestBody.StreamUser = streamUser;
        requestBody.StreamPassword = streamPassword;
        requestBody.AreaId = areaId;
        requestBody.LinkDevice = linkDevice;
        requestBody.AppMatchType = appMatchType;
        Body = requestBody;
    }

    class RequestBody extends SessionBody {
        public String DeviceId;
        public int DeviceOwner;
        public String DeviceName;
        public int DeviceType;
        public String StreamUser;
        public String StreamPassword;
        public String AreaId;
        public int AppMatchType;
        public String LinkDevice;
    }
}
