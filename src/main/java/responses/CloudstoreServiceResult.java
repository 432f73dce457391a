/*
 * Parses the getCloudstoreService reply with the inherited gson into the nested Response and keeps
 * its list of CloudSetMenuInfo entries for getMenuInfos.
 */
package responses;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

/**
 * Reply to getCloudstoreService: the cloud plans bought for a device, {"Body":{"menuInfos":[{...}]}}; null when the reply carried none.
 */
public class CloudstoreServiceResult extends PlatResult {

    private List<CloudSetMenuInfo> menuInfos;

    public CloudstoreServiceResult(int eventType, int code, String json) {
        super(PlatCmd.getCloudstoreService, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A reply that parses to null, or has no Body, leaves menuInfos null.
        if (response == null || response.Body == null) return;
        menuInfos = response.Body.menuInfos;
    }

    /**
     * Returns the parsed list itself, not a copy, or null; callers must check for null.
     */
    public List<CloudSetMenuInfo> getMenuInfos() {
        return menuInfos;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            List<CloudSetMenuInfo> menuInfos;
        }
    }
}
