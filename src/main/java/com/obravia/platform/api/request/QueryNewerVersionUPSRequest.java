/*
 * Builds the QueryNewerVersionUPSRequest message from a device ID plus the device's type,
 * customization and version strings.
 */
package com.obravia.platform.api.request;

public class QueryNewerVersionUPSRequest extends Request
{
    /**
     * The argument order differs from the field order: CustomType is the second parameter, so
     * callers pass it before DevType.
     */
    public QueryNewerVersionUPSRequest(String DeviceId, String CustomType,
                                       String DevType, String AppVersion, String FwVersion, String HardWareVersion)
    {
        super(MsgType.QueryNewerVersionUPSRequest);
        Body b = new Body();
        b.DeviceId = DeviceId;
        b.DevType = DevType;
        b.AppVersion = AppVersion;
        b.FwVersion = FwVersion;
        b.CustomType = CustomType;
        b.HardWareVersion = HardWareVersion;
        Body = b;
    }

    /**
     * Unlike the other bodies here, this Body does not extend SessionBody. The JSON therefore
     * carries no SessionId, AccessToken, UserType or UserName, and building it never reads the
     * client session.
     */
    class Body{
        public String DeviceId;
        public String DevType;
        public String AppVersion;        // 设备当前app版本
        public String FwVersion;         // 设备当前固件版本
        public String CustomType;      // 设备客制化类型
        public String HardWareVersion;      // 设备硬件版本号
    }
}
