package util;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * What Alipay's PayTask.payV2 returns: resultStatus ("9000" paid, "6001" cancelled...), result
 * (the signed JSON reply, which holds out_trade_no) and memo.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * The order number inside result ({"alipay_trade_app_pay_response":{"out_trade_no":...}}), or
     * null when result does not hold one.
     */
    public String getOutTradeNo() {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject response = new JSONObject(result).optJSONObject("alipay_trade_app_pay_response");
            return response == null ? null : response.optString("out_trade_no", null);
        } catch (Exception e) {
            return null;
        }
    }
}
