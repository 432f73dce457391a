/*
 * Extracts the bind token from the reply, setting bindToken only when the inherited responseCode
 * is 0 and a Body was parsed; otherwise it stays null.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class GetBindTokenResult extends PlatResult{
    static class Response extends BaseResponse
    {
        public class ResponseBody
        {
            public String BindToken;
        }

        public ResponseBody Body;
    }

    public String bindToken;

    public GetBindTokenResult(int resultCode, int messageId, String json) {
        super(PlatCmd.getBindToken, resultCode, messageId, json);
    }


    protected void response(String json)
    {
        Response response = gson.fromJson(json, Response.class);
        if(responseCode == 0 && response.Body!=null)
        {
            bindToken = response.Body.BindToken;
        }
    }
}
