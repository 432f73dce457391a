// Stand-in for HMS Core's push token source (com.huawei.hms.aaid.HmsInstanceId; HMS is served
// only by Huawei's own repository, which is not reachable here). There is no HMS Core on this
// host: no token is issued, and getToken says so with an ApiException.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core is not available: no push token for " + appId + "/" + scope);
    }
}
