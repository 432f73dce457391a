package app.cloud;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

/**
 * Reply to getCloudSetMenuInfo: the device's cloud plan, {"Body":{"menuInfo":{...}}}. seq is the
 * number the request was sent with; codes 1200 (expired) and 1204 (not bought) carry no plan.
 */
public class CloudSetMenuResult extends PlatResult {

    public int seq;

    public CloudSetMenuInfo menuInfo;

    public CloudSetMenuResult(int eventType, int code, String json, int seq) {
        super(PlatCmd.getCloudSetMenuInfo, eventType, code, json, seq);
        this.seq = seq;
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) return;
        menuInfo = response.Body.menuInfo;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            CloudSetMenuInfo menuInfo;
        }
    }
}
