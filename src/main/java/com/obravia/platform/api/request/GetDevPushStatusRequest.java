/*
 * Builds a message sent as "GetDevicePushStateRequest", a name that differs from the class name.
 * It carries the terminal, user name, UUID, token and app id passed in.
 */
package com.obravia.platform.api.request;

public class GetDevPushStatusRequest extends Request {
    public GetDevPushStatusRequest(String terminal, String userName, String uuid, String token, String appId) {
        super("GetDevicePushStateRequest");
        Body body = new Body();
        body.Terminal = terminal;
        body.UserName = userName;
        body.UUID = uuid;
        body.Token = token;
        body.AppId = appId;
        this.Body = body;
    }

    public class Body extends SessionBody {
        public String Terminal;
        public String UUID;
        public String Token;
        public String AppId;
    }
}
