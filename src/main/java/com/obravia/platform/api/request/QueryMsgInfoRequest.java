/*
 * Builds the QueryMsgInfoRequest message, adding terminal, UUID, app ID and a list of date strings
 * to the inherited session fields. UserName is replaced by the caller's value.
 */
package com.obravia.platform.api.request;

import java.util.List;

//获取推送消息列表

public class QueryMsgInfoRequest extends Request
{
    public QueryMsgInfoRequest(String Terminal, String UserName, String AppId,
                               String UUID, List<String> Dates)
    {
        super(MsgType.QueryMsgInfoRequest);
        Body b = new Body();
        b.Terminal = Terminal;
        b.UserName = UserName;
        b.UUID = UUID;
        b.AppId = AppId;
        // The list is stored by reference, so any change the caller makes to it before toJSON runs
        // shows up in the output.
        b.Dates = Dates;
        Body = b;
    }

    public class Body extends SessionBody{
        String Terminal;
        String UUID;
        String AppId;
        List<String> Dates;
    }
}
