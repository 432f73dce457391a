package com.obravia.platform.api.response;

import java.util.List;

/**
 * The condition list and the action list share one element class.
 */
public class GetSceneIfExeListResponse extends BaseResponse {
    public static class Data {
        public String SensorId;
        public String SensorName;
        public int SensorType;
    }

    public static class ResponseBody extends BaseResponse.SessionResponseBody {
        public int SceneTaskId;
        public List<Data> IfSensorList;
        public List<Data> ExeSensorList;
    }

    public ResponseBody Body;
}
