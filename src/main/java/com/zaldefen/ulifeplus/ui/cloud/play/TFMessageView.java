/*
 * Screen callbacks for local-card and cloud playback: record lists, timeline, progress, loading
 * state and dialogs. CloudPlaybackManager uses getPlayer and calls onDownloadSuccess after each
 * successful download.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.util.List;

import app.device.model.FileForMonth;
import app.device.model.NumericPair;
import player.CloudPlayer;

interface TFMessageView {
    /**
     * Read once by CloudPlaybackManager's constructor, which keeps this player and registers its
     * finish callback on it.
     */
    CloudPlayer getPlayer();

    void showRecordList(List<FileForMonth.MonthFileEntry> recordList);

    void setLoading(boolean loading);

    void setPlaySuccess(Boolean success);

    void updateProgress(long currentPosition, long totalTime);

    void showDuration(long totalTime);

    void showPlayPosition(int lastPlayIndex);

    void onTimelineLoaded(List<NumericPair> list);

    // 下载成功
    void onDownloadSuccess();

    void onCloudPlayInfoLoaded(List<CloudPlayInfo> infos);

    void showNoStorageDialog(int resId);

    void showOrderDialog(int resId);


}
