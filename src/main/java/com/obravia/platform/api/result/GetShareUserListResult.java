/*
 * Turns a GetShareUserList reply into a plain list of the user names a device is shared with. The
 * overridden response reads the JSON with the inherited gson into the nested Response classes and
 * copies out each name.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备的分享用户
 */
public class GetShareUserListResult extends PlatResult {

    /**
     * Never null: callers add it to their list without a check. Empty after a failed reply.
     */
    public List<String> shareUserList;

    public GetShareUserListResult(int eventType, int code, String json) {
        super(PlatCmd.getShareUserList, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        // The list is replaced on each call, so a second response starts a new list instead of
        // adding to the old one.
        shareUserList = new ArrayList<>();
        Response response = gson.fromJson(json, Response.class);
        // A non-zero constructor code, a null parse, or a missing Body or ShareUserList each
        // return here with the list still empty.
        if (responseCode != 0 || response == null || response.Body == null || response.Body.ShareUserList == null)
            return;
        for (Response.User user : response.Body.ShareUserList) {
            // Only UserName is kept. For example, [{"UserName":"a"},{"UserName":"b"}] gives
            // ["a","b"] in reply order.
            shareUserList.add(user.UserName);
        }
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        public static class ResponseBody extends DevResponseBody {
            public List<User> ShareUserList;
        }

        public static class User {
            public String UserName;
        }
    }
}
