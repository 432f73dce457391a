/*
 * Parses the getPaypalToken reply with the inherited gson and stores the token in the public
 * paypalToken field.
 */
package response;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult;

/**
 * Reply to getPaypalToken: the client token for the PayPal (Braintree) payment, {"Body":{"paypalToken":"..."}}.
 */
public class ProgressUtil extends PlatResult {

    public String paypalToken;

    public ProgressUtil(int eventType, int code, String json) {
        super(PlatCmd.getPaypalToken, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A reply that parses to null, or has no Body, leaves paypalToken null and throws nothing.
        if (response == null || response.Body == null) return;
        paypalToken = response.Body.paypalToken;
    }

    static class Response extends BaseResponse {
        Data Body;

        static class Data {
            String paypalToken;
        }
    }
}
