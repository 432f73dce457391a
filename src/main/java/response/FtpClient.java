/*
 * Parses the createOrder reply with the inherited gson and stores the order number in the public
 * orderNo field.
 */
package response;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;

/**
 * Reply to createOrder: the new order's number, {"Body":{"orderNo":"..."}}.
 */
public class FtpClient extends PlatResult {

    public String orderNo;

    public FtpClient(int eventType, int code, String json) {
        super(PlatCmd.createOrder, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A reply that parses to null, or has no Body, leaves orderNo null.
        if (response == null || response.Body == null) return;
        orderNo = response.Body.orderNo;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            String orderNo;
        }
    }
}
