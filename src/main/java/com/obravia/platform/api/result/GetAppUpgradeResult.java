/*
 * Copies app upgrade details (file size, MD5, version, release note, upgrade policy and URL) from
 * the reply into public fields of the same names.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class GetAppUpgradeResult extends PlatResult{
    public int AppFileSize;
    public String AppMd5;
    public String AppVersion;
    public String ReleaseNote;
    public String UpgradePolicy;
    public String UpgradeUrl;

    static class Response extends BaseResponse
    {
        public class ResponseBody
        {
            public int AppFileSize;
            public String AppMd5;
            public String AppVersion;
            public String ReleaseNote;
            public String UpgradePolicy;
            public String UpgradeUrl;
        }

        public ResponseBody Body;
    }

    public int resultCode;
    public int code;

    public GetAppUpgradeResult(int resultCode, int messageId, String json) {
        super(PlatCmd.getAppUpgrade, resultCode, messageId, json);
    }

    protected void response(String json)
    {
        Response response = gson.fromJson(json, Response.class);
        // No result code is checked here: any reply with a Body is copied. Without a Body the
        // strings stay null and AppFileSize stays 0.
        if(response!=null && response.Body!=null)
        {
            AppFileSize = response.Body.AppFileSize;
            UpgradeUrl = response.Body.UpgradeUrl;
            UpgradePolicy = response.Body.UpgradePolicy;
            ReleaseNote = response.Body.ReleaseNote;
            AppMd5 = response.Body.AppMd5;
            AppVersion = response.Body.AppVersion;
        }
    }
}
