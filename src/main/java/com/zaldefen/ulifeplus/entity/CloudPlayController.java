/*
 * Plays cloud recordings by downloading recorded segments into a local cache directory, one after
 * another, and handing each downloaded file to the main player. A second path downloads one
 * segment at the seek position so the preview player can capture a frame there. Two background
 * handler threads serialize the work: one runs the playback download chain and the timeline
 * updates, the other runs the preview. Player callbacks are posted to those threads as messages. A
 * seek first fills the seek list through the presenter; startToPlay then copies it into the play
 * list, resets the three indices to 0 and starts the chain. Near the end of the list the
 * controller asks the presenter for the segments that follow.
 */
package com.zaldefen.ulifeplus.entity;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.ui.cloud.play.PlayPresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.PlayView;

import codec.RecordEventType;
import logging.Logger;
import app.misc.CloudFileDownloadTask;
import app.misc.DateUtils;
import app.misc.FileUtils;
import player.CloudPlayer;
import player.CloudPlayerImpl;
import app.platform.session.ServerManager;
import task.TaskExecutor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CloudPlayController {
    private final String Tag = CloudPlayController.class.getSimpleName();

    /**
     * The view must already be able to return its video view, since getVideoView is called here.
     * The handler fields are assigned after the callbacks that use them are registered. This works
     * because the callbacks read those fields when they fire, not when they are created.
     */
    public CloudPlayController(PlayPresenter presenter, PlayView view, String filePath, String previewImagePath) {
        mPresenter = presenter;
        mView = view;
        mFileSavePath = filePath;
        mPreviewImageSavePath = previewImagePath;
        mOssInfoTimer = new Timer();

        //预览播放器
        mPreviewGosCloudMediaPlayer = new CloudPlayerImpl();
        // Only the seek-capture event is handled. It shows the preview image path, then asks the
        // preview thread to stop the preview player, so each preview run ends once the capture
        // event arrives.
        mPreviewGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecordEventType type, long data, long flag) {
                if (mStopFlag || mView == null) {
                    return;
                }
                switch (type) {
                    case AVRetPlayRecSeekCapture:
                        if (!mStopFlag && mView != null) {
                            mView.showFileName(mPreviewImageSavePath);
                        }
                        mPreviewHandler.sendEmptyMessage(Action_AVRetPlayRecSeekCapture);
                        break;
                }
            }
        });
        //播放器
        mGosCloudMediaPlayer = mView.getVideoView();
        // Runs on the player's callback thread. Events are packed into messages for the download
        // thread, so index and timeline updates run on the same thread as the download chain.
        mGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecordEventType type, long data, long flag) {
                if (mStopFlag)
                    return;
                Logger.log("timeline", "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag);
                switch (type) {
                    case AVRetPlayRecFinish:
                        mDownloadHandler.sendEmptyMessage(Action_AVRetPlayRecFinish);
                        Logger.log(Tag, "recCallBack >>> AVRetPlayRecFinish >>> mSearchingFlag=" + mSearchingFlag);
                        break;
                    // Both the progress event and the total-time event take the same route; the
                    // event type travels in DataInfo with the value.
                    case AVRetPlayRecTime:
                    case AVRetPlayRecTotalTime:
                        Message message = Message.obtain(mDownloadHandler);
                        message.what = Action_AVRetPlayRecTime;
                        DataInfo dataInfo = new DataInfo();
                        dataInfo.eventType = type;
                        dataInfo.time = data;
                        message.obj = dataInfo;
                        mDownloadHandler.sendMessage(message);
                        break;
                }
            }
        });

        mDownloadHandlerThread = new HandlerThread("download_cloud_ctrl");
        mDownloadHandlerThread.start();
        // Serializes work on the playback side: appending segment batches, restarting playback,
        // reacting to each finished download, and reacting to player finish and progress events.
        mDownloadHandler = new Handler(mDownloadHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Action_addPlayInfoList: {
                        DataInfo dataInfo = (DataInfo) msg.obj;
                        addPlayInfoList_Pri(dataInfo.infos, dataInfo.actionCode, dataInfo.startTime);
                    }
                    break;
                    case Action_startToPlay: {
                        startToPlay_Pri();
                    }
                    break;
                    case Action_onFileDownload: {
                        // On this handler the payload is a Boolean. On the preview handler the
                        // same message code carries a DataInfo.
                        boolean isFileExists = (boolean) msg.obj;
                        if (isFileExists) {
                            // The add index advances only when playNext accepted the file. The
                            // next download starts either way, so downloads run as a chain of one
                            // task at a time.
                            if (playNext(mAddToPlayIndex, getSeekTo())) {
                                mAddToPlayIndex++;
                            }
                        }
                        //下载下一个
                        startDownloadPlayFile();
                    }
                    break;
                    case Action_AVRetPlayRecFinish: {
                        AVRetPlayRecFinish_Pri();
                    }
                    break;
                    case Action_AVRetPlayRecTime: {
                        // Progress events still queued after a stop are dropped, so the timeline
                        // is not moved.
                        if (mStopFlag)
                            return;
                        long data = ((DataInfo) msg.obj).time;
                        RecordEventType type = ((DataInfo) msg.obj).eventType;
                        AVRetPlayRecTime_Pri(type, data);
                    }
                    break;
                }
            }
        };

        mPreviewHandlerThread = new HandlerThread("download_preview_ctrl");
        mPreviewHandlerThread.start();
        // Handles the arrival of seek results, finished preview downloads and capture completion.
        // When playback starts, it cancels the preview download.
        mPreviewHandler = new Handler(mPreviewHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Action_addPlayInfoList: {
                        DataInfo dataInfo = (DataInfo) msg.obj;
                        addPlayInfoList_Pri(dataInfo.infos, dataInfo.actionCode, dataInfo.startTime);
                    }
                    break;
                    case Action_onFileDownload: {
                        DataInfo dataInfo = (DataInfo) msg.obj;
                        if (dataInfo.isFileExists) {
                            long seekTo = getSeekTo();
                            CloudPlayInfo cloudPlayInfo = dataInfo.playInfo;
                            // This is the offset inside the segment, in the same units as the
                            // segment times. For example, a seek to 1000 in a segment that starts
                            // at 995 plays from offset 5 and captures into the preview path.
                            long seekTime = seekTo - cloudPlayInfo.getStartTime();
                            Logger.log(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> seekTime=" + seekTime + " >>> mPreviewImageSavePath=" + mPreviewImageSavePath + ",seekTo=" + seekTo);
                            mPreviewGosCloudMediaPlayer.playAt(cloudPlayInfo.getFilePath(), (int) seekTime, mPreviewImageSavePath);
                            if (mView != null)
                                mView.showResult(true, false, cloudPlayInfo.getFilePath());
                        }
                    }
                    break;
                    case Action_AVRetPlayRecSeekCapture: {
                        if (mPreviewGosCloudMediaPlayer != null)
                            mPreviewGosCloudMediaPlayer.stop();
                    }
                    break;
                    case Action_startToPlay: {
                        if (mStopFlag)
                            return;
                        stopDownloadPreviewFile();
                    }
                    break;
                }
            }
        };
    }

    /**
     * Message payload shared by several message kinds, each of which reads only its own fields.
     * List additions use infos, actionCode and startTime. Player progress uses time and eventType.
     * Preview downloads use isFileExists and playInfo.
     */
    public static class DataInfo {
        public List<CloudPlayInfo> infos = new ArrayList<>();
        public int actionCode;
        public long startTime;

        public long time;
        public RecordEventType eventType;

        public boolean isFileExists;
        public CloudPlayInfo playInfo;
    }

    /**
     * Request kinds passed to the presenter and to addPlayInfoList. ActionCode_Seek's value 0 also
     * serves as the starting index in startToPlay_Pri.
     */
    public static final int ActionCode_Seek = 0;
    public static final int ActionCode_Play = 1;
    public static final int ActionCode_Cut = 2;

    public static final int Preview_FileDownload = 200;
    public static final int Cloud_FileDownload = 201;

    /**
     * Message codes shared by both handlers. The payload type for a code can differ between the
     * two handlers.
     */
    public static final int Action_addPlayInfoList = 100;
    public static final int Action_startToPlay = 101;
    public static final int Action_onFileDownload = 102;
    public static final int Action_AVRetPlayRecTime = 103;
    public static final int Action_AVRetPlayRecFinish = 104;
    public static final int Action_AVRetPlayRecSeekCapture = 105;
    public static final int Action_FileDownload = 106;
    private OSS mOSS;
    private PlayPresenter mPresenter;
    private PlayView mView;
    /**
     * Synchronized because the lists are touched from the caller's thread and from both handler
     * threads. The seek list holds only the latest accepted seek result. The play list grows each
     * time more segments arrive.
     */
    private List<CloudPlayInfo> mCloudPlayInfoPlayList = Collections.synchronizedList(new ArrayList<CloudPlayInfo>());
    private List<CloudPlayInfo> mCloudPlayInfoSeekList = Collections.synchronizedList(new ArrayList<CloudPlayInfo>());
    /**
     * A value of -1 means no seek has been made, and startToPlay_Pri does nothing in that case.
     * mStartMoveTime is set when the first segment starts playing.
     */
    private long mSeekTo = -1, mStartMoveTime = -1;
    /**
     * -1 means the download chain is idle, and startDownloadPlayFile returns at once.
     * mNextDownloadIndex is the next segment to download. mAddToPlayIndex is the next one to hand
     * to the player. mCurrentPlayIndex is the one now playing and moves forward on each finish
     * event.
     */
    private int mNextDownloadIndex = -1, mCurrentPlayIndex = -1, mAddToPlayIndex = -1;
    private String mFileSavePath, mPreviewImageSavePath;
    private Timer mOssInfoTimer;
    /**
     * mStopFlag gates nearly every path. mSearchingFlag stays set while a request for the
     * following segments is outstanding, and it is cleared when a Play list arrives.
     */
    private boolean mStopFlag = false, mSearchingFlag = false;
    /**
     * Each Play batch is capped at 200 segments. A seek to t asks for segments in the window t to
     * t+120. Only PreDownloadFileSize seek segments are downloaded for the preview.
     */
    private final int AddPlayFileMaxNum = 200, SeekSearchTimeDuration = 120, PreDownloadFileSize = 1;
    private CloudPlayer mPreviewGosCloudMediaPlayer, mGosCloudMediaPlayer;
    private CloudFileDownloadTask mPreviewFileDownloadTask, mPlayFileDownloadTask;

    /**
     * While set, finish events do not request more segments. It is cleared when the current index
     * reaches the end of the list, and also on a seek.
     */
    private boolean mBackCurrentTimeFlag = false;
    /**
     * -1 right after a restart, 0 while waiting for the first position, and otherwise the absolute
     * time shown on the timeline.
     */
    private long mTimeLineMoveTime = -1;

    private HandlerThread mPreviewHandlerThread, mDownloadHandlerThread;
    private Handler mPreviewHandler, mDownloadHandler;
    /**
     * Posts view and presenter calls to the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends the message to both threads: the preview thread cancels its download, and the download
     * thread restarts playback.
     */
    public void startToPlay() {
        mPreviewHandler.sendEmptyMessage(Action_startToPlay);
        mDownloadHandler.sendEmptyMessage(Action_startToPlay);
    }

    /**
     * Stops the current download and the player, then drops every message still queued on this
     * thread. Finish and progress events left from the old playback are therefore never applied to
     * the new indices. If a seek exists, the play list is replaced by the seek list and all three
     * indices restart at 0.
     */
    private void startToPlay_Pri() {
        if (mStopFlag)
            return;
        stopDownloadPlayFile();
        mGosCloudMediaPlayer.stop();
        mDownloadHandler.removeCallbacksAndMessages(null);

        if (getSeekTo() != -1) {
            mCloudPlayInfoPlayList.clear();
            mCloudPlayInfoPlayList.addAll(mCloudPlayInfoSeekList);
            mSearchingFlag = false;
            mTimeLineMoveTime = -1;
            mNextDownloadIndex = ActionCode_Seek;
            mAddToPlayIndex = ActionCode_Seek;
            mCurrentPlayIndex = ActionCode_Seek;
            startDownloadPlayFile();
        }
    }

    /**
     * The stop flag is set first, so callbacks already in flight return early. The handler threads
     * keep running, so resumeController can make the controller usable again.
     */
    public void stopController() {
        mStopFlag = true;
        stopDownloadPlayFile();
        stopDownloadPreviewFile();
        mGosCloudMediaPlayer.stop();
        mCloudPlayInfoSeekList.clear();
        mCloudPlayInfoPlayList.clear();
        mDownloadHandler.removeCallbacksAndMessages(null);
        mPreviewHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels the credential-refresh timer and lets both handler threads quit once the messages
     * already due have run. The view and presenter are nulled, so main-thread posts that check
     * mView return without acting.
     */
    public void destroyController() {
        if (mOssInfoTimer != null) {
            mOssInfoTimer.cancel();
            mOssInfoTimer.purge();
        }
        mStopFlag = true;
        mPreviewGosCloudMediaPlayer.release();
        try {
            mDownloadHandlerThread.quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mPreviewHandlerThread.quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopDownloadPlayFile();
        stopDownloadPreviewFile();
        clearCache();
        mCloudPlayInfoSeekList.clear();
        mCloudPlayInfoPlayList.clear();
        mGosCloudMediaPlayer = null;
        mPresenter = null;
        mView = null;
    }

    public void resumeController() {
        mStopFlag = false;
    }

    /**
     * Deletes only the entries directly inside the cache directory, on a background executor.
     * File.delete fails on a non-empty subdirectory.
     */
    private void clearCache() {
        TaskExecutor.getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //清理缓存
                File saveDir = new File(mFileSavePath);
                File[] files = saveDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        });
    }

    /**
     * Runs on the handler thread that matches the action code.
     */
    private void addPlayInfoList_Pri(final List<CloudPlayInfo> list, int actionCode, final long startTime) {
        Logger.log(Tag, "addPlayInfoList >>> actionCode=" + actionCode);
        if (mStopFlag)
            return;
        if (actionCode == ActionCode_Seek) {
            long seekTo = getSeekTo();
            Logger.log(Tag, "addPlayInfoList >>> actionCode=" + actionCode + " >>> startTime=" + startTime + " >>> getSeekTo=" + seekTo + ",size=" + list.size());
            if (list.isEmpty())
                return;
            // Seek replies are kept only when they match the current seek time. For example, after
            // a seek to 1000 and then to 1050, a late reply for 1000 is ignored.
            if (startTime == seekTo) {
                mCloudPlayInfoSeekList.clear();
                mCloudPlayInfoSeekList.addAll(list);
                startDownloadPreviewFile(PreDownloadFileSize);
            }
        } else if (actionCode == ActionCode_Play) {
            // Cleared even for an empty list, so a later finish event can request segments again.
            mSearchingFlag = false;
            if (list.isEmpty())
                return;
            // Evaluated before the append. It is true when every existing segment has already been
            // scheduled, meaning the chain is idle and needs a restart. It is false while the
            // indices are -1.
            boolean startDownload = mNextDownloadIndex >= mCloudPlayInfoPlayList.size();
            // 按照开始时间排序
            Collections.sort(list, new Comparator<CloudPlayInfo>() {
                @Override
                public int compare(CloudPlayInfo o1, CloudPlayInfo o2) {
                    if (o1.getStartTime() > o2.getStartTime())
                        return 1;
                    else if (o1.getStartTime() < o2.getStartTime())
                        return -1;
                    return 0;
                }
            });
            // The batch is sorted first, so the cap keeps the earliest 200 segments.
            mCloudPlayInfoPlayList.addAll(list.size() > AddPlayFileMaxNum ? list.subList(0, AddPlayFileMaxNum) : list);
            Logger.log(Tag, "addPlayInfoList >>> startDownload=" + startDownload);
            if (startDownload) {
                startDownloadPlayFile();
            }
        }
    }


    /**
     * Takes the first n seek segments, where n is capped by the list size. Each finished file is
     * posted to the preview thread together with its segment. The task is started directly as a
     * thread, and the field always refers to the most recent preview task.
     */
    private void startDownloadPreviewFile(int downloadFileSize) {
        if (mStopFlag)
            return;
        downloadFileSize = Math.min(downloadFileSize, mCloudPlayInfoSeekList.size());
        CloudPlayInfo[] cloudPlayInfoArray = new CloudPlayInfo[downloadFileSize];
        for (int i = 0; i < downloadFileSize; i++) {
            cloudPlayInfoArray[i] = mCloudPlayInfoSeekList.get(i);
        }
        mPreviewFileDownloadTask = new CloudFileDownloadTask(null, getDownloadCloudPlayInfoList(cloudPlayInfoArray), new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean isFileExists, CloudPlayInfo cloudPlayInfo) {
                Message message = Message.obtain(mPreviewHandler);
                message.what = Action_onFileDownload;
                DataInfo dataInfo = new DataInfo();
                dataInfo.playInfo = cloudPlayInfo;
                dataInfo.isFileExists = isFileExists;
                message.obj = dataInfo;
                mPreviewHandler.sendMessage(message);
                return true;
            }
        });
        mPreviewFileDownloadTask.start();
    }

    private void startDownloadPlayFile() {
        if (mStopFlag)
            return;
        Logger.log(Tag, "startDownloadPlayFile >>> mNextDownloadIndex=" + mNextDownloadIndex + ",size=" + mCloudPlayInfoPlayList.size());
        if (mNextDownloadIndex == -1) {
            return;
        }
        if (mNextDownloadIndex >= mCloudPlayInfoPlayList.size()) {
            return;
        }
        // The first task covers two segments. Because of the post-increment, it fetches index 0
        // and then index 1, and mNextDownloadIndex ends at 1. The next call therefore starts again
        // at index 1.
        if (mNextDownloadIndex == 0 && mCloudPlayInfoPlayList.size() >= 2) {
            mPlayFileDownloadTask = new CloudFileDownloadTask(null, getDownloadCloudPlayInfoList(mCloudPlayInfoPlayList.get(mNextDownloadIndex++), mCloudPlayInfoPlayList.get(mNextDownloadIndex)), new CloudFileDownloadTask.OnFileDownloadListener() {
                @Override
                public boolean onFileDownload(boolean isFileExists, CloudPlayInfo cloudPlayInfo) {
                    Logger.log(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath());
                    Message message = Message.obtain(mDownloadHandler);
                    message.what = Action_onFileDownload;
                    message.obj = isFileExists;
                    mDownloadHandler.sendMessage(message);
                    return false;
                }
            });
        } else {
            mPlayFileDownloadTask = new CloudFileDownloadTask(null, getDownloadCloudPlayInfoList(mCloudPlayInfoPlayList.get(mNextDownloadIndex++)), new CloudFileDownloadTask.OnFileDownloadListener() {
                @Override
                public boolean onFileDownload(boolean isFileExists, CloudPlayInfo cloudPlayInfo) {
                    Logger.log(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath());
                    Message message = Message.obtain(mDownloadHandler);
                    message.what = Action_onFileDownload;
                    message.obj = isFileExists;
                    mDownloadHandler.sendMessage(message);
                    return true;
                }
            });
        }
        // The task runs on the shared download executor, unlike the preview task.
        startTask(mPlayFileDownloadTask);
    }

    /**
     * Builds the OSS client from temporary credentials: 10 s connect and socket timeouts, 5
     * concurrent requests and 5 retries. A refresh is scheduled at five sixths of the credential
     * lifetime; for example, 3600 s gives 3,000,000 ms, which is 50 minutes. Each call adds one
     * more timer task.
     */
    public void setOssData(Context context, OssInfo ossInfo) {
        OSSLog.disableLog();
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10000); // 连接超时
        conf.setSocketTimeout(10000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(5); // 失败后最大重试次数
        setOSSClient(new OSSClient(context, ossInfo.getEndPoint(), provider, conf));
        long time = ossInfo.getDurationSeconds() * 1000 * 5 / 6;
        mOssInfoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, not through the main handler.
                mPresenter.release();//重新刷新ossInfo data,延迟刷新
            }
        }, time);
    }

    /**
     * Every finish event advances the playing index. In back-to-current-time mode, the only action
     * is to clear that mode once the last segment has finished. Otherwise, near the end of the
     * list it requests the next segments.
     */
    private void AVRetPlayRecFinish_Pri() {
        Logger.log(Tag, "recCallBack >>> AVRetPlayRecFinish >>> mSearchingFlag=" + mSearchingFlag);
        mCurrentPlayIndex++;
        if (!mSearchingFlag) {
            int size = mCloudPlayInfoPlayList.size();
            Logger.log(Tag, "recCallBack >>> AVRetPlayRecFinish >>> size=" + size + " >>> mBackCurrentTimeFlag=" + mBackCurrentTimeFlag);
            if (mBackCurrentTimeFlag) {
                if (mCurrentPlayIndex == size) {
                    Logger.log(Tag, "recCallBack >>> AVRetPlayRecFinish >>> backToCurrentTime >>> mCurrentPlayIndex=" + mCurrentPlayIndex + " >>> mCloudPlayInfoPlayList.size()=" + mCloudPlayInfoPlayList.size());
                    mBackCurrentTimeFlag = false;
                }
            } else {
                Logger.log(Tag, "recCallBack >>> AVRetPlayRecFinish >>> mSearchingFlag=" + mSearchingFlag + " >>> mCurrentPlayIndex=" + mCurrentPlayIndex + " >>> mNextDownloadIndex=" + mNextDownloadIndex + " >>> size=" + size + " >>> Math.abs(size - mCurrentPlayIndex)=" + Math.abs(size - mCurrentPlayIndex));
                // Needs fewer than 3 segments left and every segment already scheduled for
                // download. For example, with size 10 the index becomes 8, |10-8| is 2, and once
                // mNextDownloadIndex is 10 a request is made starting at the end time of segment
                // 9.
                if (!mSearchingFlag && Math.abs(size - mCurrentPlayIndex) < 3 && mNextDownloadIndex >= size) {
                    mSearchingFlag = true;
                    final long startTime = mCloudPlayInfoPlayList.get(size - 1).getEndTime();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.play(ActionCode_Play, startTime, -1);
                        }
                    });
                }
            }
        }
    }


    /**
     * Turns player progress into absolute timeline times. The first event after a restart posts -1
     * and switches into the waiting state (0). Later events use the current segment's start time.
     */
    private void AVRetPlayRecTime_Pri(RecordEventType type, long data) {
        if (mTimeLineMoveTime == -1) {
            Logger.log("play_line", "-1,,,data=" + data + ",mTimeLineMoveTime=" + mTimeLineMoveTime);
            final long moveTime = mTimeLineMoveTime;
            mTimeLineMoveTime = 0;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mView == null)
                        return;
                    mView.updateTime(false, moveTime);
                }
            });
        } else {
            CloudPlayInfo cloudPlayInfo = null;
            int size = mCloudPlayInfoPlayList.size();
            Logger.log("timeline", "recCallBack >>> size =" + size + " >>> mCurrentPlayIndex=" + mCurrentPlayIndex);
            if (mCurrentPlayIndex < size) {
                // 跳过已损坏的文件
                while (mCurrentPlayIndex < size) {
                    cloudPlayInfo = mCloudPlayInfoPlayList.get(mCurrentPlayIndex);
                    Logger.log("timeline", "recCallBack >>> cloudPlayInfo=" + cloudPlayInfo);
                    if (!cloudPlayInfo.isCorrupted())
                        break;
                    Logger.log("timeline", "recCallBack >>> file is Corrupted!!!");
                    cloudPlayInfo = null;
                    mCurrentPlayIndex++;
                }
            }
            Logger.log("play_line", "data=" + data + ",mTimeLineMoveTime=" + mTimeLineMoveTime);
            if (cloudPlayInfo != null) {
                long startTime = cloudPlayInfo.getStartTime();
                long endTime = cloudPlayInfo.getEndTime();
                // The progress value is truncated to int before use.
                int shortData = (int) data;
                // The player reports position 0 while the timeline is waiting. The view list is
                // refreshed and the segment start is marked. The position is also shown at once
                // when the seek landed exactly on the segment start.
                if (shortData == 0 && mTimeLineMoveTime == 0) {
                    final long moveTime = startTime;
                    final long seekTime = getSeekTo() - startTime;
                    mTimeLineMoveTime = 0;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView == null)
                                return;
                            mView.refreshList();
                            mView.updateTime(true, moveTime);
                            if (seekTime == 0)
                                mView.updateTime(false, moveTime);
                        }
                    });
                    Logger.log("timeline", "recCallBack >>> seekTime=" + seekTime);
                } else {
                    Logger.log("timeline", "recCallBack >>> mTimeLineMoveTime =" + mTimeLineMoveTime);
                    // The first nonzero event sets start plus offset; for example, start 1000 and
                    // data 3 gives 1003. After that, each event adds one while the time stays
                    // inside the segment, and it snaps to the segment start once it leaves that
                    // range.
                    if (mTimeLineMoveTime == 0) {
                        mTimeLineMoveTime = startTime + shortData;
                    } else if (mTimeLineMoveTime >= startTime && mTimeLineMoveTime <= endTime) {
                        long newData = mTimeLineMoveTime + 1;
                        mTimeLineMoveTime = newData;
                    } else {
                        mTimeLineMoveTime = startTime;
                    }
                    Logger.log("timeline", "recCallBack >>> mTimeLineMoveTime =" + mTimeLineMoveTime + " date=" + DateUtils.formatDate(new Date(mTimeLineMoveTime * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                    final long moveTime = mTimeLineMoveTime;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView == null)
                                return;
                            mView.updateTime(false, moveTime);
                        }
                    });
                }
            }
        }
    }

    /**
     * Resetting the indices to -1 makes startDownloadPlayFile a no-op until startToPlay_Pri sets
     * them to 0. This method runs on the caller's thread and waits on the current task after
     * cancelling it.
     */
    public void stopDownloadPlayFile() {
        mNextDownloadIndex = -1;
        mAddToPlayIndex = -1;
        mCurrentPlayIndex = -1;
        if (mPlayFileDownloadTask != null) {
            mPlayFileDownloadTask.cancel();
            try {
                mPlayFileDownloadTask.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only cancels the task; it does not wait for it.
     */
    public void stopDownloadPreviewFile() {
        if (mPreviewFileDownloadTask != null) {
            mPreviewFileDownloadTask.cancel();
        }
    }

    /**
     * The list is copied into the payload, so the caller may reuse it. Seek results go to the
     * preview thread and Play results go to the download thread. Any other action code, such as
     * ActionCode_Cut, is dropped.
     */
    public void addPlayInfoList(List<CloudPlayInfo> list, int actionCode, long startTime) {
        DataInfo dataInfo = new DataInfo();
        dataInfo.infos.addAll(list);
        dataInfo.actionCode = actionCode;
        dataInfo.startTime = startTime;
        if (actionCode == ActionCode_Seek) {
            Message message = Message.obtain(mPreviewHandler);
            message.what = Action_addPlayInfoList;
            message.obj = dataInfo;
            mPreviewHandler.sendMessage(message);
        } else if (actionCode == ActionCode_Play) {
            Message message = Message.obtain(mDownloadHandler);
            message.what = Action_addPlayInfoList;
            message.obj = dataInfo;
            mDownloadHandler.sendMessage(message);
        }
    }

    public void saveCapture(String fileName) {
        mGosCloudMediaPlayer.setCapturePath(fileName);
    }

    private void startTask(final Thread thread) {
        TaskExecutor.getDownloadExecutor().execute(thread);
    }

    /**
     * Sets the local path and URL directly on the given segment objects. These are the same
     * objects held in the lists.
     */
    private List<CloudPlayInfo> getDownloadCloudPlayInfoList(CloudPlayInfo... cloudPlayInfoArray) {
        List<CloudPlayInfo> infoList = new ArrayList<>();
        for (CloudPlayInfo cloudPlayInfo : cloudPlayInfoArray) {
            setPlayUrlAndPath(cloudPlayInfo, true);
            infoList.add(cloudPlayInfo);
        }
        return infoList;
    }

    /**
     * Index 0 starts playback at the seek offset. Any other index is appended to the running
     * player, and a rejected append marks the segment as corrupted. Returns true only for a valid
     * local file.
     */
    private boolean playNext(int addToPlayIndex, long seekTo) {
        if (mStopFlag)
            return false;
        if (addToPlayIndex >= mCloudPlayInfoPlayList.size()) {
            return false;
        }
        CloudPlayInfo cloudPlayInfo = mCloudPlayInfoPlayList.get(addToPlayIndex);
        if (addToPlayIndex == -1) {
            return false;
        }
        File playFile = new File(cloudPlayInfo.getFilePath());
        Logger.log(Tag, "playNext >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> file.length=" + playFile.length());
        if (FileUtils.isValidFile(playFile)) {
            if (mView != null)
                mView.showResult(true, false, playFile.getAbsolutePath());
            Logger.log(Tag, "playNext >>>" + "cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> addToPlayIndex=" + addToPlayIndex);
            if (addToPlayIndex != 0) {
                boolean result = mGosCloudMediaPlayer.addPath(cloudPlayInfo.getFilePath());
                cloudPlayInfo.setCorrupted(!result);
            } else {
                mStartMoveTime = cloudPlayInfo.getStartTime();
                // For example, a segment starting at 995 with a seek to 1000 gives 5 and plays
                // from there. An offset of 0 or less plays from the beginning. Values outside 0 to
                // 6 are only logged.
                int shortSeekTo = (int) (seekTo - cloudPlayInfo.getStartTime());
                Logger.log(Tag, "playNext >>> cloudPlayInfo.getStartTime()=" + cloudPlayInfo.getStartTime() + " >>> cloudPlayInfo.getEndTime()=" + cloudPlayInfo.getEndTime() + " >>> seekTo=" + seekTo + " >>> shortSeekTo=" + shortSeekTo);
                if (shortSeekTo < 0 || shortSeekTo > 6) {
                    Logger.log(Tag, "playNext >>> shortSeekTo is out of range !!!!!!!!!!!!!!");
                }
                if (shortSeekTo > 0) {
                    mGosCloudMediaPlayer.playFrom(cloudPlayInfo.getFilePath(), shortSeekTo);
                } else {
                    mGosCloudMediaPlayer.play(cloudPlayInfo.getFilePath());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Synchronized because the seek time is written on the caller's thread and read on both
     * handler threads.
     */
    private synchronized void setSeekTo(long seekTo) {
        mSeekTo = seekTo;
    }

    private synchronized long getSeekTo() {
        return mSeekTo;
    }

    /**
     * Cancels the preview, records the seek time and asks for the 120-unit window that follows.
     * The reply comes back through addPlayInfoList as ActionCode_Seek and is matched against this
     * seek time.
     */
    public void seekTo(long currentTime) {
        if (mStopFlag)
            return;
        mBackCurrentTimeFlag = false;
        stopDownloadPreviewFile();
        setSeekTo(currentTime);
        mPresenter.play(ActionCode_Seek, currentTime, currentTime + SeekSearchTimeDuration);
    }

    public void getCutPlayFileList(long startTime, long endTime) {
        mPresenter.play(ActionCode_Cut, startTime, endTime);
    }

    /**
     * Forwards the pause state to whichever download tasks exist.
     */
    public void setPause(boolean pause) {
        if (mPreviewFileDownloadTask != null) {
            mPreviewFileDownloadTask.setPaused(pause);
        }
        if (mPlayFileDownloadTask != null) {
            mPlayFileDownloadTask.setPaused(pause);
        }
    }

    /**
     * Presigns the object for 3600 × 24 × 30 = 2,592,000 seconds, which is 30 days. Returns null
     * when no client has been set yet or when signing throws.
     */
    private String getCloudFileUrl(String fileName, String bucket) {
        OSS OSSClient = this.getOSSClient();
        if (OSSClient != null) {
            try {
                return OSSClient.presignConstrainedObjectURL(bucket, fileName, 3600 * 24 * 30);
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Adds the object key to the URL as the file query parameter.
     */
    private String getCloudFileUrlFromServer(String fileName, String bucket) {
        String serverIp = ServerManager.getInstance().getServer(0).serverAddress;
        return "http://203.0.113.21:9998/api/oss/oss-service/video/download?file=" + fileName;
    }

    private void setPlayUrlAndPath(CloudPlayInfo playInfo, boolean fix) {
        // The local file is named after the segment start time, so segments with the same start
        // time share one cache file.
        playInfo.setFilePath(mFileSavePath + File.separator + playInfo.getStartTime());
        if (fix) {
            if (UlifeplusApp.appType == 18) {
                playInfo.setUrl(getCloudFileUrlFromServer(playInfo.getKey(), playInfo.getBucket()));
            } else {
                playInfo.setUrl(getCloudFileUrl(playInfo.getKey(), playInfo.getBucket()));
            }
        }
    }

    /**
     * Returns an empty string for an empty list. Otherwise it fills in paths and URLs in place and
     * serializes the list with Gson.
     */
    public String getPlayInfo(List<CloudPlayInfo> list) {
        if (list.isEmpty())
            return "";
        for (CloudPlayInfo cloudPlayInfo : list) {
            setPlayUrlAndPath(cloudPlayInfo, true);
        }
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * Synchronized because the client is set from the caller's thread and read on the download
     * threads when URLs are built.
     */
    private synchronized void setOSSClient(OSS OSSClient) {
        this.mOSS = OSSClient;
    }

    public synchronized OSS getOSSClient() {
        return mOSS;
    }

    /**
     * Enters back-to-current-time mode and clears any pending search. If the last segment is
     * already playing, the mode ends at once, by the same rule as in AVRetPlayRecFinish_Pri.
     */
    public void setCanBackCurrentTime() {
        mSearchingFlag = false;
        mBackCurrentTimeFlag = true;
        if (mCurrentPlayIndex == mCloudPlayInfoPlayList.size()) {
            Logger.log(Tag, "setCanBackCurrentTime >>> backToCurrentTime >>> mCurrentPlayIndex=" + mCurrentPlayIndex + " >>> mCloudPlayInfoPlayList.size()=" + mCloudPlayInfoPlayList.size());
            mBackCurrentTimeFlag = false;
        }
    }
}
