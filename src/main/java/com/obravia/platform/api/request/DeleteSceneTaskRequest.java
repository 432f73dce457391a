/*
 * Builds a DeleteSceneTaskRequest message naming the scene task by its numeric id. It also carries
 * the device id and the user name, which is inherited from SessionBody.
 */
package com.obravia.platform.api.request;

public class DeleteSceneTaskRequest extends Request {

    public DeleteSceneTaskRequest(String userName, String deviceId, int sceneTaskId){
        super("DeleteSceneTaskRequest");
        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = deviceId;
        body.SceneTaskId = sceneTaskId;
        Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public int SceneTaskId;
    }

}
