/*
 * Parses the getAllDevicesSetMenuInfo reply into a list of per-device cloud plan entries. The
 * constructor hands the command, event type, code and JSON to PlatResult. response() reads the
 * JSON with gson through the nested Response shape and keeps Body.deviceList for getDeviceList.
 */
package app.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;

import java.util.List;

/**
 * Reply to getAllDevicesSetMenuInfo: each device's cloud plan, {"Body":{"deviceList":[{"deviceId","deviceName","devCap","cloudSetMenuInfo"}]}}.
 */
public class AllDevicesSetMenuResult extends PlatResult {

    private List<DeviceCloudServiceInfo> deviceList;

    public AllDevicesSetMenuResult(int eventType, int code, String json) {
        super(PlatCmd.getAllDevicesSetMenuInfo, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        // A null reply or a missing Body leaves deviceList null, so callers of getDeviceList must
        // handle null as well as an empty list.
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) return;
        deviceList = response.Body.deviceList;
    }

    public List<DeviceCloudServiceInfo> getDeviceList() {
        return deviceList;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            List<DeviceCloudServiceInfo> deviceList;
        }
    }
}
