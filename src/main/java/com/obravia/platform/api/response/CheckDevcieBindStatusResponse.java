/*
 * Body adds BindStatus to the DeviceId and SessionId keys inherited from DevResponseBody.
 */
package com.obravia.platform.api.response;

/**
 * Reply to QueryDeviceBindRequest.
 */
public class CheckDevcieBindStatusResponse extends BaseResponse {
    public static class ResponseBody extends BaseResponse.DevResponseBody {
        public int BindStatus;
    }

    public ResponseBody Body;
}
