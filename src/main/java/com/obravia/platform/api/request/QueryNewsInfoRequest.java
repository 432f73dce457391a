/*
 * Builds a QueryNewsInfoRequest whose body holds only the session fields SessionBody copies from
 * the client.
 */
package com.obravia.platform.api.request;

public class QueryNewsInfoRequest extends Request
{
    public QueryNewsInfoRequest()
    {
        super(MsgType.QueryNewsInfoRequest);
        Body b = new Body();
        Body = b;
    }

    class Body extends SessionBody
    {

    }
}
