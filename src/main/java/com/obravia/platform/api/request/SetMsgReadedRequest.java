/*
 * Builds the SetReadedRequest message, which picks out one message by its date string and MsgId.
 * It carries terminal, app ID, UUID and the session fields, with UserName replaced by the caller's
 * value.
 */
package com.obravia.platform.api.request;

//设置消息已读
public class SetMsgReadedRequest extends Request
{
    public SetMsgReadedRequest(String Terminal, String UserName, String AppId, String UUID, String Date, int MsgId)
    {
        super(MsgType.SetReadedRequest);
        Body b = new Body();
        b.AppId = AppId;
        b.UUID = UUID;
        b.Terminal = Terminal;
        b.UserName = UserName;
        b.Date = Date;
        b.MsgId = MsgId;
        Body = b;
    }

    public class Body extends SessionBody{
        String AppId;
        String Date;
        int MsgId;
        String Terminal;
        String UUID;
    }
}
