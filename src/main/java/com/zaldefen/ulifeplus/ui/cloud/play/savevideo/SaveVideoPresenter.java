/*
 * Saves a chosen span of playback video to a file, taken either from cloud recordings or from a
 * device's card stream. setExtraInfo must run first: it reads the intent, loads the cloud clip
 * list or builds the stream callback, and caps totalTime, which bounds the minute and second
 * wheels. For cloud playback, saveVideo downloads the clips that cover the span and concatenates
 * them into a temp file. It then trims that file by conversion or by copying frames from a
 * computed keyframe. For card playback, it asks the device to play the span and records the frames
 * as they arrive. Results go through notifySaveResult, which judges success only by whether the
 * output file exists, and detach stops streams and removes an unfinished raw file.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.TfPlayer;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.util.BitUtils;
import app.device2.CommandConnection;
import codec.FrameType;
import codec.RecordEventType;
import app.device.model.AvFrame2;
import logging.Logger;
import device.DeviceManager;
import player.CloudPlayer;
import player.CloudPlayerImpl;
import app.ui.DevicePresenter;
import device.DeviceSettings;
import app.misc.CloudFileDownloadTask;
import app.misc.DateUtils;
import app.misc.FileUtils;
import app.misc.Prefs;
import app.misc.RawFileWriter;

public class SaveVideoPresenter extends DevicePresenter<SaveVideoView> {

    private final static String TAG = "CloudSaveVideoPresenter";
    /**
     * Upper bound in seconds on the span that can be saved: 600 for cloud playback, lowered to 30
     * by setExtraInfo for card playback, and applied by computeTotalTime.
     */
    private int maxRecordTime = 600;
    private List<CloudPlayInfo> cloudPlayInfoList;//云存回放信息
    /**
     * The default selection is 0 minutes 20 seconds; saveVideo adds them as minute*60+second, so 1
     * and 5 give 65 seconds.
     */
    private int selectedMinute = 0;
    private int selectedSecond = 20;
    private int totalTime; //一个录像事件的总时长
    /**
     * 0 means cloud playback and any other value means card playback; every branch in this class
     * compares it only with 0.
     */
    private int backPlayMode;
    /**
     * Start of the save in epoch seconds, as the formatters multiply it by 1000 for Date; it is
     * sent to the device and used for the seek offset into cloud clips.
     */
    private long indicateTime;
    private long cameraEventStartTime;
    private long cameraEventEndTime;
    private Device device;
    /**
     * Created lazily by convertVideo and reused across saves; saveVideo stops it and cancelTasks
     * releases it.
     */
    private CloudPlayer recorder;
    private File saveFile; //实际保存的文件
    private File tempFile; //临时文件
    private CloudFileDownloadTask fileDownloader;
    /**
     * Reset by downloadFile and compared with the number of selected clips to know when every
     * download has arrived.
     */
    private int downloadedCount = 0; //下载成功的文件数
    private Device.SubDevice subDevice;
    private CommandConnection connection;
    private String savedPath;//实际保存的文件路径
    private boolean saveSucceeded; //如果保存成功，回到前台时弹出toast提示，防止先保存成功，然后保存toast提示看不见。
    private TfPlayer tfPlayer;
    private DeviceSettings streamCallback;
    /**
     * Set by the raw stream callback from the int at byte offset 4 of each frame.
     */
    int frameType;
    boolean supportRecord; //true=新版转码；false=旧版解码;

    /**
     * When false, setExtraInfo replaces indicateTime with the first cloud clip's start or with the
     * camera event start.
     */
    protected boolean keepIndicateTime = true; //使用原来的选择时间，而不是录像事件的起始时间

    /**
     * 根据回放模式（TF/CLOUD）的不同，进行保存前的准备
     */
    public void saveVideo(String fileName) {

        Logger.debug(TAG, "saveVideo >>> saveName=" + fileName);

        // An empty name stops the save with a toast before anything is dismissed or deleted.
        if (TextUtils.isEmpty(fileName)) {
            showShortToast(activity.getString(R.string.title_name_is_empty_notice));
            return;
        }

        dismissAll();
        // Cleared so that a result from an earlier save cannot make onResumed finish the screen.
        saveSucceeded = false;

        Logger.debug(TAG, "saveVideo >>> mBackPlayMode=" + backPlayMode);

        File dir = FileUtils.getSaveDir(UserInfo.getUserName(), deviceId);
        String savePath = dir.getAbsolutePath() + File.separator + fileName;
        // The converting path writes name.mp4 and the raw-frame path writes nameH265.mp4.
        saveFile = new File((savePath + (supportRecord ? ".mp4" : "H265.mp4")));

        int duration = selectedMinute * 60 + selectedSecond;
        // An old file with the same name is removed, so the existence check in notifySaveResult
        // only sees output from this save.
        if (saveFile.exists()) {
            FileUtils.deleteFile(saveFile);
        }

        // Cloud playback: any running download and conversion are stopped before a new download
        // starts.
        if (backPlayMode == 0) {

            if (fileDownloader != null) {
                fileDownloader.cancel();
            }

            if (recorder != null) {
                recorder.stop();
            }

            downloadFile(saveFile, duration);

        } else {

            // The connection is opened and the stream started only once per presenter; later saves
            // reuse it, and detach stops it with the same callback.
            if (connection == null) {
                connection = device.getConnection();
                int currentTime = (int) (System.currentTimeMillis() / 1000);
                // Hour offset of the default zone shifted by 24, so UTC+8 gives 32 and UTC-5 gives
                // 19; integer division truncates, so UTC+5:30 gives 29.
                int timeZone = 24 + TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
                String streamPsw = device.getStreamPsw();
                connection.startVideo(channel, 4, streamPsw, currentTime, timeZone,
                        supportRecord ? tfPlayer : streamCallback);
            }

            //开始录制
            if (supportRecord) {
                // The card player records the incoming stream into saveFile, and its
                // TF_RECORD_FINISH callback reports the result.
                tfPlayer.startVideo();
                tfPlayer.setFilePath(saveFile.getAbsolutePath(), 1);
            } else if (!RawFileWriter.open(saveFile.getAbsolutePath())) {
                notifySaveResult(saveFile);
                return;
            }

            // Tells the device where to start and how long to play; product type 2 is sent 1
            // instead of the duration, and the sub-device id or an empty string is added.
            if (device.productType == 2) {
                deviceSession.setLocalStoreCfg(channel, (int) indicateTime, 2, 1, subDevice != null ? subDevice.subId : "");
            } else {
                deviceSession.setLocalStoreCfg(channel, (int) indicateTime, 2, duration, subDevice != null ? subDevice.subId : "");
            }
        }
    }

    public void setSelectedMinute(String time) {
        // Integer.parseInt throws NumberFormatException on non-numeric text; unlike
        // setSelectedSecond this does not refresh the time text, which reloadSecondWheelViewData
        // does along with resetting the second.
        selectedMinute = Integer.parseInt(time);
    }

    public void setSelectedSecond(String time) {
        // Also throws NumberFormatException on non-numeric text.
        selectedSecond = Integer.parseInt(time);
        view.setTimeText(formatSelectedTime());
    }

    /**
     * Must run before the wheel and save methods: it loads the device, mode and times, builds the
     * source-specific objects and sets totalTime, which those methods read.
     */
    public void setExtraInfo(Intent intent) {
        supportRecord = intent.getBooleanExtra("isSupportRecord", true);
        backPlayMode = intent.getIntExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", 0);
        indicateTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", 0);
        cameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        // A missing end time defaults to 20.
        cameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20);
        device = DeviceManager.getInstance().getDevice(deviceId);

        Logger.debug(TAG, "setExtraInfo >>> mBackPlayMode=" + backPlayMode + " >>> mIndicateTime=" + indicateTime + " >>> mCameraEventStartTime=" + cameraEventStartTime + " >>> mCameraEventEndTime=" + cameraEventEndTime + " >>> mTotalTime=" + totalTime);

        if (backPlayMode == 0) {
            // Cloud clips arrive as JSON in preferences; this method and downloadFile expect the
            // list to be present and non-empty.
            String cloudPlayInfoListJson = Prefs.getString("EXTRA_CLOUD_PLAY_INFO", null);
            Gson gson = new Gson();
            java.lang.reflect.Type listType = new TypeToken<List<CloudPlayInfo>>() {
            }.getType();
            cloudPlayInfoList = gson.fromJson(cloudPlayInfoListJson, listType);

            Logger.debug(TAG, "setExtraInfo >>> mCloudPlayInfoList.size()=" + cloudPlayInfoList.size());
            if (!keepIndicateTime) {
                indicateTime = cloudPlayInfoList.get(0).getStartTime();
            }
        } else {
            // The sub-device on this channel supplies the subId sent with the store config in
            // saveVideo.
            subDevice = device.findSubDeviceByChannel(channel);

            if (!keepIndicateTime) {
                indicateTime = cameraEventStartTime;
            }

            // Card saves are capped at 30 seconds.
            maxRecordTime = 30;

            //新版转码
            if (supportRecord) {
                (tfPlayer = new TfPlayer(device.productType) {
                    @Override
                    public void onRecordData(RecordEventType eventType, long data, long channel) {

                    }

                    @Override
                    public void onPlayerState(FrameType decType, byte[] data, String time) {
                        Logger.debug(TAG, "onTFCallbackEvent >>> decType=" + decType);
                        // Only TF_RECORD_FINISH is handled: playback stops and the file is
                        // reported; the other player callbacks do nothing.
                        switch (decType) {
                            case TF_RECORD_FINISH:
                                stopVideo();
                                if (saveFile != null) {
                                    notifySaveResult(saveFile);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onStreamInfo(int type, int width, int height) {

                    }

                    @Override
                    public void onResolutionChanged(int resolution) {

                    }

                    @Override
                    public void onFirstFrame() {

                    }
                }).setStreamType(VideoPlayView.StreamType.TFRecStream);
            }

            //旧版解码
            else {
                streamCallback = new DeviceSettings() {
                    @Override
                    public void onFrameData(String devId, AvFrame2 avFrame) {
                        // The frame type is the int at byte offset 4 of the frame buffer; types 9,
                        // 10, 52 and 8 are appended to the raw file, 11 ends the recording, and
                        // all others are dropped.
                        frameType = BitUtils.readInt(avFrame.data, 4);
                        Logger.debug("VideoPlay_H265", "nFrameType=" + frameType);
                        switch (frameType) {
                            case 9:
                            case 10:
                            case 52:
                            case 8:
                                // A failed write deletes the partial file, which the existence
                                // check in notifySaveResult then treats as failure.
                                if (!RawFileWriter.write(avFrame.data, avFrame.dataLen)) {
                                    FileUtils.deleteFile(saveFile);
                                }
                                break;

                            case 11://录像结束
                                RawFileWriter.close();

                                if (saveFile != null) {
                                    notifySaveResult(saveFile);
                                }

                                break;
                        }
                    }
                };
            }
        }

        // Span from the start point to the event end, then capped: on a card with indicateTime
        // 1000 and end 1100, 100 becomes 30; with end 1010 it stays 10 and computeTotalTime lowers
        // a 20-second selection to 10.
        totalTime = (int) (cameraEventEndTime - indicateTime);
        computeTotalTime();
    }

    public String formatIndicateTime() {
        // Times are in seconds, scaled to milliseconds for Date, and formatted in the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd");
        Date startDate = new Date(indicateTime * 1000);
        return DateUtils.format(startDate, sdf);
    }

    /**
     * 加载默认的分钟和秒视图选择框数据
     */
    public synchronized void loadDefaultWheelViewData() {
        // Minutes run from 0 through totalTime/60, at most 10: totalTime 600 gives 0 to 10, and 30
        // gives only 0.
        int minuteNum = Math.min(totalTime / 60, 10);
        List<String> minuteValues = new ArrayList<>();
        List<String> secondValues = new ArrayList<>();

        Logger.debug(TAG, "loadDefaultWheelViewData >>> maxMinute=" + minuteNum);

        for (int i = 0; i <= minuteNum; i++) {
            minuteValues.add(String.valueOf(i));
        }

        // Zero seconds is excluded only while the minute is 0, so a 0:00 span cannot be chosen.
        int minSecond = (selectedMinute == 0 ? 1 : 0);
        // The upper bound is exclusive: with minute 0, totalTime 30 gives seconds 1 to 30;
        // totalTime 0 gives 1 and 1, which the next step widens so the list holds just 1.
        int maxSecond = Math.min(totalTime + 1, 60);

        if (minSecond == maxSecond) {
            ++maxSecond;
        }

        Logger.debug(TAG, "loadDefaultWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);

        for (int i = minSecond; i < maxSecond; i++) {
            secondValues.add(String.valueOf(i));
        }

        // indexOf returns -1 when the selected value is not in its list.
        view.setWheelData(minuteValues, secondValues, minuteValues.indexOf(String.valueOf(selectedMinute)), secondValues.indexOf(String.valueOf(selectedSecond)));
        view.setTimeText(formatSelectedTime());
    }

    /**
     * 根据选择的分钟数，调整秒视图选择框内的数据
     */
    public synchronized void reloadSecondWheelViewData() {

        // Seconds left after the chosen minutes: totalTime 600 with minute 10 gives 1, so only 0
        // is offered; minute 9 gives 61, capped to 60 for 0 to 59.
        int maxSecond = totalTime + 1 - selectedMinute * 60;

        if (maxSecond > 60) {
            maxSecond = 60;
        }

        int minSecond = (selectedMinute == 0 ? 1 : 0);

        // Changing the minute always resets the second to the lowest allowed value: 1 for minute
        // 0, 0 otherwise.
        selectedSecond = minSecond;
        List<String> secondValues = new ArrayList<>();

        if (minSecond == maxSecond) {
            ++maxSecond;
        }

        Logger.debug(TAG, "reloadSecondWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);

        for (int i = minSecond; i < maxSecond; i++) {
            secondValues.add(String.valueOf(i));
        }

        view.setSecondWheelData(secondValues, secondValues.indexOf(String.valueOf(selectedSecond)));

        view.setTimeText(formatSelectedTime());
    }

    /**
     * 云存回放时停止下载和转码，并删除临时文件
     */
    public void cancelTasks() {
        // Only cloud playback has a download, a converter and a temp file; card saves are cleaned
        // up in detach.
        if (backPlayMode == 0) {
            if (fileDownloader != null) {
                fileDownloader.cancel();
            }

            if (recorder != null) {
                recorder.release();
            }

            if (tempFile != null) {
                FileUtils.deleteFile(tempFile);
            }
        }
    }

    /**
     * Builds a name such as CLOUD-<device name>-HHmmss-MM-dd-yyyy-65S, with the time from
     * indicateTime and the seconds from the current selection; card playback uses TF instead of
     * CLOUD.
     */
    public String buildSaveFileName() {
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append((backPlayMode == 0 ? "CLOUD" : "TF"));
        nameBuilder.append("-");
        nameBuilder.append(device != null ? device.deviceName : activity.getString(R.string.old_device));
        // The hyphens in the pattern are literal, so the time and date segments come out already
        // separated.
        nameBuilder.append(DateUtils.format(new Date(indicateTime * 1000), new SimpleDateFormat("-HHmmss-MM-dd-yyyy")));
        nameBuilder.append("-");
        nameBuilder.append((selectedMinute * 60 + selectedSecond));
        nameBuilder.append("S");
        return nameBuilder.toString();
    }

    private String formatSelectedTime() {
        return String.format("%02d:%02d", selectedMinute, selectedSecond);
    }

    private void computeTotalTime() {

        // Caps the span at maxRecordTime and pulls a larger selected second down to it;
        // selectedMinute is not adjusted here.
        if (totalTime >= maxRecordTime) {
            totalTime = maxRecordTime;
        }

        if (totalTime < selectedSecond) {
            selectedSecond = totalTime;
        }

        Logger.debug(TAG, "computeTotalTime >>> totalTime >>> " + totalTime);
    }

    /**
     * 下载保存所选时间的视频文件
     *
     * @param totalTime 选择的录像时间长度
     */
    private void downloadFile(final File saveFile, final int totalTime) {
        downloadedCount = 0;

        Logger.debug(TAG, "downloadFile >>> mCloudPlayInfoList.size()=" + cloudPlayInfoList.size());
        Logger.debug(TAG, "downloadFile >>> mIndicateTime=" + indicateTime);
        Logger.debug(TAG, "downloadFile >>> totalTime=" + totalTime);

        int index = -1;


        // Takes clips from the start of the list up to the first whose end lies at least the
        // duration after indicateTime: with indicateTime 1000, duration 80 and ends 1030, 1060,
        // 1090, the third gives 90 ≥ 80, so index is 3 and all three are taken.
        for (int i = 0; i < cloudPlayInfoList.size(); i++) {
            CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(i);

            Logger.debug(TAG, "downloadFile >>> cloudPlayInfo.getStartTime()=" + cloudPlayInfo.getStartTime() + " >>> cloudPlayInfo.getEndTime()=" + cloudPlayInfo.getEndTime());
            Logger.debug(TAG, "downloadFile >>> (cloudPlayInfo.getEndTime() - mIndicateTime)=" + (cloudPlayInfo.getEndTime() - indicateTime));

            if (cloudPlayInfo.getEndTime() - indicateTime >= totalTime) {
                index = i + 1;
                break;
            }
        }

        Logger.debug(TAG, "downloadFile >>> index=" + index + " >>> mCloudPlayInfoList.size()=" + cloudPlayInfoList.size());

        // subList is a view of cloudPlayInfoList holding entries 0 to index-1; if no clip reaches
        // far enough, index stays -1 and subList throws IndexOutOfBoundsException.
        final List<CloudPlayInfo> selected = cloudPlayInfoList.subList(0, index);

        Logger.debug(TAG, "downloadFile >>> totalTime=" + totalTime);
        // Only logged.
        long ListTotalTime = selected.get(selected.size() - 1).getEndTime() - selected.get(0).getStartTime();
        Logger.debug(TAG, "downloadFile >>> index=" + index + " >>> ListTotalTime=" + ListTotalTime);

        // Each successful download is counted and the merge starts once every selected clip has
        // arrived; a failure reports at once, which shows the failure toast because saveFile does
        // not exist yet.
        fileDownloader = new CloudFileDownloadTask(null, selected, new CloudFileDownloadTask.OnFileDownloadListener() {

            @Override
            public boolean onFileDownload(boolean success, CloudPlayInfo playInfo) {
                if (success) {
                    downloadedCount++;
                    if (downloadedCount == selected.size()) {
                        mergeFile(saveFile, totalTime, selected);
                    }
                    return true;
                } else {
                    notifySaveResult(saveFile);
                    return false;
                }
            }
        });

        fileDownloader.start();
    }

    /**
     * Loads the whole file into memory in 10 KB reads; returns null if opening or reading fails,
     * while errors on close are only printed.
     */
    private byte[] readFileBytes(File file) {
        Logger.debug(TAG, "getDataFromFile >>> path=" + file.getAbsolutePath());
        InputStream inStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] buffer = new byte[10 * 1024];
        int len = -1;
        byte[] data = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            inStream = new FileInputStream(file);
            while ((len = inStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return data;
    }

    /**
     * 合并下载好的文件，然后发送转码
     */
    private void mergeFile(final File saveFile, final int SelectedTotalTime, final List<CloudPlayInfo> selected) {
        // Concatenates the raw bytes of the selected clips, in list order, into temp.mp4 in the
        // temp directory, replacing any earlier temp file; clips whose local file is missing are
        // skipped.
        final String dir = FileUtils.getTempDirPath(UserInfo.getUserName(), deviceId);
        tempFile = new File(dir + File.separator + "temp.mp4");

        Logger.debug(TAG, "mergeFile >>> saveFile.getAbsolutePath()=" + saveFile.getAbsolutePath());
        Logger.debug(TAG, "mergeFile >>> mTempFile.getAbsolutePath()=" + tempFile.getAbsolutePath());

        //seekTime 为指定开始时间相对第一个文件起始时间的偏移
        int seekTime = (int) (indicateTime - selected.get(0).getStartTime());

        // With indicateTime 1000 and a first clip starting at 990, seekTime is 10.
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;

        try {
            outputStream = new FileOutputStream(tempFile);
            for (int i = 0; i < selected.size(); i++) {
                CloudPlayInfo cloudPlayInfo = selected.get(i);
                File file = new File(cloudPlayInfo.getFilePath());

                if (FileUtils.isFileExists(file)) {
                    byte[] data = readFileBytes(file);
                    // An unreadable clip aborts the merge and deletes the temp file, so the
                    // existence check below reports failure.
                    if (data == null) {
                        throw new IOException("Unable to read " + file.getAbsolutePath());
                    }
                    if (data != null) {
                        outputStream.write(data);
                        outputStream.flush();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            FileUtils.deleteFile(tempFile);
            e.printStackTrace();
        } catch (IOException e) {
            FileUtils.deleteFile(tempFile);
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // With a temp file, the new path converts it from seekTime for the selected duration and
        // the old path copies frames itself; without one the save fails at once.
        if (FileUtils.isFileExists(tempFile)) {
            if (supportRecord) {
                convertVideo(tempFile, saveFile, seekTime, SelectedTotalTime);
            } else {
                // The old path skips frames up to the (seekTime/3)-th type-1 frame, then copies
                // that frame and everything after it to the end of the temp file: seekTime 10
                // gives 3, so three type-1 frames are skipped and copying starts at the fourth.
                int frameIndex = 0;

                byte[] head;
                int framelen;
                byte[] fileData;
                //从第 seekTime/3 个I帧开始写入
                int OneFrame = seekTime / 3;

                try {
                    outputStream = new FileOutputStream(saveFile);
                    inputStream = new FileInputStream(tempFile);

                    boolean isBeginI = false;
                    head = new byte[32];
                    // Each record is a 32-byte header, holding the frame type as an int at offset
                    // 4 and the payload length as an int at offset 28, followed by the payload.
                    while (inputStream.read(head) != -1) {
                        int frameType = BitUtils.readInt(head, 4);

                        framelen = BitUtils.readInt(head, 28);
                        fileData = new byte[framelen];


                        if (frameType == 1) {
                            if (frameIndex >= OneFrame) {
                                isBeginI = true;
                            }
                            frameIndex++;
                        }

                        if (isBeginI) {
                            outputStream.write(head);
                            inputStream.read(fileData);
                            outputStream.write(fileData);
                        } else {
                            // Payloads before the start are still read so that the next read lands
                            // on a header.
                            inputStream.read(fileData);
                        }
                    }
                } catch (FileNotFoundException e) {
                    FileUtils.deleteFile(saveFile);
                    e.printStackTrace();
                } catch (IOException e) {
                    FileUtils.deleteFile(saveFile);
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reports saveFile, which exists unless the copy failed and deleted it.
                notifySaveResult(saveFile);
            }


        } else {
            notifySaveResult(saveFile);
        }
    }

    /**
     * 视频转码
     *
     * @param inputPath  源文件路径
     * @param outputFile 目标文件路径
     * @param seekTo     指定开始播放的时间
     * @param time       录制时长
     */
    private void convertVideo(final File inputPath, final File outputFile, final int seekTo, final int time) {
        // Clears the target first so that only the converter's output passes the existence check.
        FileUtils.deleteFile(outputFile);
        if (recorder == null) {
            recorder = new CloudPlayerImpl();
        }

        recorder.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecordEventType eventType, long data, long flag) {
                Logger.e(TAG, "recCallBack >>> type = " + eventType + ";data=" + data + ";flag=" + flag);
                // Only AVRetPlayRecRecordFinish reports a result; other events are only logged.
                switch (eventType) {
                    case AVRetPlayRecRecordFinish: //结束
                        notifySaveResult(outputFile);
                        break;
                }
            }
        });

        Logger.debug(TAG, "convertVideo >>> seekTo=" + seekTo);
        Logger.debug(TAG, "convertVideo >>> totalTime=" + time);

        recorder.startRecord(inputPath.getAbsolutePath(), outputFile.getAbsolutePath(), seekTo, time);
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }

    @Override
    public void detach() {
        // Only the raw-frame path leaves a partial file to remove; for card playback the writer is
        // closed before the delete.
        if (!supportRecord && !saveSucceeded) {
            if (saveFile != null) {
                if (backPlayMode != 0) {
                    RawFileWriter.close();
                }
                try {
                    saveFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Card playback stops the stream with the same callback given to startVideo, then stops
        // the card player.
        if (backPlayMode != 0) {
            if (connection != null) {
                connection.stopVideo(channel, 4, supportRecord ? tfPlayer : streamCallback);
            }
            if (supportRecord) {
                tfPlayer.stopVideo();
            }
        }

        super.detach();
    }

    @Override
    public void onResumed() {
        super.onResumed();

        // If the save finished while the screen was hidden, the toast is shown again and the
        // activity is finished after one second, unless it is already finishing.
        if (saveSucceeded) {
            showLongToast(activity.getString(R.string.save_video_path) + savedPath);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from the download, conversion and stream
     * callbacks. Success means only that the file exists: its path is kept, it is scanned into the
     * media library and its path is shown; otherwise it is deleted and a failure toast is shown.
     * Either way the screen is backed out.
     */
    private void notifySaveResult(final File file) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();

                if (FileUtils.isFileExists(file)) {
                    savedPath = file.getAbsolutePath();
                    saveSucceeded = true;
                    FileUtils.scanFile(activity, file.getAbsolutePath());
                    showLongToast(activity.getString(R.string.save_video_path) + file.getAbsolutePath());

                } else {
                    showShortToast(activity.getString(R.string.message_save_failed));
                    FileUtils.deleteFile(file);
                }
                activity.onBackPressed();
            }
        });
    }
}
