/*
 * Parses the queryOrder reply with the inherited gson and stores the status string as sent in the
 * public status field.
 */
package response;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;

/**
 * Reply to queryOrder: status "1" when the order is paid, {"Body":{"status":"..."}}.
 */
public class QueryOrderResult extends PlatResult {

    public String status;

    public QueryOrderResult(int eventType, int code, String json) {
        super(PlatCmd.queryOrder, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A reply that parses to null, or has no Body, leaves status null.
        if (response == null || response.Body == null) return;
        status = response.Body.status;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            String status;
        }
    }
}
