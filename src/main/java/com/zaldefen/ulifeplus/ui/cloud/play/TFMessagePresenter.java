/*
 * Loads and plays recorded events for a device, from cloud storage when playType is 0 or from the
 * device's TF card when playType is 1. reloadEventList starts each load. On the cloud path, the
 * menu-info reply leads to close(), which asks for OSS info. The OSS reply builds the day list and
 * picks a day, and queryCloudAlarmList then fetches that day's clips for playback. On the TF path,
 * the month listing builds the day list, alarm batches fill eventList until an empty batch
 * arrives, and requestPreview then fetches thumbnails one at a time. Static request counters drop
 * stale cloud replies.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.media.player.TfPlayer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.entity.Device;

import app.device2.CommandConnection;
import app.device.model.FileForMonth;
import app.device.model.NumericPair;
import app.misc.DateUtils;
import app.misc.FileUtils;
import app.misc.LoadingDialogs;
import app.ui.DevicePresenter;

import app.cloud.AllCloudAlarmResult;
import app.cloud.CloudOssInfoResult;
import app.cloud.CloudPlayListResult;
import app.cloud.CloudSetMenuResult;
import app.cloud.CloudStreamUrlResult;

import logging.Logger;

import timeline.EventType;
import timeline.TimeRecord;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TFMessagePresenter extends DevicePresenter<TFMessageView> implements StoragePresenter {

	private static final String TAG = "TFMessagePresenter";

	/**
	 * Static request counters are shared by every instance. Each request pre-increments one and
	 * sends it as the sequence number. Menu and cloud-list replies whose seq differs from the
	 * current value are ignored, so only the newest request's answer is used.
	 */
	private static int menuRequestId = 100;

	private static int ossRequestId = 100;

	private static int cloudListRequestId = 100;

	/**
	 * Set from the latest menu reply. buildDayTimeList dereferences it on the cloud path, so the
	 * menu reply must arrive first.
	 */
	private CloudSetMenuInfo cloudSetMenuInfo;

	protected Device.SubDevice subDevice;

	protected Device device;

	/**
	 * 格式化时间的工具类
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat();

	/**
	 * Search bounds are in seconds, and -1 means no range has been chosen yet. When a reload
	 * completes, an existing range is searched again; otherwise day 0 is selected.
	 */
	private long searchStartTime = -1;

	private long searchEndTime = -1;

	/**
	 * Pre-incremented for each device-side month or alarm listing request and passed along as its
	 * sequence number.
	 */
	private static int recordRequestId = 0;

	TfPlayer player;

	public String cloudDeviceId;

	/**
	 * Index into eventList of the next event whose thumbnail requestPreview handles.
	 * previewRequesting allows only one request in flight and is reset when a new timeline
	 * restarts the chain.
	 */
	int previewIndex = 0;

	boolean previewRequesting = false;

	/**
	 * Each pair holds the start and end seconds as decimal strings. For cloud events the tag is 1
	 * for motion and 12 for any other type.
	 */
	public List<NumericPair> eventList = new ArrayList<>();

	/**
	 * Cleared only by queryCloudAlarmList. Each cloud reply appends to it, and eventList is
	 * rebuilt from the whole list.
	 */
	private List<TimeRecord> cloudAlarmList = new ArrayList<>();

	boolean eventLoading = false;

	CloudPlaybackManager cloudPlayHelper;

	public int playType;

	/**
	 * Days the TF card reports as having recordings. monthTime is parsed as a yyyyMMdd string.
	 */
	public List<FileForMonth.MonthFileEntry> dayFileList = new ArrayList<>();

	/**
	 * Taken from the result size when a record-list batch comes back empty. It is only logged
	 * here.
	 */
	private int normalEventListSize = -1;

	/**
	 * One DayTime per selectable day, newest first. selectDay uses its index as the page number.
	 */
	private List<DayTime> dayTimeList = new ArrayList<>();

	/**
	 * Rebuilds the list in place. The cloud path counts local midnights back from today to the
	 * service start, capped at dateLife + 1 entries. For example, with a service start three days
	 * ago, days = 3*86400/86400 + 1 = 4; a dateLife of 7 gives min(4, 8) = 4 days, while a
	 * dateLife of 2 gives 3. The TF path makes one entry per reported day.
	 */
	private List<DayTime> buildDayTimeList(long currentTimeSeconds) {
		this.dayTimeList.clear();
		dateFormat.applyPattern("yyyy-MM-dd");
		if (getPlayType() == 0) {
			Logger.info(TAG, "getDayTimeList >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);
			// Formatting to yyyy-MM-dd and parsing back truncates the instant to local midnight,
			// in seconds.
			long currentDayTime = DateUtils.parseTimeMillis("yyyy-MM-dd", dateFormat.format(new Date(currentTimeSeconds * 1000))) / 1000;
			long serviceStartDay = DateUtils.parseTimeMillis("yyyy-MM-dd", dateFormat.format(new Date(cloudSetMenuInfo.getServiceStartTime() * 1000))) / 1000;
			Logger.info(TAG, "getDayTimeList >>> currentDayStartTime=" + currentDayTime);
			Logger.info(TAG, "getDayTimeList >>> serviceDayStartTime=" + serviceStartDay);
			int days = (int) (currentDayTime - serviceStartDay) / (24 * 3600) + 1;
			Logger.info(TAG, "getDayTimeList >>> days=" + days);
			Logger.info(TAG, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, cloudSetMenuInfo.getDateLife()));
			for (int i = 0; i < Math.min(days, cloudSetMenuInfo.getDateLife() + 1); i++) {
				long startTime = currentDayTime - i * (24 * 3600);
				long endTime = startTime + 24 * 3600;
				dayTimeList.add(new DayTime(startTime, endTime, dateFormat.format(startTime * 1000)));
			}
		} else if (getPlayType() == 1) {
			// With no reported days the list stays empty, so selectDay keeps the current range
			// unchanged.
			if (dayFileList.isEmpty()) {
				return dayTimeList;
			}
			// 按日期倒序排列
			Collections.sort(dayFileList, new Comparator<FileForMonth.MonthFileEntry>() {
				@Override
				public int compare(FileForMonth.MonthFileEntry entry, FileForMonth.MonthFileEntry f2) {
					long time1 = Long.parseLong(entry.monthTime);
					long time2 = Long.parseLong(f2.monthTime);
					if (time1 < time2) {
						return 1;
					} else if (time1 > time2) {
						return -1;
					} else {
						return 0;
					}
				}
			});
			for (FileForMonth.MonthFileEntry fileEntry : dayFileList) {
				// Parses the yyyyMMdd day to its local midnight in seconds. The day then spans
				// 86400 seconds.
				long startTime = DateUtils.parseTimeMillis("yyyyMMdd", fileEntry.monthTime) / 1000;
				long endTime = startTime + 24 * 3600;
				dayTimeList.add(new DayTime(startTime, endTime, dateFormat.format(startTime * 1000)));
			}
		}
		return dayTimeList;
	}

	/**
	 * Walks eventList from previewIndex. Thumbnails already on disk are skipped by recursing to
	 * the next index. For a missing one, the player is pointed at the target .jpg and
	 * setLocalStoreCfg is sent with the event's start second. Nothing happens when the player is
	 * null or the index is past the end.
	 */
	public void requestPreview() {
		if (previewRequesting) {
			return;
		}
		if (previewIndex < eventList.size()) {
			NumericPair timestamp = eventList.get(previewIndex);
			// The path is the user's folder for deviceId, plus subId when present, then the event
			// start seconds with a .jpg suffix.
			String filePath = FileUtils.getPath(UlifeplusApp.instance.userInfo.userName, deviceId + (subDevice == null ? "" : File.separator + subDevice.subId)) + File.separator + timestamp.first + ".jpg";
			if (!new File(filePath).exists()) {
				if (player != null) {
					player.setFilePath(filePath, 0);
					Logger.info("getpreview", "filePath" + filePath + "---startTimeStamp=" + timestamp.first + "---previewPosition=" + previewIndex);
					previewRequesting = true;
					deviceSession.setLocalStoreCfg(channel, Integer.parseInt(timestamp.first), 0, 0, subDevice != null ? subDevice.subId : "");
				}
			} else {
				// 预览图已存在，处理下一个
				previewIndex++;
				requestPreview();
			}
		}
	}

	/**
	 * Starts a fresh alarm listing for the current range. Replies arrive in batches in onDevResult
	 * and are appended to eventList until a batch comes back empty.
	 */
	public void queryRecordList() {
		eventList.clear();
		deviceSession.getAllAlarmList(channel, ++recordRequestId, String.valueOf(searchStartTime), String.valueOf(searchEndTime), subDevice == null ? "" : subDevice.subId);
	}

	/**
	 * Entry point for each load. The TF path asks the device for its recorded days; the cloud path
	 * starts with the menu request.
	 */
	public void reloadEventList(boolean showDialog) {
		if (showDialog) {
			LoadingDialogs.showLoadingIfNotShowing(activity);
		}
		if (playType == 1) {
			deviceSession.getFileForMonth(channel, ++recordRequestId, subDevice == null ? "" : subDevice.subId);
		} else {
			deviceManager.getCloudSetMenuInfo(deviceId, ++menuRequestId);
		}

	}

	/**
	 * Must run before any cloud reply arrives, because onPlatResult calls cloudPlayHelper without
	 * a null check.
	 */
	public void initCloudPlayer() {
		cloudPlayHelper = new CloudPlaybackManager(this, view, FileUtils.getSaveDir(UlifeplusApp.instance.userInfo.userName, deviceId + (subDevice == null ? "" : File.separator + subDevice.subId)).getPath());
	}

	/**
	 * Takes bounds in seconds. Callers include the reload path, which passes the stored range back
	 * in.
	 */
	public void setSearchRange(long startTime, long endTime) {
		LoadingDialogs.showLoadingIfNotShowing(activity);
		searchStartTime = startTime;
		searchEndTime = endTime;
		if (playType == 1) {
			queryRecordList();
		} else if (playType == 0) {
			queryCloudAlarmList();
		}
	}

	/**
	 * An out-of-range page leaves the previous bounds in place but still queries. With no range
	 * ever set, that means -1 bounds are sent.
	 */
	public void selectDay(int page) {
		if (!dayTimeList.isEmpty()) {
			if (page >= 0 && page < dayTimeList.size()) {
				searchStartTime = dayTimeList.get(page).getStartTime();
				searchEndTime = dayTimeList.get(page).getEndTime();
				// The view expects milliseconds, hence the multiplication of the seconds value.
				view.showDuration(searchStartTime * 1000);
				Logger.info(TAG, "setSearchTime >>> mSearchStartTime=" + searchStartTime + " >>> mSearchEndTime=" + searchEndTime);
			}
		}
		if (playType == 1) {
			queryRecordList();
		} else if (playType == 0) {
			queryCloudAlarmList();
		}
	}

	private CommandConnection playerSession;

	/**
	 * Stops the stream through the session before stopping and releasing the player itself. It
	 * then clears the static ossClient, which is shared by all instances.
	 */
	public void releasePlayer() {
		if (playerSession != null) {
			playerSession.stopVideo(channel, 4, player);
			playerSession = null;
		}
		if (player != null) {
			player.stopVideo();
			player.release();
			player = null;
		}
		CloudPlaybackManager.ossClient = null;
	}

	/**
	 * Its reply is handled in the getCloudOssInfo branch of onPlatResult, which builds the day
	 * list.
	 */
	@Override
	public void close() {
		// Requests OSS info. This runs after valid menu info arrives.
		deviceManager.getCloudOssInfo(deviceId, ++ossRequestId);
	}

	@Override
	public void detach() {
		super.detach();
		if (cloudPlayHelper != null) {
			cloudPlayHelper.release();
		}
	}

	/**
	 * Acts only when playType is 0, and ignores every reply while eventLoading is set. The switch
	 * handles stream-URL and face-list replies. The if-chain then handles menu, OSS and all-alarm
	 * replies by response code, plus the failure handling for each.
	 */
	@Override
	public void onPlatResult(PlatResult platResult) {
		PlatResult.PlatCmd cmd = platResult.getPlatCmd();
		final int rspCode = platResult.getResponseCode();
		// Device-status notices are dropped when no device is bound.
		if (PlatResult.PlatCmd.NotifyDeviceStatus == cmd && device == null) {
			return;
		}

		if (view == null) {
			return;
		}

		if (getPlayType() == 0) {
			if (eventLoading) {
				return;
			}
			Logger.info(TAG, "OnPlatformEvent >>> platResult.getResponseCode()=" + platResult.getResponseCode());
			switch (cmd) {
				case getCloudStreamUrlList: {
					CloudStreamUrlResult cloudStreamUrlResult = (CloudStreamUrlResult) platResult;
					if (rspCode == 0) {
						List<CloudPlayInfo> playInfos = cloudStreamUrlResult.getPlayInfos();
						cloudPlayHelper.cancelDownload();
						cloudPlayHelper.playAll(playInfos);
					}
					break;
				}

				case getFaceAllCloudAlarmVideoList: {
					// Only the answer to the latest query is taken; an earlier day's late answer is
					// dropped.
					if (((CloudPlayListResult) platResult).seq != cloudListRequestId) {
						break;
					}
					dismissLoading();
					if (rspCode == 0) {
						eventList.clear();
						CloudPlayListResult cloudPlayListResult = (CloudPlayListResult) platResult;
						List<CloudPlayInfo> playInfos = cloudPlayListResult.getPlayInfos();
						cloudPlayHelper.cancelDownload();
						cloudPlayHelper.playAll(playInfos);
						// cloudAlarmList is cleared only in queryCloudAlarmList, so the latest
						// query's records are appended to it. eventList is then rebuilt from them.
						cloudAlarmList.addAll(cloudPlayListResult.getRecords());
						for (int i = 0; i < cloudAlarmList.size(); i++) {
							TimeRecord timeRecord = cloudAlarmList.get(i);
							NumericPair timestamp = new NumericPair();
							// Both text times are parsed as yyyy-MM-dd HH:mm:ss into seconds, then
							// stored as strings.
							timestamp.first = "" + DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss", timeRecord.getStartTextTime()) / 1000;
							timestamp.second = "" + DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss", timeRecord.getEndTextTime()) / 1000;
							if (timeRecord.getEventType() == EventType.Motion) {
								timestamp.tag = 1;
							} else {
								timestamp.tag = 12;
							}
							eventList.add(timestamp);
						}
						view.onCloudPlayInfoLoaded(playInfos);
					}
					break;
				}
				default:
					break;
			}

			Logger.info(TAG, "OnPlatformEvent >>> platResult.getResponseCode()=" + platResult.getResponseCode());
			if (platResult.getResponseCode() == 0) {
				if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
					CloudSetMenuResult cloudSetMenuResult = (CloudSetMenuResult) platResult;
					// A stale menu reply stops the whole chain here, so no OSS request is sent for
					// it.
					if (cloudSetMenuResult.seq != menuRequestId) {
						return;
					}
					cloudSetMenuInfo = cloudSetMenuResult.menuInfo;
					// A missing menu, a non-positive dateLife, or an empty start or expiry time
					// shows error 80001 and ends the load.
					if (cloudSetMenuInfo == null || cloudSetMenuInfo.getDateLife() <= 0 || TextUtils.isEmpty(cloudSetMenuInfo.getStartTime()) || TextUtils
							.isEmpty(cloudSetMenuInfo.getDataExpiredTime())) {
						showShortToast(activity.getString(R.string.error_code_80001));
						dismissLoading();
						return;
					}
					Logger.info(TAG, "OnPlatformEvent >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);
					cloudSetMenuInfo.getTimeStamp();
					// Status "0" only warns. The OSS request still follows, so any stored history
					// stays browsable.
					if (TextUtils.equals(cloudSetMenuInfo.getStatus(), "0")) {
						//表示已过期
						showShortToast(activity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
					}
					close();
				} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
					Logger.info(TAG, "OnPlatformEvent >>> getCloudOssInfo >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);
					// An OSS reply that arrives before a valid menu is ignored.
					if (cloudSetMenuInfo == null) {
						return;
					}
					CloudOssInfoResult cloudOssInfoResult = (CloudOssInfoResult) platResult;
					OssInfo ossInfo = cloudOssInfoResult.ossInfo;
					if (ossInfo != null) {
						Logger.info(TAG, "OnPlatformEvent >>> ossInfo=" + ossInfo);
						cloudPlayHelper.initOss(activity.getApplicationContext(), ossInfo);
						long currentTimeMillis = System.currentTimeMillis();
						long currentTimeSeconds = currentTimeMillis / 1000;
						// Builds the days from the current time, then repeats the stored search or
						// falls back to the newest day.
						buildDayTimeList(currentTimeSeconds);
						if (searchStartTime != -1 && searchEndTime != -1) {
							setSearchRange(searchStartTime, searchEndTime);
						} else {
							selectDay(0);
						}
						long currentDayStartTime = DateUtils.parseTimeMillis("yyyy-MM-dd", dateFormat.format(new Date(currentTimeSeconds * 1000))) / 1000;
						long serviceDayStartTime = DateUtils.parseTimeMillis("yyyy-MM-dd", dateFormat.format(new Date(cloudSetMenuInfo.getServiceStartTime() * 1000))) / 1000;
						// The progress bar spans from the service start's local midnight, in ms,
						// to now.
						view.updateProgress(serviceDayStartTime * 1000, System.currentTimeMillis());
					} else {
						dismissLoading();
					}
				} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList) {
					// Rebuilds eventList the same way as the face-list reply, but shows the
					// timeline instead of the play infos.
					eventList.clear();
					AllCloudAlarmResult alarmResult = (AllCloudAlarmResult) platResult;
					cloudAlarmList.addAll(alarmResult.getRecords());
					for (int i = 0; i < cloudAlarmList.size(); i++) {
						TimeRecord timeRecord = cloudAlarmList.get(i);
						NumericPair timestamp = new NumericPair();
						timestamp.first = "" + DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss", timeRecord.getStartTextTime()) / 1000;
						timestamp.second = "" + DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss", timeRecord.getEndTextTime()) / 1000;
						if (timeRecord.getEventType() == EventType.Motion) {
							timestamp.tag = 1;
						} else {
							timestamp.tag = 12;
						}
						eventList.add(timestamp);
					}
					view.onTimelineLoaded(eventList);
					dismissLoading();
				}
			} else {
				// A non-zero code on this command still merges the reply's records and shows the
				// timeline, the same as on success.
				if (platResult.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList) {
					eventList.clear();
					AllCloudAlarmResult alarmResult = (AllCloudAlarmResult) platResult;
					cloudAlarmList.addAll(alarmResult.getRecords());
					for (int i = 0; i < cloudAlarmList.size(); i++) {
						TimeRecord timeRecord = cloudAlarmList.get(i);
						NumericPair timestamp = new NumericPair();
						timestamp.first = "" + DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss", timeRecord.getStartTextTime()) / 1000;
						timestamp.second = "" + DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss", timeRecord.getEndTextTime()) / 1000;
						if (timeRecord.getEventType() == EventType.Motion) {
							timestamp.tag = 1;
						} else {
							timestamp.tag = 12;
						}
						eventList.add(timestamp);
					}
					view.onTimelineLoaded(eventList);
					dismissLoading();
				} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudAlarmVideoListByTime) {
					dismissLoading();
					eventList.clear();
					view.onTimelineLoaded(eventList);
				} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
					dismissLoading();
				} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
					dismissLoading();
					CloudSetMenuResult cloudSetMenuResult = (CloudSetMenuResult) platResult;
					// Code 1200 shows the expired-service dialog and 1204 the not-purchased
					// dialog. Any other code only dismisses the loading state.
					if (platResult.getResponseCode() == 1200) {
						view.showOrderDialog(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
					} else if (platResult.getResponseCode() == 1204) {
						view.showOrderDialog(R.string.cloud_play_not_purchase_cloud_service_tip);
					}
					return;
				} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
					dismissLoading();
					CloudStreamUrlResult cloudStreamUrlResult = (CloudStreamUrlResult) platResult;
					cloudStreamUrlResult.handleFailure();
				}
			}
		}

	}

	/**
	 * The times go to the device as given, and a successful reply triggers a silent reload.
	 */
	public void deleteRecords(long[] time) {
		deviceSession.deleteDeviceRecordFileByTime(channel, time);
	}

	public void playCloudRecord(CloudPlayInfo cloudPlayInfo) {
		cloudPlayHelper.playOne(cloudPlayInfo);
	}

	/**
	 * Unlike onPlatResult, this handler is not gated on playType.
	 */
	@Override
	public void onDevResult(String sn, DevResult devResult) {
		int rspCode = devResult.getResponseCode();
		if (rspCode == 0) {
			if (devResult.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
				view.setPlaySuccess(true);//刷新数据
				reloadEventList(false);
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
				GetFileForMonthResult result = (GetFileForMonthResult) devResult;
				List<FileForMonth.MonthFileEntry> mothFile = result.fileForMoth.mothFile;
				dayFileList.clear();
				// A null or empty month list leaves dayFileList empty. The loading indicator is
				// then dismissed below, because no alarm reply would otherwise follow.
				if (mothFile != null && !mothFile.isEmpty()) {
					dayFileList.addAll(mothFile);
				}
				view.showRecordList(dayFileList);
				buildDayTimeList(System.currentTimeMillis() / 1000);
				if (searchStartTime != -1 && searchEndTime != -1) {
					setSearchRange(searchStartTime, searchEndTime);
				} else {
					selectDay(0);
				}
				if (mothFile == null || mothFile.size() == 0) {
					dismissLoading();
				}
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
				GetAllRecordListResult result = (GetAllRecordListResult) devResult;
				List<NumericPair> stInfo = result.stInfo;
				// An empty batch marks the end of the record listing, and queryRecordList then
				// starts the alarm listing.
				if (stInfo.isEmpty()) {
					normalEventListSize = result.size;
					Logger.info(TAG, "onDevEvent >>> getAllRecordList >>> mNormalEventListSize=" + normalEventListSize);
				}
				eventList.addAll(stInfo);
				if (stInfo.size() == 0) {
					queryRecordList();
				}
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
				// Batches accumulate in eventList. A non-empty batch only clears the view's
				// loading flag, and the list is finalized when a batch arrives empty.
				GetAllAlarmListResult result = (GetAllAlarmListResult) devResult;
				List<NumericPair> stInfo = result.stInfo;
				eventList.addAll(stInfo);
				if (stInfo.size() == 0) {
					dismissLoading();
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(searchStartTime * 1000);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					// 只保留所查询当天的事件
					for (int i = 0; i < eventList.size(); i++) {
						Calendar calendar1 = Calendar.getInstance();
						calendar1.setTimeInMillis(Long.parseLong(eventList.get(i).first) * 1000);
						int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
						if (day != day1) {
							eventList.remove(i);
							i--;
						}
					}
					view.onTimelineLoaded(eventList);
					// The new timeline restarts the thumbnail chain from its first event.
					previewIndex = 0;
					previewRequesting = false;
					requestPreview();
				} else {
					view.setLoading(false);
				}

			} else if (devResult.getDevCmd() == DevResult.DevCmd.setLocalStoreCfg) {
				SetLocalStoreCfgResult result = (SetLocalStoreCfgResult) devResult;
				Logger.info(TAG, "onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult=" + result.toString());
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshOldestTime) {
				GetRefreshOldestTimeResult result = (GetRefreshOldestTimeResult) devResult;
				Logger.info(TAG, "onDevEvent >>> getRefreshOldestTime >>> oldestEventTime=" + Long.parseLong(result.oldestTime));
			}
		} else {
			if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
				dismissLoading();
				// Code 1 shows the raw result text, 2 means no video data and 3 means no SD card.
				// Other codes only dismiss the loading state.
				switch (rspCode) {
					case 1:
						showShortToast(devResult.toString());
						break;
					case 2:
						view.showPlayPosition(R.string.no_video_data);
						break;
					case 3:
						view.showPlayPosition(R.string.no_sd_title);
						break;
				}
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
				dismissLoading();
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
				dismissLoading();
				view.setLoading(false);
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshRecordList) {

			} else if (devResult.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
				dismissLoading();
				view.setPlaySuccess(false);
			}
		}
	}

	public int getPlayType() {
		return playType;
	}

	/**
	 * Clears the accumulated records so the reply starts a fresh list. The sequence number sent
	 * here is checked against the face-list reply.
	 */
	public void queryCloudAlarmList() {
		cloudAlarmList.clear();
		deviceManager.getFaceAllCloudAlarmVideoList(cloudDeviceId, "", deviceId + (subDevice == null ? "" : File.separator + subDevice.subId), searchStartTime, searchEndTime, ++cloudListRequestId);
	}
}
