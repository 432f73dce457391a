/*
 * Builds a GetSceneTaskListRequest message for one device, with the user name held in the
 * inherited SessionBody field.
 */
package com.obravia.platform.api.request;

public class GetSceneTaskListRequest extends Request {

    public GetSceneTaskListRequest(String userName, String deviceId){
        super("GetSceneTaskListRequest");
        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = deviceId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
    }
}
