/*
 * Parses the getCloudCurrentService reply and keeps the device's current cloud plan from
 * Body.menuInfo, read with gson through the nested Response shape.
 */
package app.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

/**
 * Reply to getCloudCurrentService: a device's current cloud plan, {"Body":{"menuInfo":{...}}}.
 */
public class CloudCurrentServiceResult extends PlatResult {

    private CloudSetMenuInfo menuInfo;

    public CloudCurrentServiceResult(int eventType, int code, String json) {
        super(PlatCmd.getCloudCurrentService, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        // With no reply or no Body, menuInfo stays null, and getMenuInfo then returns null rather
        // than an empty plan.
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) return;
        menuInfo = response.Body.menuInfo;
    }

    public CloudSetMenuInfo getMenuInfo() {
        return menuInfo;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            CloudSetMenuInfo menuInfo;
        }
    }
}
