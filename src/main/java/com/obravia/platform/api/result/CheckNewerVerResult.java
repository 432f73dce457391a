/*
 * Holds the newest version details a reply reports for a device type: version, download URL, file
 * size, MD5 and description. Unlike the other results here, the constructor also takes a checksum,
 * which it forwards to the base class.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class CheckNewerVerResult extends PlatResult {
    public String deviceType;
    public String version;
    public String url;
    public int fileSize;
    public String MD5;
    public String desc;

    public CheckNewerVerResult(int resultCode, int messageId, String content, int checksum) {
        super(PlatCmd.checkNewerVer, resultCode, messageId, content, checksum);
    }

    /**
     * Response is an inner class of the result, and its body extends SessionResponseBody, so the
     * session fields come along with the version data.
     */
    public class Response extends BaseResponse {
        public class ResponseBody extends BaseResponse.SessionResponseBody{
            public String DeviceType;
            public String Version;
            public String Url;
            public int FileSize;
            public String MD5;
            public String Desc;
        }

        public ResponseBody Body;
    }

    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // Fields are copied only when the inherited responseCode is 0 and parsing gave a Body;
        // otherwise fileSize stays 0 and the strings stay null.
        if(responseCode == 0 && response != null && response.Body!=null) {
            deviceType = response.Body.DeviceType;
            version = response.Body.Version;
            url = response.Body.Url;
            fileSize = response.Body.FileSize;
            MD5 = response.Body.MD5;
            desc = response.Body.Desc;
        }
    }
}
