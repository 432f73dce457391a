/*
 * Downloads cloud recordings and feeds them to the shared player one after another. playOne and
 * playAll fill playList, give each entry a local path and presigned download URLs through the
 * static OSS client set by initOss, and run a CloudFileDownloadTask on TaskExecutor. Each
 * successful download, and each finish event from the player, calls playAt(currentIndex), which
 * starts playback for index 0 and appends later files. If no OSS client has been set, the URLs
 * stay null. release stops the close timer and the download and sets cancelled, after which every
 * callback returns early.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.misc.CloudFileDownloadTask;
import app.misc.FileUtils;
import codec.RecordEventType;
import task.TaskExecutor;
import player.CloudPlayer;
import logging.Logger;

public class CloudPlaybackManager {

    /**
     * Read by download and player callbacks on other threads; once release sets it, those
     * callbacks and playAt stop doing anything.
     */
    private volatile boolean cancelled = false;
    private CloudFileDownloadTask downloadTask;
    private String saveDir;
    /**
     * Static, so one client is shared by every manager; it is written by setOssClient and read by
     * presignUrl through getOssClient.
     */
    public static OSS ossClient;
    /**
     * Also used as the lock that keeps the list and the player consistent between playAt and
     * release.
     */
    private List<CloudPlayInfo> playList = new ArrayList<>();
    /**
     * Index of the next playList entry to hand to the player; it moves forward after each playAt
     * call that returns true.
     */
    private int currentIndex = 0;
    private CloudPlayer player;
    private TFMessageView view;
    private StoragePresenter listener;
    private Timer timer = new Timer();
    private TimerTask closeTask;

    // 构造方法（注入依赖、初始化回调）
    public CloudPlaybackManager(StoragePresenter listener, TFMessageView view, String saveDir) {
        this.saveDir = saveDir;
        this.listener = listener;
        this.view = view;
        player = view.getPlayer();
        // The player's finish event plays the next entry; here currentIndex is advanced even when
        // playAt returns false.
        player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecordEventType type, long param1, long param2) {
                if (cancelled) return;
                Logger.info("timeline", "recCallBack >>> type = " + type + ";data="
                        + param1 + ";flag=" + param2);
                switch (type) {
                    case AVRetPlayRecFinish:
                        playAt(currentIndex);
                        currentIndex++;
                        break;
                    default:
                        break;
                }
            }
        });

    }

    // 对外公共方法
    public void release() {
        // Order matters: the pending close is cancelled, cancelled is set before the lock is
        // taken, and only then are the list and player cleared, so a later playAt sees cancelled
        // and never reaches the null player.
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }
        cancelled = true;
        cancelDownload();
        synchronized (playList) {
            playList.clear();
            player = null;
        }
        listener = null;
        view = null;
    }

    public void cancelDownload() {
        if(downloadTask != null) {
            downloadTask.cancel();
        }
    }

    public void playOne(CloudPlayInfo cloudPlayInfo) {
        // Any earlier download is stopped first, and the index restarts at 0, so the single entry
        // will start playback with play() rather than addPath.
        cancelDownload();
        currentIndex = 0;
        synchronized (playList) {
            playList.clear();
            playList.add(cloudPlayInfo);
        }
        downloadTask = new CloudFileDownloadTask(1, null, buildPlayInfos(playList), new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean success, CloudPlayInfo cloudPlayInfo) {
                Logger.info("TFMessageController", "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath());
                if (success) {
                    TFMessageView v = view;
                    // The view is copied to a local first, so a release that nulls the field
                    // between the check and the call cannot cause a null dereference.
                    if (cancelled || v == null) return false;
                    v.onDownloadSuccess();
                    // Plays the entry at currentIndex, not necessarily the file just downloaded;
                    // with one entry the first success plays index 0 and moves the index to 1.
                    boolean playSuccess = playAt(currentIndex);
                    if (playSuccess) {
                        currentIndex++;
                    }
                }
                return false;
            }
        });
        runOnExecutor(downloadTask);
    }

    public void playAll(List<CloudPlayInfo> infoList) {
        cancelDownload();
        // With a null or empty list the previous download is already cancelled but the old
        // playList and index are kept.
        if(infoList == null || infoList.size() == 0) {
            return;
        }
        currentIndex = 0;
        synchronized (playList) {
            playList.clear();
            playList.addAll(infoList);
        }
        downloadTask = new CloudFileDownloadTask(null, buildPlayInfos(playList), new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean success, CloudPlayInfo cloudPlayInfo) {
                Logger.info("TFMessageController", "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath());
                if (success) {
                    TFMessageView v = view;
                    if (cancelled || v == null) return false;
                    v.onDownloadSuccess();
                    // With three entries, successes that each find the current file playable give
                    // playAt(0) (play), then playAt(1) and playAt(2) (addPath), leaving
                    // currentIndex at 3.
                    boolean playSuccess = playAt(currentIndex);
                    if (playSuccess) {
                        currentIndex++;
                    }
                }
                return false;
            }
        });

        runOnExecutor(downloadTask);
    }

    public synchronized OSS getOssClient() {
        return ossClient;
    }

    /**
     * Returns false when released, when the index is past the end (index 2 of a two-entry list),
     * or when FileUtils.isPlayable rejects the file; otherwise returns true, even if addPath
     * failed.
     */
    public boolean playAt(int i) {
        synchronized (playList) {
            if(cancelled) return false;
            if(i >= playList.size()) return false;
            CloudPlayInfo cloudPlayInfo = playList.get(i);
            File file = new File(cloudPlayInfo.getFilePath());
            Logger.info("TFMessageController", "playNext >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> file.length=" + file.length());
            if(!FileUtils.isPlayable(file)) return false;

            if(i != 0) {
                boolean success = player.addPath(cloudPlayInfo.getFilePath());
                // A failed append only marks the entry as corrupted; the caller still advances
                // past it.
                cloudPlayInfo.setCorrupted(!success);
            } else {
                player.play(cloudPlayInfo.getFilePath());
            }

            return true;
        }

    }

    public void initOss(Context context, OssInfo ossInfo) {
        OSSLog.disableLog();

        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
        // get an OSSClient
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000); // connection timeout
        conf.setSocketTimeout(10 * 1000); // socket timeout
        conf.setMaxConcurrentRequest(5); // synchronous request number
        conf.setMaxErrorRetry(5); // retry
        setOssClient(new OSSClient(context, ossInfo.getEndPoint(), provider, conf));

        // Closes at five sixths of the credential lifetime; a 3600-second duration gives 3600 ×
        // 1000 × 5 / 6 = 3,000,000 ms, which is 50 minutes.
        long millis = ossInfo.getDurationSeconds() * 1000 * 5 / 6;
        // Cancelling the earlier task keeps at most one close pending when initOss is called
        // again.
        if (closeTask != null) {
            closeTask.cancel();
        }
        closeTask = new TimerTask() {
            @Override
            public void run() {
                listener.close();
            }
        };
        timer.schedule(closeTask, millis);
    }

    private String presignUrl(String objectKey, String bucketName) {
        String url = null;
        OSS ossClient = getOssClient();
        if (ossClient != null) {
            try {
                // The expiry passed is 60 × 30 × 2 = 3600 seconds; a ClientException or a missing
                // client leaves the URL null.
                url = ossClient.presignConstrainedObjectURL(bucketName, objectKey, 60 * 30 * 2);
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    private synchronized void setOssClient(OSS ossClient) {
        CloudPlaybackManager.ossClient = ossClient;
    }

    /**
     * The given entries are changed in place; the returned list holds the same objects.
     */
    private List<CloudPlayInfo> buildPlayInfos(List<CloudPlayInfo> infoList) {
        List<CloudPlayInfo> retList = new ArrayList<>();
        for (CloudPlayInfo cloudPlayInfo : infoList) {
            fillPaths(cloudPlayInfo, true);
            retList.add(cloudPlayInfo);
        }
        return retList;
    }

    /**
     * 设置文件的路径
     *
     * @param cloudPlayInfo 播放记录
     * @param supportOss    是否同时设置下载地址
     */
    private void fillPaths(CloudPlayInfo cloudPlayInfo, boolean supportOss) {
        // Video and picture get the same local path, for example a startTime of 1000 gives
        // saveDir/1000 for both.
        cloudPlayInfo.setFilePath(saveDir + File.separator + cloudPlayInfo.getStartTime());
        cloudPlayInfo.setPicPath(saveDir + File.separator + cloudPlayInfo.getStartTime());
        if (supportOss) {
            String fileUrl = presignUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
            String picUrl = presignUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
            cloudPlayInfo.setUrl(fileUrl);
            cloudPlayInfo.setPicUrl(picUrl);
        }
    }


    /**
     * CloudFileDownloadTask is passed here, so it must be a Thread.
     */
    private void runOnExecutor(Thread task) {
        TaskExecutor.getInstance().execute(task);
    }


}
