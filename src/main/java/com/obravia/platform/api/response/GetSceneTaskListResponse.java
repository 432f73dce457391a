/*
 * Gson target for a list of scene tasks, each with its numeric id, name and ExeEnable flag.
 * SessionId is inherited.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetSceneTaskListResponse extends BaseResponse {
    public static class Data {
        public int SceneTaskId;
        public String SceneTaskName;
        public int ExeEnable;
    }

    public static class ResponseBody extends BaseResponse.SessionResponseBody {
        public List<Data> SceneTaskList;
    }

    public ResponseBody Body;
}
