/*
 * Drives the playback screen for a device's recorded video from one of two sources, chosen by
 * backPlayMode. Mode 0 (cloud) sends requests through deviceManager and handles replies in
 * onPlatResult; mode 1 (storage card) sends requests through deviceSession or the device
 * connection and handles replies in onDevResult. Most requests bump a static sequence counter, and
 * the matching reply handler drops any reply whose seq or handleCode is not the latest value.
 * Replies build dayTimeList for the day picker, fill the record lists drawn on the timeline, and
 * start playback through CloudPlayController or setLocalStoreCfg. The view's callbacks (selectDay,
 * handleTimelineEvent, checkTimeRange) read and update the same search range, indicateTime and
 * dayTimeList.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRecDayEventListResult;
import com.obravia.platform.device.result.GetRefreshAlarmRecordListResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.entity.CloudPlayController;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivity;

import adapter.DateListAdapter;
import app.device.model.DevTimeInfo;
import app.device.model.FileForMonth;
import app.device.model.NumericPair;
import logging.Logger;
import app.misc.AppUtils;
import app.misc.DateUtils;
import app.misc.ErrorMessages;
import app.misc.FileUtils;
import app.misc.NetworkStateUtils;
import app.misc.ToastUtils;
import app.cloud.AllCloudAlarmResult;
import app.cloud.CloudOssInfoResult;
import app.cloud.CloudSetMenuResult;
import app.cloud.CloudStreamUrlResult;
import response.QueryOrderResult;
import timeline.EventType;
import timeline.TimeRecord;
import app.ui.DevicePresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all playback state for the single device screen it is attached to. Every reply handler
 * first checks isPaused, view and backPlayMode, so callbacks from the mode that is not active do
 * nothing.
 */
public class CloudPlayPresenter extends DevicePresenter<PlayView> implements PlayPresenter {
    /**
     * Request counters are static, so all instances share them. Each is pre-incremented when its
     * request is sent and compared with the reply's seq or handleCode; a reply to an older request
     * of the same kind no longer matches and is ignored.
     */
    private static int allRecordSeq;
    private static int allAlarmSeq;
    private static int refreshRecordSeq;
    private static int refreshAlarmSeq;
    private static int refreshOldestSeq;
    private static int setMenuSeq = 100;
    private static int ossInfoSeq = 100;
    private static int backPlayListSeq = 100;
    private static int alarmByTimeSeq = 100;
    private static int playUrlSeq = 100;
    /**
     * The getCloudStreamUrlList reply is accepted when its seq equals either playUrlSeq or
     * cutUrlSeq. Starting the two counters at 100 and 700 keeps their values apart until about 600
     * play requests have been made.
     */
    private static int cutUrlSeq = 700;

    /**
     * Compared with handleCode in the getFileForMonth reply; requestMonthFileList is its only
     * incrementer here.
     */
    private static int fileForMonthSeq;

    /**
     * Created on the first call of onNetworkChanged with state 0, then reused by later calls.
     */
    protected Dialog notWifiDialog;

    /**
     * Used only in cloud mode. createPlayController stops the previous instance before replacing
     * it, and detach destroys it.
     */
    private CloudPlayController playController;

    /**
     * Timeline position in seconds, set by handleTimelineEvent. startPlayback and startSaveVideo
     * use it as the start time.
     */
    private long indicateTime;
    /**
     * Passed unchanged to SaveVideoActivity.launch.
     */
    public boolean withAudio = true;
    /**
     * 正常录像事件
     */
    private List<TimeRecord> normalEventList;
    /**
     * 报警录像事件
     */
    private List<TimeRecord> alarmEventList;
    /**
     * Cloud alarm records for the selected day. Both cloud list requests clear it before sending,
     * because their replies append with addAll.
     */
    private List<TimeRecord> cloudAlarmList;
    /**
     * 存放日期数据，（由近到远，如第0对应当前的日期元素，第倒数第一既是最远的日期元素）
     */
    private List<DayTime> dayTimeList;
    /**
     * Day entries from the last successful getFileForMonth reply. Each monthTime is a yyyyMMdd
     * string; buildDayTimeList sorts the list newest first in place.
     */
    private List<FileForMonth.MonthFileEntry> monthFileList;
    /**
     * Set by selectDay before its range check, so it can hold an index outside dayTimeList while
     * the search range keeps the previous day.
     */
    public int selectedDayIndex;
    /**
     * Start and end of the selected day in seconds, copied from dayTimeList by selectDay. Both
     * stay -1 until a day is selected. They bound the list requests, and searchStartTime is also
     * the eventCache key for the selected day.
     */
    private long searchStartTime;
    private long searchEndTime;
    /**
     * Shared formatter whose pattern changes between yyyy-MM-dd and HH:mm:ss. Each user applies
     * its own pattern right before formatting.
     */
    private SimpleDateFormat dateFormat;
    /**
     * While true, the request methods that check it return without sending anything. onPlatResult
     * also stops after handling device status.
     */
    private boolean isPaused;

    /**
     * Starts at -1, so no mode-specific branch runs until switchBackPlayMode stores 0 or 1.
     */
    private int backPlayMode;
    public boolean hasNotified;
    protected Device device;
    protected Device.SubDevice subDevice;
    /**
     * Starts at 2. handleTimelineEvent resets it to 2 and startPlayback sets it to 3; each change
     * is passed to view.showMessageRes.
     */
    private int playMode;
    /**
     * Set from the getCloudSetMenuInfo reply. Cloud-mode buildDayTimeList reads the service start
     * time and date life from it. The getCloudOssInfo reply is ignored while it is null.
     */
    private CloudSetMenuInfo cloudSetMenuInfo;
    /**
     * Set true by requestCloudSetMenuInfo. Set false once the cloud answer has sent the user to
     * the card tab. When a card month-list request fails while it is still true, the view is
     * switched back to the cloud tab.
     */
    protected boolean needRefreshSetMenu;

    /**
     * Becomes true on a successful paymentFree reply, or on a queryOrder reply whose status is
     * "1".
     */
    protected boolean servicePaid;
    /**
     * 自动切换定位，开启为true
     */
    protected boolean autoSwitchEnabled;
    /**
     * When true, an expired or failed cloud service does not fall back to the card tab.
     */
    protected boolean cloudOnlyMode;
    /**
     * 检测过期时间
     */
    protected long expiredCheckTime;

    /**
     * Built once in switchBackPlayMode. It is shown while card playback is preparing and passed to
     * CloudPlayController.
     */
    protected String previewImagePath;

    /**
     * End time of the newest cloud alarm record received. A stream list that runs past it triggers
     * requestAlarmVideoByTime.
     */
    private long lastAlarmEndTime;
    /**
     * Totals reported by the paged card record replies. They are -1 until a reply with an empty
     * page carries the count; a list counts as complete when its size equals its total.
     */
    private int normalEventTotal;
    private int alarmEventTotal;

    /**
     * Set by a successful formatDevSdCard reply.
     */
    protected boolean sdCardFormatted;

    /**
     * Maps a day's local-midnight start in seconds to that day's records, newest first.
     * handleRecordList merges each batch into it, so the timeline shows the whole day rather than
     * only the last batch.
     */
    private Map<Long,List<NumericPair>> eventCache;



    /**
     * Sets the starting state. A value of -1 in the search times, backPlayMode, expiredCheckTime
     * and both totals means not known yet.
     */
    public CloudPlayPresenter() {
        new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        normalEventList = new ArrayList<>();
        alarmEventList = new ArrayList<>();
        cloudAlarmList = new ArrayList<>();
        dayTimeList = new ArrayList<>();
        monthFileList = new ArrayList<>();
        searchStartTime = -1;
        searchEndTime = -1;
        dateFormat = new SimpleDateFormat();
        isPaused = false;
        backPlayMode = -1;
        playMode = 2;
        needRefreshSetMenu = true;
        servicePaid = false;
        autoSwitchEnabled = true;
        cloudOnlyMode = false;
        expiredCheckTime = -1;
        normalEventTotal = -1;
        alarmEventTotal = -1;
        sdCardFormatted = false;

        eventCache = new HashMap<>();
        new HashMap<>();
    }

    /**
     * Keeps the input order, so label i in the result belongs to dayTimeList entry i.
     */
    private List<String> toFormatTimes(List<DayTime> list) {
        List<String> result = new ArrayList<>();
        for (DayTime dayTime : list) {
            result.add(dayTime.getFormatTime());
        }
        return result;
    }

    /**
     * Clears and refills the shared dayTimeList, then returns that same list, newest day at index
     * 0. currentTime is in seconds. Mode 0 needs cloudSetMenuInfo to be non-null. Any other mode
     * value leaves the list empty.
     */
    private List<DayTime> buildDayTimeList(long currentTime) {
        // Holds 86400, the number of seconds in a day, because every time in this class is in
        // seconds.
        long dayMillis = 86400L;       //一天时间
        long serviceDayStartTime;      //服务开启时间
        long currentDayStartTime;      //当前日期开始时间
        int days;

        dayTimeList.clear();
        dateFormat.applyPattern("yyyy-MM-dd");

        if (getBackPlayMode() == 0) { // 云端
            Logger.log("CloudPlayPresenter", "getDayTimeList >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);
            // Formats the time as a date and parses it back, which truncates it to local midnight.
            // The result is divided by 1000 to get seconds; for example, any time during a day
            // becomes that day's 00:00 in seconds.
            currentDayStartTime = DateUtils.parseTimeMillis("yyyy-MM-dd", dateFormat.format(new Date(currentTime * 1000L))) / 1000;
            serviceDayStartTime = DateUtils.parseTimeMillis("yyyy-MM-dd", dateFormat.format(new Date(cloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000;
            Logger.log("CloudPlayPresenter", "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
            Logger.log("CloudPlayPresenter", "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);
            // Number of calendar days from the service start day to today, counting both ends. A
            // start two days before today gives 172800 / 86400 + 1 = 3. If the start day is after
            // today, the count is 0 or less and the loop adds nothing.
            days = (int) (currentDayStartTime - serviceDayStartTime) / 86400 + 1;

            Logger.log("CloudPlayPresenter", "getDayTimeList >>> days=" + days);
            Logger.log("CloudPlayPresenter", "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, cloudSetMenuInfo.getDateLife()));
            // Adds days newest first, capped at dateLife + 1. With days = 3 and dateLife = 7,
            // three entries are added (today, yesterday, the day before). With days = 10 and
            // dateLife = 7, eight entries are added.
            for (int i = 0; i < Math.min(days, cloudSetMenuInfo.getDateLife() + 1); i++) {
                long dayStartTime = currentDayStartTime - i * 24 * 3600;
                DayTime dayTime =
                        new DayTime(dayStartTime, dayStartTime + dayMillis,
                                dateFormat.format(dayStartTime * 1000L));
                dayTimeList.add(dayTime);
            }

        } else if (getBackPlayMode() == 1) { // tf cards
            // Stays true unless a card entry's day ends after currentTime, meaning the card
            // already lists today. When it stays true, today is added at the front below.
            boolean isCurrentDay = true;

            // 检查日期是否存在，
            if (!monthFileList.isEmpty()) {
                // Sorts newest first by comparing the yyyyMMdd strings as numbers. This works
                // because the digit order matches date order.
                Collections.sort(monthFileList, new Comparator<FileForMonth.MonthFileEntry>() {
                    @Override
                    public int compare(FileForMonth.MonthFileEntry o1, FileForMonth.MonthFileEntry o2) {
                        long time1 = Long.parseLong(o1.monthTime);
                        long time2 = Long.parseLong(o2.monthTime);
                        if (time1 < time2) {
                            return 1;
                        } else if (time1 > time2) {
                            return -1;
                        }
                        return 0;
                    }
                });

                for (FileForMonth.MonthFileEntry monthFile : monthFileList) {
                    // Turns the yyyyMMdd string into that day's local midnight in seconds. The
                    // entry spans the next 86400 seconds.
                    currentDayStartTime = DateUtils.parseTimeMillis("yyyyMMdd", monthFile.monthTime) / 1000;
                    DayTime dayTime = new DayTime(currentDayStartTime, currentDayStartTime + 86400, dateFormat.format(currentDayStartTime * 1000L));
                    dayTimeList.add(dayTime);
                    if (dayTime.getEndTime() > currentTime) {
                        isCurrentDay = false;
                    }
                }
            }
            // 当前一天是否存在
            if (isCurrentDay) {
                long nowDayTimeLong = DateUtils.parseTimeMillis("yyyy-MM-dd", dateFormat.format(new Date(currentTime * 1000L))) / 1000;
                // Puts today at index 0 so the first entry is the current day even when the card
                // has no recording for it. checkTimeRange and jumpToDayOf rely on this.
                dayTimeList.add(0, new DayTime(nowDayTimeLong, nowDayTimeLong + 86400, dateFormat.format(nowDayTimeLong * 1000L)));
            }
        }
        return dayTimeList;
    }

    /**
     * Shows a one-time toast when expiredCheckTime is set and lies before the start of the last
     * (oldest) day. It then resets expiredCheckTime so the toast does not repeat, and gives the
     * day labels to the view. The list must not be empty here.
     */
    private void showDayList(List<DayTime> dayTimes) {
        if (expiredCheckTime != -1L && expiredCheckTime < dayTimes.get(dayTimes.size() - 1).getStartTime()) {
            expiredCheckTime = -1L;
            showShortToast(activity.getString(R.string.the_video_file_has_expired));
        }
        List<String> formatList = toFormatTimes(dayTimes);
        DateListAdapter adapter = new DateListAdapter(activity, formatList);
        view.setAdapter(adapter);
    }

    /**
     * Sorts by the elements' natural order. Null lists and lists of zero or one element are left
     * as they are.
     */
    private <T extends Comparable<? super T>> void sortList(List<T> alarmEventList) {
        if (alarmEventList != null) {
            if (alarmEventList.size() <= 1) {
                return;
            }
            Collections.sort(alarmEventList);
        }
    }


    /**
     * 数据同步检测,检测录像数据是否同步
     */
    private boolean checkEventAlignment() {
        if (normalEventList.isEmpty()) {
            alarmEventList.clear();
        } else if (!normalEventList.isEmpty() && !alarmEventList.isEmpty()) {
            AppUtils.sortTimeSlots(normalEventList);
            AppUtils.sortTimeSlots(alarmEventList);
            TimeRecord lastVideoEvent = normalEventList.get(normalEventList.size() - 1);
            TimeRecord lastAlarmEvent = alarmEventList.get(alarmEventList.size() - 1);
            if (lastVideoEvent.getEndTime() < lastAlarmEvent.getEndTime()) {
                Logger.log("CloudPlayPresenter", "alignList >>> lastVideoEvent=" + lastVideoEvent + " >>> lastAlarmEvent=" + lastAlarmEvent);
                return false;
            }
        }
        return true;
    }

    /**
     * 移除落在 start 到 second 范围内的记录
     *
     * @param records 记录列表
     * @param second  范围结束时间
     * @param start   范围开始时间
     */
    private void removeEventsInRange(List<NumericPair> records, long second, long start) {
        List<NumericPair> removeList = new ArrayList<>();

        for (int i = 0; i < records.size(); i++) {
            NumericPair numericPair = records.get(i);
            if (Long.parseLong(numericPair.second) <= second && Long.parseLong(numericPair.first) >= start) {
                removeList.add(numericPair);
            }
        }
        records.removeAll(removeList);
    }

    /**
     * 通过事件类型 获取对应的图标样式
     */
    private Drawable getEventDrawable(EventType eventType) {
        int eventDrawableId = R.drawable.ic_cloud_alarm_sound;
        switch (eventType) {
            case Cry:
            case Sound:
                eventDrawableId = R.drawable.ic_cloud_alarm_sound;
                break;
            case Motion:
                eventDrawableId = R.drawable.ic_cloud_alarm_motion;

                break;
            case Temp:
                eventDrawableId = R.drawable.ic_cloud_alarm_temp;
                break;
            default:
                eventDrawableId = -1;
                break;
        }

        if (eventDrawableId == -1) {
            return null;
        }

        return activity.getResources().getDrawable(eventDrawableId);
    }

    /**
     * Builds previewImagePath only if it is not set yet, stores the mode, and then starts that
     * mode's first request: mode 0 creates a fresh controller and asks for the set menu, and mode
     * 1 asks for the month file list. The path must exist before createPlayController, which
     * passes it to the controller. Other mode values are stored and do nothing more.
     */
    public void switchBackPlayMode(int mode) {
        Logger.log("CloudPlayPresenter", "getBackPlayData >>> BackPlayMode=" + mode);
        //准备指定的数据
        if (TextUtils.isEmpty(previewImagePath)) {
            // The path is the device directory (deviceId, or deviceId/subId for a sub-device) plus
            // preview.jpg.
            previewImagePath = new StringBuilder()
                    .append(FileUtils.getDeviceDir(UlifeplusApp.instance.userInfo.userName,//这里拼接的是 dev+subDev存放的路径  +文件：preview.jpg
                            deviceId + (subDevice == null ? "" : File.separator + subDevice.subId)))
                    .append(File.separator).append("preview.jpg").toString();
        }

        setBackPlayMode(mode);
        if (mode == 0) {
            createPlayController();
            requestCloudSetMenuInfo();
        } else if (mode == 1) {
            requestMonthFileList();
        }
    }

    public int getBackPlayMode() {
        return backPlayMode;
    }

    /**
     * Hides controls and dialogs even when paused, then returns early if paused. The reply is
     * handled in onPlatResult under getAllCloudAlarmVideoList, which appends to cloudAlarmList;
     * that is why the list is cleared here first.
     */
    public void requestCloudVideoList() {
        view.hideControls();
        dismissAll();
        if (isPaused) {
            return;
        }
        // 云端
        cloudAlarmList.clear();
        deviceManager.getAllCloudAlarmVideoList((deviceId + (subDevice == null ? "" : File.separator + subDevice.subId)), searchStartTime,
                searchEndTime, ++backPlayListSeq);

    }

    /**
     * Marks the set menu as pending, so a later card month-list failure can send the view back to
     * the cloud tab. The reply goes to onPlatResult under getCloudSetMenuInfo.
     */
    public void requestCloudSetMenuInfo() {
        Logger.log("CloudPlayPresenter", "getCloudSetMenuInfo");
        dismissAll();
        needRefreshSetMenu = true;
        deviceManager.getCloudSetMenuInfo(deviceId, ++setMenuSeq);
    }

    public int getPlayMode() {
        return playMode;
    }

    public long getIndicateTime() {
        Logger.log("CloudPlayPresenter", "getIndicateTime >>> mIndicateTime=" + indicateTime);
        return indicateTime;
    }

    /**
     * Asks for cloud alarm records from searchTime to one hour past the current time in seconds;
     * for example, a current time of 10000 gives an end of 13600. Paused state or a non-positive
     * time sends nothing.
     */
    public void requestAlarmVideoByTime(long searchTime) {
        if (isPaused) {
            return;
        }
        if (searchTime <= 0) {
            return;
        }

        cloudAlarmList.clear();
        deviceManager.getCloudAlarmVideoListByTime((deviceId + (subDevice == null ? "" : File.separator + subDevice.subId)),
                searchTime,
                (System.currentTimeMillis() / 1000) + 3600,
                ++alarmByTimeSeq);
    }


    /**
     * Sends getRefreshAlarmRecordList. Its reply replaces alarmEventList and checks alignment; if
     * the lists are still not aligned, it calls requestRefreshAlarmList again. Paused state or a
     * non-positive time sends nothing.
     */
    public void requestRefreshRecordList(long time) {
        if (isPaused) return;
        if (time <= 0) {
            return;
        }
        deviceSession.getRefreshAlarmRecordList(channel, ++refreshAlarmSeq, String.valueOf(time),
                subDevice == null ? "" : subDevice.subId);
    }

    /**
     * Clears both lists and sends getRefreshRecordList. Its reply refills normalEventList and then
     * calls requestRefreshRecordList with the view's current position, so the two refreshes run
     * one after the other.
     */
    public void requestRefreshAlarmList(long time) {
        if (isPaused) return;
        if (time <= 0) {
            return;
        }
        normalEventList.clear();
        alarmEventList.clear();
        deviceSession.getRefreshRecordList(channel, ++refreshRecordSeq, String.valueOf(time),
                subDevice == null ? "" : subDevice.subId);
    }

    /**
     * Its reply parses the card's oldest time and seeks the view there.
     */
    public void requestRefreshOldestTime() {
        if (isPaused) {
            return;
        }
        deviceSession.getRefreshOldestTime(channel, ++refreshOldestSeq, subDevice == null ? "" : subDevice.subId);
    }

    /**
     * 指定位置播放录像
     */
    protected void seekPlayback(long startTime) {
        // 云端
        if (getBackPlayMode() == 0) {
            playController.resumeController();
            playController.seekTo(startTime);
        } else if (getBackPlayMode() == 1) { // tf cards
            //视频准备过程展示预览图
            view.showFileName(previewImagePath);

            deviceSession.setLocalStoreCfg(channel, (int) startTime, 0, 0,
                    subDevice == null ? "" : subDevice.subId);
        }
    }

    /**
     * Requests the alarm records for the selected day. It is sent only after the paged normal
     * records are complete, so both lists describe the same range.
     */
    public void requestTFCardAlarmList() {
        Logger.log("CloudPlayPresenter", "getTFCardAlarmList");
        deviceSession.getAllAlarmList(channel, ++allAlarmSeq, String.valueOf(searchStartTime),
                String.valueOf(searchEndTime), subDevice == null ? "" : subDevice.subId);
    }

    /**
     * Sends nothing and leaves any loading dialog as it is unless the device exists and is online.
     * The reply is matched against fileForMonthSeq.
     */
    public void requestMonthFileList() {
        if (device != null && device.isPlatDevOnline()) {
            dismissAll();
            int seq = ++fileForMonthSeq;
            deviceSession.getFileForMonth(channel, seq, subDevice == null ? "" : subDevice.subId);
        }
    }

    /**
     * 请求TF卡录像事件列表
     */
    public void requestRecordEventList() {
        // Resets the totals and both lists so the paged replies start counting from zero. Devices
        // with getEventListType 1 get a single day query that starts at searchStartTime, and its
        // reply goes through handleRecordList. Other devices get the paged getAllRecordList
        // request followed by getAllAlarmList.
        view.hideControls();
        dismissAll();
        normalEventTotal = -1;
        alarmEventTotal = -1;
        normalEventList.clear();
        alarmEventList.clear();

        if (device.getEventListType == 1) {
            device.getConnection()
                    .getRecDayEventList(channel, (int) searchStartTime, 0);
        } else {

            int seq = ++allRecordSeq;
            deviceSession.getAllRecordList(channel, seq, String.valueOf(searchStartTime),
                    String.valueOf(searchEndTime), subDevice == null ? "" : subDevice.subId);
        }
    }

    /**
     * Handles a timeline move. Every call stores currentSelectTime as indicateTime. A user tap
     * away from the current time seeks to the tapped time and shows its time label and event icon;
     * if there is no event there, it shows a toast instead. A tap at the current time only
     * dismisses the dialog. Other moves change nothing else.
     */
    public void handleTimelineEvent(boolean isTap, boolean longScaleTimeCurrent, int xOffset,
                                    long currentSelectTime, long longScaleTimeStart, long longScaleTimeDuration, TimeRecord eventStartEvent, TimeRecord eventEndEvent) {
        if (view == null) {
            return;
        }

        if (isTap) {
            // 事件响应
            if (longScaleTimeCurrent && autoSwitchEnabled) {
                if (getPlayMode() != 2) {
                    setPlayMode(2);
                    view.showMessageRes(getPlayMode());
                }
            }
        }

        setIndicateTime(currentSelectTime);
        Logger.log("CloudPlayPresenter", "handleEvent >>> " +
                "fromUser=" + isTap + " " +
                "isSystemCurrentTime=" + longScaleTimeCurrent + " " +
                "position=" + xOffset + " " +
                "currentIndicateTime=" + currentSelectTime + " " +
                "scaleStartTime=" + longScaleTimeStart + " " +
                "longScaleTimeDuration=" + longScaleTimeDuration);
        if (!longScaleTimeCurrent && isTap) { // 非系统当前时间
            // 数据交互
            if (device.getEventListType == 1) {
                if (getBackPlayMode() == 0) {
                    // 云端
                    if (eventStartEvent != null) {
                        Logger.log("CloudPlayPresenter", "handleEvent >>> " + eventStartEvent.toString());

                        // buildDayTimeList applies its own pattern again before use, so this
                        // change does not affect the day labels.
                        dateFormat.applyPattern("HH:mm:ss");

                        // 更新图片
                        String timeStr = dateFormat.format(new Date(currentSelectTime * 1000));
                        Drawable eventDrawable = getEventDrawable(eventStartEvent.getEventType());
                        view.setDeviceThumb(timeStr, eventDrawable);
                        seekPlayback(currentSelectTime); // 播放录像
                    } else {
                        showShortToast(activity.getString(R.string.no_video_data));
                        view.dismissDialog();
                    }
                } else if (getBackPlayMode() == 1) { // tf cards
                    // In card mode, the following event stands in when no event starts at the
                    // tapped position.
                    if (eventStartEvent == null) {
                        eventStartEvent = eventEndEvent;
                    }

                    if (eventStartEvent != null) {
                        Logger.log("CloudPlayPresenter", "handleEvent >>> " + eventStartEvent.toString());

                        dateFormat.applyPattern("HH:mm:ss");

                        // 更新图片
                        String timeStr = dateFormat.format(new Date(currentSelectTime * 1000));
                        Drawable eventDrawable = getEventDrawable(eventStartEvent.getEventType());
                        view.setDeviceThumb(timeStr, eventDrawable);

                        seekPlayback(currentSelectTime); // 播放录像
                    } else {
                        showShortToast(activity.getString(R.string.no_video_data));
                        view.dismissDialog();
                    }
                }
            } else {
                if (eventStartEvent != null) {
                    Logger.log("CloudPlayPresenter", "handleEvent >>> " + eventStartEvent.toString());

                    dateFormat.applyPattern("HH:mm:ss");

                    // 更新图片
                    String timeStr = dateFormat.format(new Date(currentSelectTime * 1000));
                    Drawable eventDrawable = null;
                    if (getBackPlayMode() == 0) {
                        eventDrawable = getEventDrawable(eventStartEvent.getEventType());
                    } else if (getBackPlayMode() == 1) {
                        if (eventEndEvent != null) {
                            // The icon in card mode comes from the following event. This cast
                            // requires that event to be an AlarmEvent.
                            eventDrawable = getEventDrawable(((AlarmEvent) eventEndEvent).getEventType());
                        }
                    }
                    view.setDeviceThumb(timeStr, eventDrawable);
                    seekPlayback(currentSelectTime); // 播放录像
                } else {
                    showShortToast(activity.getString(R.string.no_video_data));
                    view.dismissDialog();
                }
            }
        } else if (longScaleTimeCurrent && isTap) {
            view.dismissDialog();
        }
    }

    /**
     * 排序+去重+过滤
     *
     * @param records
     */
    void handleRecordList(List<NumericPair> records, int handle, boolean it) {
        //录像信息排序
        if (records != null) {
            //对数据列表进行降序
            sortRecordsDescending(records);

            //过滤无效数据
            for (int i = 0; i < records.size(); i++) {
                NumericPair record = records.get(i);
                Logger.log("StRecordInfo", record.first + ":" + record.second);
                // A pair whose start or end is empty or "0" is removed. The i-- makes the loop
                // re-check the element that shifted into the freed index.
                if (TextUtils.isEmpty(record.first) || TextUtils.equals(record.first, "0")
                        || TextUtils.equals(record.second, "0") || TextUtils.isEmpty(record.second)) {
                    records.remove(record);
                    i--;
                }

            }
        }

        //判断是否为空
        if (records != null && records.size() > 0) {
            // Because the list is newest first, index 0 holds the newest record and the last index
            // holds the oldest.
            NumericPair startEvent = records.get(0);
            NumericPair eventEndEvent = records.get(records.size() - 1);

            Map<Long,List<NumericPair>> cachedList = eventCache;
            long dateStartEventTime = Long.parseLong(startEvent.first);

            //判断是否在查询范围内,不是当前查询的日期缓存数据
            if (this.searchStartTime> dateStartEventTime || this.searchEndTime<dateStartEventTime) {

                // Truncates the newest start to local midnight in the default time zone, then
                // converts it to seconds to use as the cache key.
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(dateStartEventTime * 1000);

                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                instance.set(Calendar.MILLISECOND, 0);
                long day = instance.getTimeInMillis() / 1000;

                List<NumericPair> numericPairs = cachedList.get(day);

                if (numericPairs == null) {
                    numericPairs = new ArrayList<>();
                    numericPairs.addAll(records);
                    cachedList.put(day, numericPairs);
                } else {

                    // Removes cached records inside the batch's span, from the oldest start to the
                    // newest end, before adding the batch. Re-sent records are replaced this way,
                    // and the records outside the span are kept.
                    removeEventsInRange(numericPairs, Long.parseLong(startEvent.second),
                            Long.parseLong(eventEndEvent.first));
                    //添加到集合
                    numericPairs.addAll(records);

                    sortRecordsDescending(numericPairs);
                }
            } else { //在目标日期范围内

                //截取 start和end之间的记录 删除，并把最新的记录添加进去
                List<NumericPair> cachedRecords = cachedList.get(this.searchStartTime);
                if (cachedRecords==null) {
                    cachedRecords = new ArrayList<>();
                    cachedList.put(searchStartTime,cachedRecords);
                }

                removeEventsInRange(cachedRecords, Long.parseLong(startEvent.second),
                        Long.parseLong(eventEndEvent.first));
                //添加到集合
                cachedRecords.addAll(records);

                //排序
                sortRecordsDescending(cachedRecords);

                // Both lists are rebuilt from the whole cached day rather than from the batch
                // alone.
                normalEventList.clear();
                alarmEventList.clear();

                for (NumericPair cachedRecord : cachedRecords) {
                    // Tag 0 marks a normal recording. Any other tag becomes an alarm record, with
                    // the tag as its type.
                    if (cachedRecord.tag==0) {
                        NormalVideoEvent normalVideoEvent = new NormalVideoEvent(Long.parseLong(cachedRecord.first), Long.parseLong(cachedRecord.second));
                        normalEventList.add(normalVideoEvent);
                    } else {
                        AlarmEvent alarmEvent = new AlarmEvent(Long.parseLong(cachedRecord.first),
                                Long.parseLong(cachedRecord.second),
                                cachedRecord.tag,
                                "");
                        alarmEventList.add(alarmEvent);
                    }

                    Logger.log("handleRecordList", cachedRecord.first+":"+cachedRecord.second+":type="+cachedRecord.tag);
                }

                Logger.log("handleRecordList","nor size="+normalEventList.size()+",alarm size="+alarmEventList.size()
                        +",total="+cachedRecords.size());

                //排序
                sortList(normalEventList);
                sortList(alarmEventList);

                //回显数据
                view.setAlarmRecords(normalEventList, alarmEventList);
            }
        }else {
            //空数据，
           if (!it && handle==0) {
               //清空缓存
               eventCache.get(searchStartTime).clear();
           }
        }

    }

    /**
     * State 2 hides loading and state 1 shows it; other values change nothing.
     */
    public void setPlayerVisible(int state) {
        if (state == 2) {
            view.setLoading(false);
        } else if (state == 1) {
            view.setLoading(true);
        }
    }

    /**
     * Stops the old controller before creating the new one. The new controller gets the device
     * directory path and previewImagePath, so switchBackPlayMode sets that path before calling
     * here.
     */
    public void createPlayController() {
        if (playController != null) {
            playController.stopController();
        }
        // 初始化播放控制器
        playController = new CloudPlayController(this, view,
                FileUtils.getDeviceDir(UlifeplusApp.instance.userInfo.userName,
                        deviceId + (subDevice == null ? "" : File.separator + subDevice.subId)).getPath(),
                previewImagePath);
    }

    /**
     * Sets play mode 3 and tells the view if it was different. Cloud mode then starts the
     * controller, if one exists. Card mode sends setLocalStoreCfg from indicateTime with 1 as the
     * next argument.
     */
    public void startPlayback() {
        if (getPlayMode() != 3) {
            setPlayMode(3);
            view.showMessageRes(getPlayMode());
        }

        if (getBackPlayMode() == 0) { // 云端
            if (playController != null) {
                playController.startToPlay(); /* 开始回播 */
            }
        } else if (getBackPlayMode() == 1) { // tf cards
            deviceSession.setLocalStoreCfg(channel, (int) getIndicateTime(), 1, 0,
                    subDevice == null ? "" : subDevice.subId);
        }
    }

    public boolean openDeviceDetail() {
        if (device == null)
            return false;
        view.showDevice(device);
        return true;
    }

    /**
     * Compares the device id in the launching intent with deviceId. On a mismatch it detaches and
     * re-attaches with the same view and activity, then returns false. TextUtils.equals treats two
     * nulls as equal.
     */
    public boolean checkIntentDevice() {
        Intent intent = activity.getIntent();
        String targetUid = intent.getStringExtra("EXTRA_DEVICE_ID");
        if (!TextUtils.equals(targetUid, deviceId)) {
            detach();
            attach(view, activity);
            return false;
        }
        return true;
    }

    /**
     * 截图
     */
    public void saveCapture(String savePath) {
        Logger.log("CloudPlayPresenter", "saveCapture >>> savePath=" + savePath);
        if (getBackPlayMode() == 0) {  //云端
            playController.saveCapture(savePath);
        }
        File file = new File(savePath);
        if (file.exists()) {
            FileUtils.scanMedia(activity, file.getAbsolutePath());
            showShortToast(activity.getString(R.string.save_pic_path) + file.getAbsolutePath());
        } else {
            showShortToast(activity.getString(R.string.message_save_failed));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void setBackPlayMode(int value) {
        backPlayMode = value;
    }

    public void setPlayMode(int value) {
        playMode = value;
    }

    /**
     * Requests OSS info for the device.
     */
    @Override
    public void release() {
        // Sends a new request for cloud OSS info. The getCloudOssInfo branch of onPlatResult hands
        // the data to playController and, on the first setup, builds and shows the day list. The
        // set-menu reply calls this method once the menu is valid, and also when the service has
        // expired and there is no card fallback.
        deviceManager.getCloudOssInfo(deviceId, ++ossInfoSeq);
    }


    public void setIndicateTime(long indicateTime) {
        Logger.log("CloudPlayPresenter", "setIndicateTime >>> indicateTime=" + indicateTime);
        this.indicateTime = indicateTime;
    }

    /**
     * Also forwards the pause state to the controller, if one exists.
     */
    public void setPaused(boolean pause) {
        Logger.log("CloudPlayPresenter", "setPause >>> pause=" + pause);
        isPaused = pause;
        if (playController != null) {
            playController.setPause(pause);
        }
    }

    /**
     * Stores the index first, then returns without changes if the list is empty or the index is
     * out of range. Otherwise it copies the day's bounds into the search range, sets the view's
     * time range, and fetches that day's records for the current mode.
     */
    public void selectDay(int index) {
        selectedDayIndex = index;
        if (dayTimeList.isEmpty() || index < 0 || index >= dayTimeList.size()) {
            return;
        }

        searchStartTime = dayTimeList.get(index).getStartTime();
        searchEndTime = dayTimeList.get(index).getEndTime();
        Logger.log("CloudPlayPresenter", "setSearchTime >>> mSearchStartTime=" + searchStartTime + " >>> mSearchEndTime=" + searchEndTime);
        view.setTimeRange(searchStartTime, searchEndTime);
        if (getBackPlayMode() == 0) {
            requestCloudVideoList();
        } else if (getBackPlayMode() == 1) {
            requestRecordEventList();
        }
    }

    @Override
    public void detach() {
        if (playController != null) {
            playController.destroyController();
        }
        super.detach();
    }

    @Override
    public void play(int type, long startTime, long endTime) {
        Logger.log("CloudPlayPresenter", "getPlayFileList >>> startTime=" + startTime + " >>> endTime=" + endTime);
        String uid = deviceId + (subDevice == null ? "" : File.separator + subDevice.subId);
        if (type == 1 || endTime == -1) {
            deviceManager.getCloudStreamUrlListByCount(uid, type, startTime, 10, ++playUrlSeq);
        } else {
            deviceManager.getCloudStreamUrlListByRange(uid, type, startTime, endTime, ++cutUrlSeq);
        }
    }

    /**
     * 降序
     *
     * @param records
     */
    public void sortRecordsDescending(List<NumericPair> records) {
        Collections.sort(records, new Comparator<NumericPair>() {

            @Override
            public int compare(NumericPair o1, NumericPair o2) {
                long o1_start = Long.parseLong(o1.first);
                long o2_start = Long.parseLong(o2.first);
                if (o1_start < o2_start) return 1;
                else if (o1_start > o2_start) return -1;
                else return 0;
            }
        });
    }

    /**
     * Needs a recording at indicateTime. Cloud mode requests the stream range (type 2) from
     * indicateTime to the record's end; the reply launches SaveVideoActivity. Card mode launches
     * SaveVideoActivity directly with the record's bounds. When the user_type resource equals 27,
     * card mode also accepts a Motion record. Without a suitable record, a cannot-cut toast is
     * shown.
     */
    public void startSaveVideo() {
        if (27 == activity.getResources().getInteger(R.integer.user_type)) {
            if (getBackPlayMode() == 0) { // 云端
                TimeRecord normalRecord = view.findRecord(EventType.Normal, getIndicateTime());
                Logger.log("CloudPlayPresenter", "startSaveVideoPage >>> getIndicateTime()=" + getIndicateTime());
                if (normalRecord != null) {
                    Logger.log("CloudPlayPresenter", "startSaveVideoPage >>> cameraEvent=" + normalRecord.toString());
                    dismissAll();
                    play(2, getIndicateTime(), normalRecord.getEndTime());
                    playController.getCutPlayFileList(getIndicateTime(), normalRecord.getEndTime());
                } else {
                    showShortToast(activity.getString(R.string.cloud_play_cannot_cutvideo_tip));
                }
            } else if (getBackPlayMode() == 1) { // tf卡
                TimeRecord normalRecord = view.findRecord(EventType.Normal, getIndicateTime());
                if (normalRecord == null) {
                    normalRecord = view.findRecord(EventType.Motion, getIndicateTime());
                }
                Logger.log("CloudPlayPresenter", "startSaveVideoPage >>> getIndicateTime()=" + getIndicateTime());
                if (normalRecord != null) {
                    Logger.log("CloudPlayPresenter", "startSaveVideoPage >>> cameraEvent=" + normalRecord.toString());
                    dismissAll();
                    SaveVideoActivity.launch(activity, deviceId, channel, getBackPlayMode(), getIndicateTime(),
                            normalRecord.getStartTime(), normalRecord.getEndTime(), null, withAudio);
                } else {
                    showShortToast(activity.getString(R.string.cloud_play_cannot_cutvideo_tip));
                }
            }
        } else {
            TimeRecord normalRecord = view.findRecord(EventType.Normal, getIndicateTime());
            Logger.log("CloudPlayPresenter", "startSaveVideoPage >>> getIndicateTime()=" + getIndicateTime());
            if (normalRecord != null) {
                Logger.log("CloudPlayPresenter", "startSaveVideoPage >>> cameraEvent=" + normalRecord.toString());
                if (getBackPlayMode() == 0) { // 云端
                    dismissAll();
                    play(2, getIndicateTime(), normalRecord.getEndTime());
                    playController.getCutPlayFileList(getIndicateTime(), normalRecord.getEndTime());

                } else if (getBackPlayMode() == 1) { // tf卡
                    SaveVideoActivity.launch(activity, deviceId, channel, getBackPlayMode(), getIndicateTime(),
                            normalRecord.getStartTime(), normalRecord.getEndTime(), null, withAudio);


                }
            } else {
                showShortToast(activity.getString(R.string.cloud_play_cannot_cutvideo_tip));
            }
        }
    }

    /**
     * Cloud mode stops the controller; card mode tells the device to stop local playback on this
     * channel.
     */
    public void stopPlayback() {
        if (getBackPlayMode() == 0) {
            if (playController != null) {
                playController.stopController();
            }
        } else if (getBackPlayMode() == 1) {
            deviceSession.setLocalStoreStop(channel);
        }
    }

    @Override
    public void onNetworkChanged(int networkState) {
        int userType = activity.getResources().getInteger(R.integer.user_type);
        if (userType != 1 && userType != 10 && userType != 9) return;

        if (networkState == 0) {
            if (notWifiDialog == null) {
                notWifiDialog = new Dialog(activity, R.style.loading_dialog);
                notWifiDialog.setContentView(R.layout.dialog_not_wifi_notice);
                notWifiDialog.setCanceledOnTouchOutside(false);
                notWifiDialog.setCancelable(false);
                notWifiDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (notWifiDialog != null) {
                            notWifiDialog.dismiss();
                        }
                    }
                });
            }
            notWifiDialog.show();
        } else {
            if (notWifiDialog != null && notWifiDialog.isShowing()) {
                notWifiDialog.dismiss();
            }
        }
    }

    @Override
    public void onResumed() {

        if (device != null) {
            // Multi-split devices need both the sub-device and the device online before edit mode
            // is enabled; other devices need only the device.
            boolean subOnline = device.isMultiSplit
                    ? (null != subDevice && subDevice.isOnline && device.isPlatDevOnline())
                    : device.isPlatDevOnline();
            view.setEditMode(subOnline);

            int networkState = NetworkStateUtils.getNetworkState(activity);
            // Re-checks the network on resume so the dialog matches the current state.
            onNetworkChanged(networkState);
        }
    }

    @Override
    public void onPlatResult(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int errorCode = platResult.getResponseCode();
        switch (platCmd) {
            case NotifyDeviceStatus: {
                if (device == null) {
                    return;
                } else {
                    //更新设备的相关信息
                    view.showDeviceInfo(device);
                }
                break;
            }
        }

        if (isPaused || view == null || getBackPlayMode() != 0) {
            return;
        }

        Logger.log("CloudPlayPresenter", "OnPlatformEvent >>> platResult.getResponseCode()=" + platResult.getResponseCode());
        switch (platCmd) {
            case getCloudOssInfo:
                // This reply has no sequence check. The first successful reply, when the
                // controller has no OSS client yet, builds the day list from the current time.
                // Later replies only update the OSS data.
                if (errorCode == 0) {
                    if (cloudSetMenuInfo == null) {
                        return;
                    }
                    CloudOssInfoResult cloudOssInfoResult = (CloudOssInfoResult) platResult;
                    OssInfo ossInfo = cloudOssInfoResult.ossInfo;
                    Logger.log("CloudPlayPresenter", "OnPlatformEvent >>> ossInfo=" + ossInfo);
                    if (null != ossInfo) {
                        boolean showDialog = playController.getOSSClient() == null;
                        playController.setOssData(activity.getApplicationContext(), ossInfo);
                        if (showDialog) {
                            showDayList(buildDayTimeList(System.currentTimeMillis() / 1000));
                        }

                    } else {
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
                break;

            case getCloudSetMenuInfo: {
                CloudSetMenuResult cloudSetMenuResult = (CloudSetMenuResult) platResult;
                if (cloudSetMenuResult.seq != setMenuSeq) {
                    // 如果seq不匹配，舍弃不处理
                    return;
                }

                if (errorCode == 0) {
                    // A menu without a positive date life, a start time or an expiry time is
                    // treated as invalid: an error toast is shown and processing stops.
                    cloudSetMenuInfo = cloudSetMenuResult.menuInfo;
                    // 判断套餐信息是否有效
                    if (cloudSetMenuInfo == null || cloudSetMenuInfo.getDateLife() <= 0
                            || TextUtils.isEmpty(cloudSetMenuInfo.getStartTime())
                            || TextUtils.isEmpty(cloudSetMenuInfo.getDataExpiredTime())) {
                        showShortToast(activity.getString(R.string.error_code_80001));
                        dismissLoading();
                        break;
                    }

                    // Status "0" shows the expiry tip. Without card support, or in cloud-only
                    // mode, it still requests OSS info. Otherwise it switches the view to the card
                    // tab and clears needRefreshSetMenu.
                    if (TextUtils.equals(cloudSetMenuInfo.getStatus(), "0")) {
                        //服务过期了，提示用户
                        showShortToast(activity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                        if (!device.isSupportTF || cloudOnlyMode) {
                            release();
                            break;
                        } else {
                            dismissLoading();
                            // 切换到tf card
                            needRefreshSetMenu = false;
                            view.setSelectedCount(1);
                            break;
                        }
                    }

                    release();

                } else {
                    dismissLoading();

                    // Codes 1200 and 1204 set a progress text only in cloud-only mode and then go
                    // on to the fallback below. Any other code shows its error message and stops
                    // there.
                    if (platResult.getResponseCode() == 1200) {
                        if (cloudOnlyMode) {
                            view.setProgressText(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                        }
                    } else if (platResult.getResponseCode() == 1204) {
                        if (cloudOnlyMode) {
                            view.setProgressText(R.string.cloud_play_not_purchase_cloud_service_tip);
                        }
                    } else {
                        showShortToast(ErrorMessages.getErrorMessage(errorCode));
                        break;
                    }

                    needRefreshSetMenu = false;
                    // tf card检测
                    if (device.isSupportTF && (!cloudOnlyMode || expiredCheckTime != -1L)) {
                        view.setSelectedCount(1);
                    } else {
                        view.hideLoading();
                    }

                }
                break;
            }

            case getAllCloudAlarmVideoList: {
                if (errorCode == 0) {
                    AllCloudAlarmResult allCloudAlarmVideoListResult = (AllCloudAlarmResult) platResult;
                    if (allCloudAlarmVideoListResult.seq != backPlayListSeq) {
                        // 如果seq不匹配，舍弃不处理
                        return;
                    }
                    // The request cleared the list, so appending gives exactly this reply's
                    // records. lastAlarmEndTime is updated only when there is at least one record.
                    cloudAlarmList.addAll(allCloudAlarmVideoListResult.getRecords());
                    view.setAlarmRecords(cloudAlarmList, null);
                    if (cloudAlarmList.isEmpty()) {
                        // 没有数据，不更新时间
                    } else {
                        lastAlarmEndTime = cloudAlarmList.get(cloudAlarmList.size() - 1).getEndTime();
                    }

                    Logger.log("CloudPlayPresenter", "OnPlatformEvent >>> mBackPlayDateList.size()=" + dayTimeList.size()
                            + " >>> mNormalEventList.size()=" + normalEventList.size()
                            + " >>> mAlarmEventList.size()=" + alarmEventList.size());
                    dismissLoading();
                } else {
                    showShortToast(ErrorMessages.getErrorMessage(platResult.getResponseCode()));
                    dismissLoading();
                }
                break;
            }

            case getCloudAlarmVideoListByTime: {
                if (errorCode == 0) {
                    AllCloudAlarmResult cloudAlarmVideoListByTimeResult = (AllCloudAlarmResult) platResult;
                    if (cloudAlarmVideoListByTimeResult.seq != alarmByTimeSeq) {
                        // 如果seq不匹配，舍弃不处理
                        return;
                    }
                    // Same handling as the full list, but the view gets updateRecords instead of
                    // setAlarmRecords.
                    cloudAlarmList.addAll(cloudAlarmVideoListByTimeResult.getRecords());
                    view.updateRecords(cloudAlarmList, null);
                    if (cloudAlarmList.isEmpty()) {
                        // 没有数据，不更新时间
                    } else {
                        lastAlarmEndTime = cloudAlarmList.get(cloudAlarmList.size() - 1).getEndTime();
                    }
                } else {
                    dismissLoading();
                }
                break;
            }

            case getCloudStreamUrlList: {
                CloudStreamUrlResult cloudStreamUrlResult = (CloudStreamUrlResult) platResult;
                // A reply is accepted when it matches either the latest play request or the latest
                // cut request.
                if (cloudStreamUrlResult.seq != playUrlSeq && cloudStreamUrlResult.seq != cutUrlSeq) {
                    return;
                }

                if (errorCode == 0) {
                    List<CloudPlayInfo> cloudPlayInfoList = cloudStreamUrlResult.getPlayInfos();
                    // Type 2 answers a save request. SaveVideoActivity is launched with the string
                    // returned by the controller; an empty string shows the cannot-cut toast
                    // instead.
                    if (cloudStreamUrlResult.getRequestType() == 2) {
                        dismissLoading();
                        String encryString = playController.getPlayInfo(cloudPlayInfoList);
                        if (!TextUtils.isEmpty(encryString)) {
                            SaveVideoActivity.launch(activity, deviceId, channel, getBackPlayMode(),
                                    cloudStreamUrlResult.getStartTime(), 0L, cloudStreamUrlResult.getEndTime(), encryString, withAudio);
                        } else {
                            showShortToast(activity.getString(R.string.cloud_play_cannot_cutvideo_tip));
                        }
                        return;
                    } else if (cloudPlayInfoList.isEmpty() && cloudStreamUrlResult.getRequestType() == 1) {
                        playController.setCanBackCurrentTime();
                        return;
                    }
                    Logger.log("CloudPlayPresenter", "OnPlatformEvent >>> cloudPlayInfoList.isEmpty()=" + cloudPlayInfoList.isEmpty());
                    // When the newest stream entry ends after the newest known alarm, alarm
                    // records are fetched again starting from the view's seek time.
                    if (!cloudPlayInfoList.isEmpty() && cloudPlayInfoList.get(cloudPlayInfoList.size() - 1).getEndTime() > lastAlarmEndTime) {
                        requestAlarmVideoByTime(view.getSeekTime());
                    }

                    playController.addPlayInfoList(cloudPlayInfoList,
                            cloudStreamUrlResult.getRequestType(), cloudStreamUrlResult.getStartTime()); // 添加数据
                } else {
                    dismissLoading();
                    // A failed play request is sent again with the same type and times. A failed
                    // save request is not retried.
                    if (cloudStreamUrlResult.getRequestType() != 2) {
                        play(cloudStreamUrlResult.getRequestType(), cloudStreamUrlResult.getStartTime(),
                                cloudStreamUrlResult.getEndTime());
                    }

                }
                break;
            }

            case paymentFree:
                //开通体验服务
                if (errorCode != 0)
                    break;
                if (platResult.getResponseCode() == 0) {
                    //免费服务已开通
                    servicePaid = true;
                }
                break;
            case queryOrder: {
                if (errorCode != 0)
                    break;
                QueryOrderResult queryOrderResult = (QueryOrderResult) platResult;
                if ("1".equals(queryOrderResult.status)) {
                    //已经付费了
                    servicePaid = true;
                }
                break;
            }
        }
    }

    /**
     * Walks from the oldest day towards index 0 and stops at the first day that contains
     * timestamp. If that day is not today, the view is told to change to it and true is returned;
     * a timestamp in today or in no listed day returns false.
     */
    public boolean jumpToDayOf(long timestamp, int currentDayIndex) {
        for (int i = dayTimeList.size() - 1; i >= 0; i--) {
            DayTime dayTime = dayTimeList.get(i);
            if (timestamp >= dayTime.getStartTime() && timestamp < dayTime.getEndTime() && i != 0) {
                view.showErrorText(i, "Date_Changed");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDevResult(String deviceId, DevResult devResult) {
        if (view == null || getBackPlayMode() != 1) {
            return;
        }
        Logger.log("CloudPlayPresenter", "onDevEvent >>> devResult.getResponseCode()=" + devResult.getResponseCode());
        Logger.log("CloudPlayPresenter", "onDevEvent >>> devResult.toString()=" + devResult.toString());
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int errorCode = devResult.getResponseCode();
        switch (devCmd) {
            case getTimeInfo:
                if (errorCode == 0) {
                    dismissLoading();
                    DevTimeInfo res = ((GetTimeInfoResult) devResult).getDevTimeInfo();
                    Logger.log("TimeSettingPresenter", " res.getDevTimeInfo()=" + res);
                    int timezoneOffset = res.timeZone;
                    // A successful time query continues with the month file list.
                    requestMonthFileList();
                } else {
                    dismissLoading();
                    ToastUtils.showIconToast(activity, R.drawable.icon_sad, activity.getString(R.string
                            .time_setting_reset_time_failed), R.dimen.w_22px);
                }
                break;
            case getFileForMonth:
                GetFileForMonthResult getFileForMonthResult = (GetFileForMonthResult) devResult;
                // A reply to an older month-list request is dropped.
                if (fileForMonthSeq != getFileForMonthResult.handleCode) {
                    return;
                }

                if (errorCode == 0) {
                    dismissLoading();
                    FileForMonth fileForMonth = getFileForMonthResult.fileForMoth;
                    //清除原有的日期数据
                    List<FileForMonth.MonthFileEntry> tempFileList = fileForMonth.mothFile;
                    // The old entries are cleared even when the reply holds none. In that case
                    // buildDayTimeList lists only today.
                    monthFileList.clear();
                    if (tempFileList != null && !tempFileList.isEmpty()) {
                        monthFileList.addAll(tempFileList);
                    }

                    showDayList(buildDayTimeList(System.currentTimeMillis()/1000));
                } else {
                    dismissLoading();
                    // Code 2 shows the no-video dialog. Code 3 shows the no-card dialog, or a
                    // combined no-cloud-and-no-card text while an expiry check is pending. Other
                    // codes show a toast.
                    switch (devResult.getResponseCode()) {
                        case 1:
                            showShortToast("File list failed");
                            break;
                        case 2: {
                            view.showNoStorageDialog(R.string.no_video_data);
                            break;
                        }
                        case 3: {
                            if (expiredCheckTime == -1L) {
                                view.showNoStorageDialog(R.string.no_sd_title);
                            } else {
                                view.showNoStorageDialog(R.string.no_cloud_and_sdcard_notice);
                            }
                            break;
                        }
                        default:
                            showShortToast("File for month failed:" + devResult.getResponseCode());
                            break;
                    }
                    expiredCheckTime = -1L;
                    // Unless the mode is cloud-only, a device with cloud support goes back to the
                    // cloud tab while the set menu is still pending; otherwise loading is hidden.
                    if (!cloudOnlyMode && device.isSuportCloud) {
                        if (needRefreshSetMenu) {
                            view.setSelectedCount(0);
                        } else {
                            view.hideLoading();
                        }
                    }
                }
                break;

            case getAllRecordList:
                GetAllRecordListResult getAllRecordListResult = (GetAllRecordListResult) devResult;

                int handleCode = getAllRecordListResult.handleCode;

                // A handleCode of 0 or less is always accepted; a positive one must match the
                // latest request.
                if (handleCode > 0 && handleCode != allRecordSeq) {
                    return;
                }
                if (errorCode == 0) {
                    List<NumericPair> records = getAllRecordListResult.stInfo;
                    // Pages with records are appended. An empty page carries the total in size.
                    // For example, once a total of 25 is known and the list holds 25 records, the
                    // alarm list is requested, whichever reply arrives last.
                    if (records.isEmpty()) {
                        normalEventTotal = getAllRecordListResult.size;
                        Logger.log("CloudPlayPresenter", "onDevEvent >>> getAllRecordList >>> mNormalEventListSize=" + normalEventTotal);
                    } else {
                        for (NumericPair record : records) {
                            if (!TextUtils.isEmpty(record.first) && !TextUtils.isEmpty(record.second)) {
                                normalEventList.add(new NormalVideoEvent(Long.parseLong(record.first), Long.parseLong(record.second)));
                            }
                        }
                    }

                    Logger.log("CloudPlayPresenter", "onDevEvent >>> getAllRecordList >>> mNormalEventList.size()=" + normalEventList.size());
                    if (normalEventTotal != -1 && normalEventList.size() == normalEventTotal) {
                        requestTFCardAlarmList();
                    }
                } else {
                    dismissLoading();
                }
                break;
            // This reply has no sequence check. Loading is dismissed before the error check, and
            // the records go through handleRecordList with handle 0.
            case getRecDayEventList:
                dismissLoading();
                GetRecDayEventListResult recDayEventListResult = (GetRecDayEventListResult) devResult;

                if (recDayEventListResult.getResponseCode() != 0) {
                    showShortToast(activity.getResources().getString(R.string.request_failed) + ":" + devResult.getResponseCode());
                    break;
                }

                handleRecordList(recDayEventListResult.stInfo,0,true);
                break;
            case getAllAlarmList:
                GetAllAlarmListResult getAllAlarmListResult = (GetAllAlarmListResult) devResult;
                int getAllAlarmListResultHandleCode = getAllAlarmListResult.handleCode;
                if (getAllAlarmListResultHandleCode > 0 && getAllAlarmListResultHandleCode != allAlarmSeq) {
                    return;
                }
                if (errorCode == 0) {
                    List<NumericPair> records2 = getAllAlarmListResult.stInfo;
                    // Same paging as the normal records. When the alarms are complete, alignment
                    // is checked before sorting (which also sorts by time), the lists are shown,
                    // and a misaligned result starts the refresh chain from the view's seek time.
                    if (records2.isEmpty()) {
                        alarmEventTotal = getAllAlarmListResult.size;
                        Logger.log("CloudPlayPresenter", "onDevEvent >>> getAllAlarmList >>> mAlarmEventListSize=" + alarmEventTotal);
                    } else {
                        for (NumericPair record : records2) {
                            alarmEventList.add(new AlarmEvent(Long.parseLong(record.first), Long.parseLong(record.second), record.tag, ""));
                        }
                    }
                    Logger.log("CloudPlayPresenter", "onDevEvent >>> getAllAlarmList >>> mAlarmEventList.size()=" + alarmEventList.size());

                    if (alarmEventTotal != -1 && alarmEventList.size() == alarmEventTotal) {
                        Logger.log("CloudPlayPresenter", "onDevEvent >>> setEventList >>> mNormalEventList.size()=" + normalEventList.size() + " >>> mAlarmEventList.size()=" + alarmEventList.size());
                        boolean listAlignment = checkEventAlignment();
                        sortList(normalEventList);
                        sortList(alarmEventList);
                        view.setAlarmRecords(normalEventList, alarmEventList);
                        dismissLoading();
                        if (!listAlignment) {
                            requestRefreshAlarmList(view.getSeekTime());
                        }
                    }
                } else {
                    dismissLoading();
                }
                break;
            case getRefreshRecordList:
                GetRefreshRecordListResult cloudGetRefreshRecordList = (GetRefreshRecordListResult) devResult;
                if (cloudGetRefreshRecordList.handleCode != refreshRecordSeq) {
                    return;
                }

                // Replaces the normal records, then requests the alarm refresh from the view's
                // current position, continuing the chain started by requestRefreshAlarmList.
                if (errorCode == 0) {
                    normalEventList.clear();
                    List<NumericPair> records = cloudGetRefreshRecordList.stInfo;
                    for (NumericPair record : records) {
                        normalEventList.add(new NormalVideoEvent(Long.parseLong(record.first), Long.parseLong(record.second)));
                    }
                    Logger.log("CloudPlayPresenter", "onDevEvent >>> getRefreshRecordList >>> mNormalEventList.size()=" + normalEventList.size());
                    requestRefreshRecordList(view.getCurrentPosition());
                }
                break;
            case getRefreshAlarmRecordList:
                GetRefreshAlarmRecordListResult cloudGetRefreshAlarmRecordList = (GetRefreshAlarmRecordListResult) devResult;
                if (cloudGetRefreshAlarmRecordList.handleCode != refreshAlarmSeq) {
                    return;
                }

                if (errorCode == 0) {
                    alarmEventList.clear();
                    List<NumericPair> records = cloudGetRefreshAlarmRecordList.stInfo;
                    for (NumericPair record : records) {
                        alarmEventList.add(new AlarmEvent(Long.parseLong(record.first), Long.parseLong(record.second), record.tag, ""));
                    }
                    Logger.log("CloudPlayPresenter", "onDevEvent >>> getRefreshAlarmRecordList >>> mAlarmEventList.size()=" + alarmEventList.size());
                    // Only aligned lists reach the view. Otherwise the chain starts again from the
                    // seek time, and it repeats for as long as the lists stay misaligned.
                    if (checkEventAlignment()) {
                        sortList(normalEventList);
                        sortList(alarmEventList);
                        view.updateRecords(normalEventList, alarmEventList);
                    } else {
                        requestRefreshAlarmList(view.getSeekTime());
                    }
                }
                break;
            case setLocalStoreCfg:
                if (errorCode == 0) {
                    SetLocalStoreCfgResult setLocalStoreCfgResult = (SetLocalStoreCfgResult) devResult;

                    Logger.log("CloudPlayPresenter", "onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult=" + setLocalStoreCfgResult.toString());
                }
                break;
            case getRefreshOldestTime:
                GetRefreshOldestTimeResult getRefreshOldestTimeResult = (GetRefreshOldestTimeResult) devResult;
                if (getRefreshOldestTimeResult.handleCode != refreshOldestSeq) {
                    return;
                }
                // A non-numeric oldest time is caught and logged, and the view does not seek.
                if (errorCode == 0) {
                    try {
                        long oldestEventTime = Long.parseLong(getRefreshOldestTimeResult.oldestTime);
                        Logger.log("CloudPlayPresenter", "onDevEvent >>> getRefreshOldestTime >>> oldestEventTime=" + oldestEventTime);
                        view.seekTo(oldestEventTime);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case formatDevSdCard:
                if (errorCode == 0) {
                    sdCardFormatted = true;
                }
                break;

        }
    }

    /**
     * Returns true when the timeline has moved to a different day and the view must change days.
     * In scale mode, reaching endTime rebuilds the list from the next second, so a new day at
     * midnight appears at index 0. Outside scale mode, reaching endTime on today rebuilds the list
     * and returns false.
     */
    public boolean checkTimeRange(boolean isScaleMode, long time, long endTime, int selectedDayIndex) {
        if (view == null) {
            return false;
        }
        Logger.log("CloudPlayPresenter",
                "checkTime >>> isCurrentTime=" + isScaleMode + " >>> currentIndicateTime=" + time +
                        " >>> endTime=" + endTime + " >>> selectedDayNum=" + selectedDayIndex);
        if (isScaleMode && time >= endTime) {
            view.showNames(toFormatTimes(buildDayTimeList(time + 1)), true);
            return true;
        } else if (!isScaleMode) {
            if (time >= endTime && selectedDayIndex == 0) {
                view.showNames(toFormatTimes(buildDayTimeList(endTime + 1)), false);
                return false;
            } else {
                // Finds the day that contains time. For example, with days [86400..172800,
                // 0..86400], selected index 0 and time 50000, index 1 matches: the view is told to
                // change days and true is returned. A time in the selected day, or in no listed
                // day, returns false.
                for (int i = dayTimeList.size() - 1; i >= 0; i--) {
                    DayTime dayTime = dayTimeList.get(i);
                    if (time >= dayTime.getStartTime() && time < dayTime.getEndTime()) {
                        // time 在日期之间
                        if (i != selectedDayIndex) {
                            // 走另外一天的数据
                            view.showErrorText(i, "Date_Changed");
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }
}
