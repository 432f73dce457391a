/*
 * Builds a QueryChildrenInfoRequest whose body holds only the session fields SessionBody copies
 * from the client.
 */
package com.obravia.platform.api.request;

public class QueryChildrenInfoRequest  extends Request
{
    public QueryChildrenInfoRequest()
    {
        super(MsgType.QueryChildrenInfoRequest);
        Body b = new Body();
        Body = b;
    }

    class Body extends SessionBody
    {

    }
}
