/*
 * Parses the freePlan reply with the inherited gson into the nested Response and keeps its single
 * PackageInfo for getPackageInfo.
 */
package responses;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

/**
 * Reply to freePlan: the free-trial plan the device may take, {"Body":{"packageInfo":{...}}}; none when it may not.
 */
public class FreePlanResult extends PlatResult {

    private PackageInfo packageInfo;

    public FreePlanResult(int eventType, int code, String json) {
        super(PlatCmd.freePlan, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A reply that parses to null, or has no Body, leaves packageInfo null.
        if (response == null || response.Body == null) return;
        packageInfo = response.Body.packageInfo;
    }

    /**
     * Null when the reply carried no plan, so callers must check before using it.
     */
    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            PackageInfo packageInfo;
        }
    }
}
