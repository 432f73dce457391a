/*
 * Declares the one callback through which the presenter hands cloud alarm clips to the screen.
 */
package com.zaldefen.ulifeplus.ui.face.aidetail;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.util.List;

interface AiDetailView {
    void showCloudAlarmVideos(List<CloudPlayInfo> cloudPlayInfos);
}
