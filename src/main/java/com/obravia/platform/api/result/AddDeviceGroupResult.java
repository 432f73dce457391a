/*
 * Turns the reply to adding a device group into a result carrying the new GroupId. The base class
 * handles its own part of the JSON before this class reads the group id from the same string with
 * gson.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class AddDeviceGroupResult extends PlatResult {
    static class Response extends BaseResponse {
        public class ResponseBody {
            public String GroupId;
            public String SessionId;
            public String UserName;
            public String CGSId;
        }

        public ResponseBody Body;
    }

    public String GroupId;

    public AddDeviceGroupResult(int resultCode, int requestId, String json) {
        super(PlatCmd.deviceAddGroup, resultCode, requestId, json);
    }

    @Override
    protected void response(String json) {
        // Calling super first keeps whatever the base class extracts from the reply; only then is
        // GroupId copied. GroupId stays null when the parse yields nothing or Body is absent.
        super.response(json);
        Response response = gson.fromJson(json, Response.class);
        if (response != null) {
            if (response.Body != null)
                GroupId = response.Body.GroupId;
        }
    }
}
