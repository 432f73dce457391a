/*
 * Builds a DevInfo from a device-information JSON reply, copying identity, firmware version,
 * network and SD storage fields from DeviceParam without conversion. The reply is checked level by
 * level, and if response, Body or DeviceParam is null, devInfo is not assigned.
 */
package app.device.json;

import app.device.model.DevInfo;

import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.ulife.response.GetDevInfoResponse;

public class DevInfoParser extends GetDevInfoResult {

    /**
     * Here the given resultCode is passed straight to the superclass; several sibling parsers pass
     * a fixed 0 instead.
     */
    public DevInfoParser(int resultCode, int sn, String msg) {
        super(resultCode, sn, msg);
    }

    @Override
    protected void parserJson(String json) {
        GetDevInfoResponse response = gson.fromJson(json, GetDevInfoResponse.class);
        do {
            if (response == null) {
                break;
            }
            if (response.Body == null) {
                break;
            }
            GetDevInfoResponse.Param param = response.Body.DeviceParam;
            if (param == null) {
                break;
            }
            // devInfo is replaced only after all three levels exist, so every field below reads
            // from a non-null DeviceParam.
            devInfo = new DevInfo();
            devInfo.devId = param.a_id;
            devInfo.devName = param.a_name;
            devInfo.devType = param.a_type;
            devInfo.hardwareVer = param.a_hardware_version;
            devInfo.softwareVer = param.a_software_version;
            devInfo.gatewayVer = param.a_gateway_version;
            devInfo.wifiMac = param.a_wifi_mac;
            devInfo.lineMac = param.a_line_mac;
            devInfo.wifiSsid = param.a_SSID;
            devInfo.hz = param.Hz;
            devInfo.sdStatus = param.a_sd_status;
            devInfo.totalSize = param.a_total_size;
            devInfo.usedSize = param.a_used_size;
            devInfo.freeSize = param.a_free_size;
            devInfo.gateway = param.a_gateway;
            devInfo.ip = param.a_ip;

        } while (false);
    }
}
