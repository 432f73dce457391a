/*
 * Parses the getPlan reply with the inherited gson into the nested Response and keeps its
 * PackageInfo list; getPackages hides a missing list behind an empty one.
 */
package responses;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getPlan: the cloud plans on sale, {"Body":{"packages":[{...}]}}.
 */
public class FileHash extends PlatResult {

    private List<PackageInfo> packages;

    public FileHash(int eventType, int code, String json) {
        super(PlatCmd.getPlan, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A reply that parses to null, or has no Body, leaves packages null.
        if (response == null || response.Body == null) return;
        packages = response.Body.packages;
    }

    /**
     * Empty, never null, when the reply carried no list.
     */
    public List<PackageInfo> getPackages() {
        // With no list, each call builds a new empty list, so anything a caller adds to it is
        // lost.
        return packages == null ? new ArrayList<PackageInfo>() : packages;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            List<PackageInfo> packages;
        }
    }
}
