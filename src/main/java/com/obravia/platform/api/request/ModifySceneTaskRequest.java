/*
 * Builds the ModifySceneTaskRequest message for one device and scene task. It carries the task's
 * name and ExeEnable integer on top of the inherited session fields, and UserName is replaced by
 * the caller's value.
 */
package com.obravia.platform.api.request;

public class ModifySceneTaskRequest extends Request
{
    public ModifySceneTaskRequest(String UserName, String DeviceId, int SceneTaskId,
                                  String SceneTaskName, int ExeEnable)
    {
        super(MsgType.ModifySceneTaskRequest);
        Body b = new Body();
        b.UserName = UserName;
        b.DeviceId = DeviceId;
        b.SceneTaskId = SceneTaskId;
        b.SceneTaskName = SceneTaskName;
        b.ExeEnable = ExeEnable;
        Body = b;
    }

    /**
     * Body is a non-static inner class, and Gson still serializes it through the Object-typed Body
     * field by its runtime class. Both these public fields and the inherited SessionBody fields
     * appear in the JSON.
     */
    class Body extends SessionBody
    {
        public String DeviceId;     // 设备ID
        public int SceneTaskId;       //情景任务ID
        public String SceneTaskName;  //情景任务名称
        public int ExeEnable;        //是否可用
    }
}
