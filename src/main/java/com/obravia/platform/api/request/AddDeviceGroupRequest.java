/*
 * Builds an AddDeviceGroupRequest message with a group name, a background image path and the
 * WithDevice string, stored unchanged. ModifyDeviceGroupRequest sends the same fields plus a
 * GroupId.
 */
package com.obravia.platform.api.request;

public class AddDeviceGroupRequest extends Request {
    public AddDeviceGroupRequest(String groupName,String bkgImgPath,String withDevice){
        super("AddDeviceGroupRequest");
        Body body = new Body();
        body.GroupName = groupName;
        body.BkgImgPath = bkgImgPath;
        body.WithDevice = withDevice;
        Body = body;
    }

    class Body extends SessionBody {
        public String GroupName;
        public String BkgImgPath;
        public String WithDevice;
    }
}
