/*
 * Builds a message typed QueryUserBindResultRequest that carries a bind token next to the session
 * fields. UserName is replaced by the caller's value.
 */
package com.obravia.platform.api.request;

public class QueryUserBindRequest extends Request
{
    public QueryUserBindRequest(String UserName, String BindToken)
    {
        super(MsgType.QueryUserBindResultRequest);
        RequestBody b = new RequestBody();
        b.UserName = UserName;
        b.BindToken = BindToken;
        Body = b;
    }

    class RequestBody extends SessionBody
    {
        public String BindToken;

    }
}
