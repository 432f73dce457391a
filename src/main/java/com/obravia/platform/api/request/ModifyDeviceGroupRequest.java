/*
 * Builds a ModifyDeviceGroupRequest message that names the group by GroupId. It carries the group
 * name, background image path and WithDevice string, the same fields AddDeviceGroupRequest sends.
 */
package com.obravia.platform.api.request;

public class ModifyDeviceGroupRequest extends Request {
    public ModifyDeviceGroupRequest(String groupId, String groupName, String bkgImgPath, String withDevice){
        super("ModifyDeviceGroupRequest");
        Body body = new Body();
        body.GroupId = groupId;
        body.GroupName = groupName;
        body.BkgImgPath = bkgImgPath;
        body.WithDevice = withDevice;
        Body = body;
    }

    class Body extends SessionBody {
        public String GroupId;
        public String GroupName;
        public String BkgImgPath;
        public String WithDevice;
    }
}
