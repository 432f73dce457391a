/*
 * Parses the getAliOrderInfo reply with the inherited gson and stores the order string in the
 * public aliOrderInfo field.
 */
package response;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;

/**
 * Reply to getAliOrderInfo: the signed Alipay order string for PayTask.payV2, {"Body":{"aliOrderInfo":"..."}}.
 */
public class TFMessageView extends PlatResult {

    public String aliOrderInfo;

    public TFMessageView(int eventType, int code, String json) {
        super(PlatCmd.getAliOrderInfo, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A reply that parses to null, or has no Body, leaves aliOrderInfo null and throws
        // nothing.
        if (response == null || response.Body == null) return;
        aliOrderInfo = response.Body.aliOrderInfo;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            String aliOrderInfo;
        }
    }
}
