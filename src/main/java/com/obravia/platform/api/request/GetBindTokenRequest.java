/*
 * Builds a GetBindTokenRequest message pairing a user name, held in SessionBody, with one device
 * id.
 */
package com.obravia.platform.api.request;

public class GetBindTokenRequest extends Request {

    public GetBindTokenRequest(String userName, String deviceId){
        super("GetBindTokenRequest");
        RequestBody requestBody = new RequestBody();
        requestBody.UserName = userName;
        requestBody.DeviceId = deviceId;
        Body = requestBody;
    }

    class RequestBody extends SessionBody {
        public String DeviceId;
    }
}
