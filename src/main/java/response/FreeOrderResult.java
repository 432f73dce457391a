/*
 * Parses the freeOrderCreate reply with the inherited gson into the nested Response and keeps its
 * orderId; getOrderId gives null when the reply had no Body or no id.
 */
package response;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;

/**
 * Reply to freeOrderCreate: the id of the free-trial order, {"Body":{"orderId":"..."}}.
 */
public class FreeOrderResult extends PlatResult {

    private String orderId;

    public FreeOrderResult(int eventType, int code, String json) {
        super(PlatCmd.freeOrderCreate, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A reply that parses to null, or has no Body, leaves orderId unchanged instead of
        // throwing.
        if (response == null || response.Body == null) return;
        orderId = response.Body.orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            String orderId;
        }
    }
}
