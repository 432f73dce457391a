/*
 * Drives the AI detail screen's chain of cloud requests. refreshCloudSetMenuInfo asks for the
 * cloud plan. onPlatResult checks the plan and then asks for storage credentials. The credential
 * reply sets up both download loaders, builds a newest-first list of day ranges and requests the
 * alarm videos for that span. The last reply hands the video list to the view. Every request
 * carries a number from a static counter, but only the plan reply is checked against its number.
 */
package com.zaldefen.ulifeplus.ui.face.aidetail;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

import app.cloud.CloudOssInfoResult;
import app.cloud.CloudPlayListResult;
import app.cloud.CloudSetMenuResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.DevicePresenter;
import logging.Logger;
import app.misc.DateUtils;
import app.misc.ErrorMessages;

public class AiDetailInfoPresenter extends DevicePresenter<AiDetailView> {
    /**
     * Static counters shared by all presenter instances. Each request pre-increments one, so the
     * first id sent is 1001.
     */
    private static int cloudMenuRequestId = 1000;
    private static int cloudOssRequestId = 1000;
    private static int alarmVideoRequestId = 1000;
    /**
     * Plan from the last accepted reply. getDayTimeList reads its service start time and date
     * life, so it must be set before that method runs.
     */
    private CloudSetMenuInfo cloudSetMenuInfo;
    private OssInfo ossInfo;
    public String deviceId2;
    /**
     * Reused list that getDayTimeList fills and queryAlarmVideoList reads. Index 0 is the newest
     * day.
     */
    private List<DayTime> dayTimeList = new ArrayList<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat();

    /**
     * Formats each timestamp as yyyy-MM-dd and parses it back, which drops the time of day in
     * local time. It then adds one range per day, going back from the current day. Example: a
     * service start three days back gives days = 4; with a date life of 7 the loop runs min(4, 8)
     * = 4 times. With a start 30 days back it runs min(31, 8) = 8 times.
     */
    private List<DayTime> getDayTimeList(long timestamp) {
        dayTimeList.clear();
        dateFormat.applyPattern("yyyy-MM-dd");
        Logger.debug("AiDetailInfoPresenter", "getDayTimeList >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);
        long currentDayStartTime = DateUtils.parseTimeMillis("yyyy-MM-dd",
                dateFormat.format(new Date(timestamp * 1000L))) / 1000L;
        long serviceDayStartTime = DateUtils.parseTimeMillis("yyyy-MM-dd",
                dateFormat.format(new Date(cloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000L;
        Logger.debug("AiDetailInfoPresenter", "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
        Logger.debug("AiDetailInfoPresenter", "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);
        int days = (int) (currentDayStartTime - serviceDayStartTime) / 86400 + 1;
        Logger.debug("AiDetailInfoPresenter", "getDayTimeList >>> days=" + days);
        int size = Math.min(days, cloudSetMenuInfo.getDateLife());
        Logger.debug("AiDetailInfoPresenter", "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + size);
        for (int i = 0; i < Math.min(days, cloudSetMenuInfo.getDateLife() + 1); i++) {
            // Steps back whole 86400-second days from the current day's start. endTime is the next
            // day's start, so the ranges touch with no gap.
            long startTime = currentDayStartTime - (i * 24 * 3600);
            long endTime = startTime + 86400;
            String title = dateFormat.format(startTime * 1000);
            dayTimeList.add(new DayTime(startTime, endTime, title));
        }
        return dayTimeList;
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult results) {
        PlatResult.PlatCmd platCmd = results.getPlatCmd();
        int responseCode = results.getResponseCode();
        switch (platCmd) {
            case getCloudSetMenuInfo:
                CloudSetMenuResult cloudSetMenuResult = (CloudSetMenuResult) results;
                // A reply whose seq is not the latest menu request id is ignored and leaves the
                // loading state unchanged.
                if (cloudSetMenuResult.seq == cloudMenuRequestId) {
                    if (responseCode == 0) {
                        cloudSetMenuInfo = cloudSetMenuResult.menuInfo;
                        // The plan is used only when its date life is positive and its start and
                        // expiry times are non-empty. Otherwise a generic error is shown and
                        // loading ends.
                        if (cloudSetMenuInfo != null &&
                                cloudSetMenuInfo.getDateLife() > 0
                                && !TextUtils.isEmpty(cloudSetMenuInfo.getStartTime())
                                && !TextUtils.isEmpty(cloudSetMenuInfo.getDataExpiredTime())) {
                            // Status "0" only adds an expiry toast; the chain still goes on to the
                            // credential request.
                            if (TextUtils.equals(cloudSetMenuInfo.getStatus(), "0")) {
                                showShortToast(activity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                            }
                            deviceManager.getCloudOssInfo(deviceId, ++cloudOssRequestId);
                        } else {
                            showShortToast(activity.getString(R.string.error_code_80001));
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                        if (results.getResponseCode() == 1204) {  //未开通云服务
                            showShortToast(activity.getString(R.string.cloud_play_not_purchase_cloud_service_tip));
                        } else if (results.getResponseCode() == 1200) {   //云服务过期
                            showShortToast(activity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                        } else {
                            showShortToast(activity.getString(R.string.error_code_80001));
                        }
                    }
                }
                break;
            case getCloudOssInfo:
                // On success the same credentials configure both loaders. The day list is then
                // built from the current time in seconds and the video query is sent. Loading
                // stays shown until the video reply arrives.
                if (responseCode == 0) {
                    CloudOssInfoResult cloudOssInfoResult = (CloudOssInfoResult) results;
                    ossInfo = cloudOssInfoResult.ossInfo;
                    Logger.debug("AiDetailInfoPresenter", "OnPlatformEvent >>> ossInfo=" + ossInfo);
                    PicDownloadLoader.getInstance().initOss(UlifeplusApp.instance, ossInfo);
                    VideoDownloadLoader.getInstance().initOss(UlifeplusApp.instance, ossInfo);
                    getDayTimeList(System.currentTimeMillis() / 1000);
                    queryAlarmVideoList();
                } else {
                    dismissLoading();
                    showShortToast(ErrorMessages.getErrorMessage(responseCode));
                }
                break;
            case getFaceAllCloudAlarmVideoList:
                // Loading ends on any video reply, but only a zero code passes the list to the
                // view. A failure shows no message.
                dismissLoading();
                if(responseCode == 0){
                    CloudPlayListResult playListResult = (CloudPlayListResult)results;
                    List<CloudPlayInfo> playInfoList = playListResult.getPlayInfos();
                    //获取视频
                    view.showCloudAlarmVideos(playInfoList);
                }
                break;
        }
    }

    /**
     * Calls dismissAll, then starts the chain with a fresh menu id, so replies to older menu
     * requests fail the seq check.
     */
    public void refreshCloudSetMenuInfo() {
        dismissAll();
        //获取云配置信息
        deviceManager.getCloudSetMenuInfo(deviceId, ++cloudMenuRequestId);
    }

    /**
     * Needs a non-empty day list, because get(0) throws IndexOutOfBoundsException otherwise. The
     * span runs from the start of the oldest day (the last entry) to the end of the newest day
     * (the first entry).
     */
    public void queryAlarmVideoList(){
        DayTime startDayTime = dayTimeList.get(0);
        DayTime endDayTime = dayTimeList.get(dayTimeList.size() - 1);
        deviceManager.getFaceAllCloudAlarmVideoList(deviceId2, "", deviceId, endDayTime.getStartTime(), startDayTime.getEndTime(), ++alarmVideoRequestId);
    }
}
