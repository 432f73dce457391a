/*
 * Builds a DeleteDeviceGroupRequest message whose session body holds only the group id, the same
 * key ModifyDeviceGroupRequest uses.
 */
package com.obravia.platform.api.request;

public class DeleteDeviceGroupRequest extends Request {
    public DeleteDeviceGroupRequest(String groupId){
        super("DeleteDeviceGroupRequest");
        Body body = new Body();
        body.GroupId = groupId;
        Body = body;
    }

    class Body extends SessionBody {
        public String GroupId;
    }
}
