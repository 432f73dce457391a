/*
 * Builds a GetSceneIfExeListRequest message whose session body holds only the numeric scene task
 * id.
 */
package com.obravia.platform.api.request;

public class GetSceneIfExeListRequest extends Request {

    public GetSceneIfExeListRequest(int sceneTaskId){
        super("GetSceneIfExeListRequest");
        Body body = new Body();
        body.SceneTaskId = sceneTaskId;
        Body = body;
    }

    class Body extends SessionBody {
        public int SceneTaskId;
    }

}
