/*
 * Builds the push logout message that undoes a push registration. Each constructor argument is
 * copied into the Body key of the same name.
 */
package com.obravia.platform.api.request;

/**
 * The wire message type is LogoutRequest, the counterpart of RegistPushRequest's LoginRequest;
 * the keys match RegistPushRequest.
 */
public class UnRegistPushRequest extends Request
{
    public UnRegistPushRequest(String Terminal, String UserName, String Token, String AppId,
                               String UUID, String SessionIdEx)
    {
        super(MsgType.LogoutRequest);
        Body b = new Body();
        b.Terminal = Terminal;
        // UserName is declared in SessionBody, not in this Body, yet it is set here like the other
        // keys.
        b.UserName = UserName;
        b.Token = Token;
        b.AppId = AppId;
        b.UUID = UUID;
        b.SessionIdEx = SessionIdEx;
        Body = b;
    }

    class Body extends SessionBody
    {
        public String Terminal;
        public String Token;
        public String AppId;
        public String UUID;
        public String SessionIdEx;
    }
}
