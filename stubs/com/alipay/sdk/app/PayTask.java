// Stand-in for the Alipay SDK's PayTask, which the registry does not serve. No payment can be
// made here: every payment answers as cancelled by the user (resultStatus 6001), so nothing is
// paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Payment cancelled");
        return result;
    }
}
