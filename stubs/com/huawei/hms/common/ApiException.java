// Stand-in for HMS Core's API failure (com.huawei.hms.common.ApiException; HMS is served only by
// Huawei's own repository, which is not reachable here).
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
