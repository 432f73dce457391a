package response;

import com.obravia.platform.api.result.PlatResult;

/**
 * Reply to verifyAliOrder: the server's check of an Alipay payment; its response code says
 * whether it passed.
 */
public class AliVerifyResult extends PlatResult {

    public AliVerifyResult(int eventType, int code, String json) {
        super(PlatCmd.verifyAliOrder, eventType, code, json);
    }
}
