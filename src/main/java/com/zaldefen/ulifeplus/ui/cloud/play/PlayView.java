/*
 * Declares the calls a playback screen offers its presenter. It covers titles, file names, device
 * info and error text, and reports the time range, current position and seek time. It toggles
 * loading, edit mode and controls, and takes timeline records, alarm records and a list adapter.
 * It also returns the CloudPlayer the presenter drives and looks up a TimeRecord by event type and
 * time. Only declarations appear here, so each implementation decides what a call draws.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;

import com.zaldefen.ulifeplus.entity.Device;

import java.util.List;

import player.CloudPlayer;
import timeline.EventType;
import timeline.TimeRecord;

public interface PlayView {

    void showFileName(String name);

    void showTitle(String title);

    CloudPlayer getVideoView();

    void updateTime(boolean start, long time);

    void setTimeRange(long startTime, long endTime);

    long getCurrentPosition();

    void setProgressText(int resId);

    void setLoading(boolean loading);

    void hideLoading();

    void updateRecords(List<TimeRecord> records, List<TimeRecord> emgcyRecords);

    void showResult(boolean deleteSuccess, boolean updatePage, String newMessage);

    void showDeviceInfo(Device device2);

    TimeRecord findRecord(EventType eventType, long time);

    void setDeviceThumb(String deviceId, Drawable thumb);

    void seekTo(long time);

    void hideControls();

    void showErrorText(int code, String message);

    void showNoStorageDialog(int msgId);

    void dismissDialog();

    void setEditMode(boolean selectMode);

    long getSeekTime();

    void setSelectedCount(int total);

    void refreshList();
    void showDevice(Device device);
    void setAdapter(BaseAdapter adapter);
    void showMessageRes(int messageRes);
    void showNames(List<String> names, boolean play);
    void setAlarmRecords(List<TimeRecord> alarmRecords, List<TimeRecord> records);
}
