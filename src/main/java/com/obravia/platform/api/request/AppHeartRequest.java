package com.obravia.platform.api.request;

/**
 * Heartbeat handed to NativeStartHeartBeat as JSON. Body does not extend SessionBody; it carries
 * only the values the caller passes, which are null before a successful login.
 */
public class AppHeartRequest extends Request {

    public AppHeartRequest(String sessionIdEx, String sessionId, String userName){
        super("AppHeartRequest");
        Body body = new Body();
        body.SessionIdEx = sessionIdEx;
        body.SessionId = sessionId;
        body.UserName = userName;
        Body = body;
    }

    class Body {
        public String SessionIdEx;
        public String SessionId;
        public String UserName;
    }
}
