/*
 * Gson target for the app update record: name, package, numeric and display version, update
 * description and download URL.
 */
package com.obravia.platform.api.response;

/**
 * Reply to GetAppNewestFromUPSRequest, read by CheckAppVersionResult.
 */
public class CheckAppVersionResponse extends BaseResponse {
    public static class ResponseBody {
        public String AppName;
        public String PackageName;
        public int VersionNumber;
        public String VersionName;
        public String UpdateDes;
        public String PackageUrl;
    }

    public ResponseBody Body;
}
