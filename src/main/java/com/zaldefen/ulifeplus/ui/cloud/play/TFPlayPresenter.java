/*
 * Drives playback of recordings stored on a device. It fetches a time range into a local mp4,
 * lists records over a window and picks one, deletes ranges on the device, and marks files as
 * kept. initPlayer must run first to set device and player. playRecord then reuses a cached file
 * or opens the device connection and streams into saveFile, and the player's record-finish
 * callback hands that file to the view. Device replies reach onDevResult, which pages through the
 * record and alarm lists, chooses the nearest record, and reports deletes and storage errors.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Dialog;
import android.os.Handler;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.zaldefen.media.player.TfPlayer;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;

import codec.FrameType;
import codec.RecordEventType;
import app.device2.CommandConnection;
import logging.Logger;
import device.DeviceManager;
import app.misc.ErrorMessages;
import app.misc.FileUtils;
import app.device.model.NumericPair;
import app.ui.DevicePresenter;
import widget.TipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TFPlayPresenter extends DevicePresenter<PlayControl> {
    /**
     * Static, so request numbers increase across every instance in the process, and each list
     * request takes the next one.
     */
    private static int requestSeq;
    private File saveFile;
    public Device.SubDevice subDevice;
    private CommandConnection connection;
    /**
     * Record and alarm pairs, with start and end as numeric strings, appended to by every list
     * reply.
     */
    public List<NumericPair> recordList = new ArrayList<>();
    public boolean saved = false;
    public long queryStart = -1;
    public long queryEnd = -1;
    private TfPlayer player;
    private Device device;
    /**
     * Alarm-list replies seen since the last reset; zero marks the first one.
     */
    int resultCount = 0;
    /**
     * Set once a record has been chosen from the lists, so later replies do not start a second
     * playback.
     */
    private boolean recordPicked = false;

    private void handleRecordFinished(final File file) {
        // The finish callback comes from the player, so the view update moves to the UI thread. A
        // file that fails isValidFile is deleted instead of shown.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TFPlayPresenter.this.dismissLoading();
                if (FileUtils.isValidFile(file)) {
                    FileUtils.scanFile(activity, file.getAbsolutePath());
                    Logger.debug("TFPlayPresenter", "mSaveFile.getAbsolutePath()=" + saveFile.getAbsolutePath());
                    view.showMessage(saveFile.getAbsolutePath());
                } else {
                    FileUtils.deleteFile(file);
                }
            }
        });
    }

    public void queryRecords(long start, long end) {
        // Resets paging state and stores the window before sending both list requests, whose
        // replies arrive in onDevResult. A device without a sub-device sends an empty sub id.
        dismissAll();
        subDevice = device.findSubDeviceByChannel(channel);
        queryStart = start;
        queryEnd = end;
        resultCount = 0;
        recordPicked = false;
        deviceSession.getAllAlarmList(channel, ++requestSeq, String.valueOf(start), String.valueOf(end), subDevice == null ? "" : subDevice.subId);
        deviceSession.getAllRecordList(channel, ++requestSeq, String.valueOf(start), String.valueOf(end), subDevice != null ? subDevice.subId : "");
    }

    public void initPlayer() {
        Handler handler = new Handler();
        device = DeviceManager.getInstance().findDeviceById(deviceId);
        // Only the record-finish frame is acted on, and only after playRecord has set saveFile.
        player = new TfPlayer(device.productType) {
            @Override
            public void onPlayerState(final FrameType decType, final byte[] data, final String aiInfo) {
                Logger.debug("TFPlayPresenter", "onTFCallbackEvent >>> decType=" + decType + "  data=" + data + "  aiInfo=" + aiInfo);
                if (decType == FrameType.TF_RECORD_FINISH) {
                    if (saveFile != null) {
                        handleRecordFinished(saveFile);
                        return;
                    }
                }
            }

            @Override
            public void onStreamInfo(int frameType, int acodec, int frameRate) {

            }

            @Override
            public void onFirstFrame() {

            }

            @Override
            public void onResolutionChanged(int mode) {

            }

            @Override
            public void onRecordData(RecordEventType type, long startTime, long endTime) {

            }
        };
        player.setStreamType(VideoPlayView.StreamType.TFRecStream);
        view.getPlayer();
    }

    public void download() {
        saved = true;
        // Setting saved first keeps the cached file when the screen closes. The success tip is
        // dismissed after 4 seconds if the activity is still alive.
        if (saveFile != null && FileUtils.isValidFile(saveFile)) {

            downloadDialog = TipDialog.show(activity, activity.getString(R.string.download_success));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing() && downloadDialog != null) {
                        downloadDialog.dismiss();
                        downloadDialog = null;
                    }

                }
            }, 4 * 1000);
        } else {
            showShortToast(activity.getString(R.string.message_save_failed));
        }

    }

    Dialog downloadDialog;

    public void playRecord(long start, long end) {
        subDevice = device.findSubDeviceByChannel(channel);
        // The cache path is the record folder for the user and device, plus the sub id when
        // present, with the start second as the file name, so start 1000 gives 1000.mp4.
        String path = FileUtils.getRecordDir(UlifeplusApp.instance.userInfo.userName, deviceId + (subDevice == null ? "" : File.separator + subDevice.subId)) + File.separator + start + ".mp4";
        saveFile = new File(path);

        // Files of 200 bytes or less count as not cached and are fetched again.
        if (saveFile.exists() && saveFile.length() > 200) {
            saved = true;
            view.showMessage(saveFile.getAbsolutePath());
            return;

        }

        // The connection is opened once per presenter and reused by later calls.
        if (connection == null) {
            connection = device.getConnection();
            int startTime = (int) (System.currentTimeMillis() / 1000L);
            // Raw offset in whole hours plus 24: UTC+8 gives 32 and UTC-5 gives 19. Partial hours
            // are truncated, so UTC+5:30 gives 29.
            int timeZoneOffset = 24 + TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
            connection.startVideo(channel, 4, device.getStreamPsw(), startTime, timeZoneOffset, player);
        }
        player.startVideo();
        // The player writes the stream into saveFile. setLocalStoreCfg then asks the device for
        // start and the second argument, which callers pass as a length, both cast to int.
        player.setFilePath(saveFile.getAbsolutePath(), 1);
        if (device.productType == 2) {
            deviceSession.setLocalStoreCfg(channel, (int) start, 2, (int) end, subDevice != null ? subDevice.subId : "");
        } else {
            deviceSession.setLocalStoreCfg(channel, (int) start, 2, (int) end, subDevice != null ? subDevice.subId : "");
        }

    }

    public void releasePlayer() {
        // Stops the device stream only if playRecord opened a connection, then stops and frees the
        // player.
        if (connection != null) {
            connection.stopVideo(channel, 4, player);
        }
        player.stopVideo();
        player.release();
        player = null;
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        // A successful record-list page is appended. An empty page triggers another alarm-list
        // request, and an empty alarm reply is what picks a record.
        if (result.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
            if (result.getResponseCode() == 0) {
                GetAllRecordListResult list = (GetAllRecordListResult) result;
                final List<NumericPair> pairList = list.stInfo;
                recordList.addAll(pairList);
                if (pairList.size() == 0) {
                    requestRecordList();
                }
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
            GetAllAlarmListResult list = (GetAllAlarmListResult) result;
            final List<NumericPair> pairs = list.stInfo;
            recordList.addAll(pairs);
            if (pairs.size() == 0) {
                // Picking happens on the first empty alarm page that finds a non-empty list with a
                // success code.
                if (!recordPicked && recordList.size() > 0 && result.getResponseCode() == 0) {
                    recordPicked = true;

                    // Pick the record whose start time is closest to the queried start
                    long m = -1;
                    int rightIndex = 0;
                    // Ties keep the earlier entry because the comparison is strict. With
                    // queryStart 1000 and starts 900, 1100 and 1050 the differences are 100, 100
                    // and 50, so index 2 wins.
                    for (int i = 0; i < recordList.size(); i++) {
                        NumericPair p = recordList.get(i);
                        long start = Long.parseLong(p.first);
                        long temp = Math.abs(start - queryStart);
                        if (m == -1 || m > temp) {
                            rightIndex = i;
                            m = temp;
                        }
                    }

                    NumericPair pair = recordList.get(rightIndex);
                    long start = Long.parseLong(pair.first);
                    long end = Long.parseLong(pair.second);
                    // The chosen bounds replace the query window, which the delete button later
                    // uses.
                    queryStart = start;
                    queryEnd = end;
                    playRecord(start, end - start);
                }
            }
            // An error, or an empty first alarm reply with no record picked, shows the "failed to
            // get video" message.
            if (result.getResponseCode() != 0) {
                view.showMessage(null);
            } else {
                if (resultCount == 0 && pairs.size() == 0 && !recordPicked) {
                    view.showMessage(null);
                }
            }
            resultCount++;
        } else if (result.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
            // Success lets the activity return RESULT_OK and close.
            if (result.getResponseCode() == 0) {
                view.setDownloading(true);
            } else {
                showShortToast(ErrorMessages.getMessage(result.getResponseCode()));
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
            if (result.getResponseCode() != 0) {
                int code = result.getResponseCode();
                // Codes 2 and 3 show the no-data or no-SD dialog, which closes the screen;
                // non-zero codes other than 1, 2 and 3 are ignored.
                switch (code) {
                    case 1:
                        showShortToast(result.toString());
                        break;
                    case 2:
                        view.showPlayPosition(R.string.no_video_data);
                        break;
                    case 3:
                        view.showPlayPosition(R.string.no_sd_title);
                        break;
                }
            }
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {
    }

    /**
     * Clears saved and removes the cached file when it is valid.
     */
    public void deleteSavedFile() {
        saved = false;
        if (saveFile != null) {
            if (FileUtils.isValidFile(saveFile)) {
                Logger.e("deleteFile", "deleteFile");
                saveFile.delete();
            }
        }
    }

    public void deleteRecords(long times[]) {
        // The local copy is removed before the device is asked to delete the times, given as start
        // then end.
        dismissAll();
        deleteSavedFile();
        deviceSession.deleteDeviceRecordFileByTime(channel, times);
    }


    public void requestRecordList() {
        // Resets resultCount so the next alarm reply counts as the first, then asks again for the
        // stored window with the sub id from the last query or play.
        resultCount = 0;
        deviceSession.getAllAlarmList(channel, ++requestSeq, String.valueOf(queryStart), String.valueOf(queryEnd), subDevice == null ? "" : subDevice.subId);
    }

}
