package app.cloud;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

/**
 * Reply to getCloudOssInfo: the object store's endpoint and temporary credentials,
 * {"Body":{"ossInfo":{...}}}. ossInfo stays null on a failed reply.
 */
public class CloudOssInfoResult extends PlatResult {

    public OssInfo ossInfo;

    public CloudOssInfoResult(int eventType, int code, String json, int seq) {
        super(PlatCmd.getCloudOssInfo, eventType, code, json, seq);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) return;
        ossInfo = response.Body.ossInfo;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            OssInfo ossInfo;
        }
    }
}
