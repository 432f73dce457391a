/*
 * Parses a scene-task list reply into Channel objects, one per task in reply order, reusing
 * Channel's fields: id takes SceneTaskId, name takes SceneTaskName and type takes the ExeEnable
 * value.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetSceneTaskListResponse;

import app.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class GetSceneTaskListResult extends PlatResult {

    public List<Channel> sceneTaskList;//场景任务列表

    public GetSceneTaskListResult(int commandType, int channel, String body) {
        super(PlatCmd.getSceneTaskList, commandType, channel, body);
    }

    @Override
    protected void response(String result) {
        GetSceneTaskListResponse response = gson.fromJson(result, GetSceneTaskListResponse.class);
        if (response == null) return;
        if (response.ResultCode != 0) return;
        // A null reply, a nonzero ResultCode or a missing Body leaves sceneTaskList null. A Body
        // without SceneTaskList gives an empty list.
        if (response.Body == null) return;
        sceneTaskList = new ArrayList<>();

        for (int i = 0; i < (response.Body.SceneTaskList == null ? 0 : response.Body.SceneTaskList.size()); i++) {
            Channel channel = new Channel();
            GetSceneTaskListResponse.Data data = response.Body.SceneTaskList.get(i);
            channel.id = data.SceneTaskId;
            channel.name = data.SceneTaskName;
            channel.type = data.ExeEnable;
            sceneTaskList.add(channel);
        }

    }
}
