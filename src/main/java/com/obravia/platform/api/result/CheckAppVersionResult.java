/*
 * Builds an AppVersion from the app version reply, copying the name, package, version number and
 * name, update description and package URL.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.CheckAppVersionResponse;

import app.model.AppVersion;

public class CheckAppVersionResult extends PlatResult {
    protected AppVersion appVersion;

    public CheckAppVersionResult(int resultCode, int messageId, String content) {
        super(PlatCmd.checkAppVersion,resultCode, messageId, content);
    }

    public AppVersion getAppVersion() {
        return appVersion;
    }

    protected void response(String json) {
        CheckAppVersionResponse obj = gson.fromJson(json, CheckAppVersionResponse.class);
        // The check uses the parsed reply's ResultCode, not the inherited responseCode. When it
        // fails or Body is missing, getAppVersion returns null.
        if(obj != null && obj.Body != null && obj.ResultCode == 0){
            appVersion = new AppVersion();
            appVersion.appName = obj.Body.AppName;
            appVersion.packageName = obj.Body.PackageName;
            appVersion.versionNumber = obj.Body.VersionNumber;
            appVersion.versionName = obj.Body.VersionName;
            appVersion.updateDes = obj.Body.UpdateDes;
            appVersion.packageUrl = obj.Body.PackageUrl;
        }
    }
}
