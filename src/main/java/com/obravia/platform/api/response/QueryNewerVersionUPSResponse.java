package com.obravia.platform.api.response;

/**
 * Reply from the upgrade server (serverType 4); Body carries no session fields. Gson binds by
 * name, so the lower-case fields (app, fw, isForce) match lower-case keys only.
 */
public class QueryNewerVersionUPSResponse extends BaseResponse {
    public static class Des {
        public String app;
        public String fw;
    }

    public static class ResponseBody {
        public String DeviceId;
        public int HasNewer;
        public String UpsIp;
        public int UpsPort;
        public String NewVersion;
        public Des Des;
        public String app;
        public String fw;
        public int isForce;
    }

    public ResponseBody Body;
}
