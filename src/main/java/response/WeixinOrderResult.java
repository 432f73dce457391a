package response;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONObject;

/**
 * Reply to createWeixinOrder: the WeChat Pay request fields (appid, partnerid, prepayid, package,
 * noncestr, timestamp, sign), {"Body":{"wxOrderInfo":{...}}}. wxOrderInfo stays null when the
 * reply carried none.
 */
public class WeixinOrderResult extends PlatResult {

    public JSONObject wxOrderInfo;

    public WeixinOrderResult(int eventType, int code, String json) {
        super(PlatCmd.createWeixinOrder, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        try {
            JSONObject body = new JSONObject(json).optJSONObject("Body");
            if (body == null) return;
            wxOrderInfo = body.optJSONObject("wxOrderInfo");
        } catch (Exception e) {
            wxOrderInfo = null;
        }
    }
}
