/*
 * Downloads cloud alarm clips on one background HandlerThread and turns them into local files.
 * downloadVideo reports a cached file at once or queues a task. The worker skips a path that now
 * exists, signs an OSS link and copies the stream to a temp file. It then plays that file through
 * AvDecoder, recording into the cache path, and waits for the finish event. Results go through one
 * static callback on the main looper, and without a prior initOss, presignUrl returns null and the
 * task ends.
 */
package com.zaldefen.ulifeplus.ui.face.aidetail;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import codec.RecordEventType;
import logging.Logger;
import codec.AvDecoder;

public class VideoDownloadLoader extends HandlerThread {

    /**
     * Made once in getInstance on this thread's looper, so tasks run one at a time in queue order.
     */
    private static VideoDownloadHandler workerHandler;

    static class VideoDownloadTask {
        public CloudPlayInfo cloudPlayInfo;
        public String localPath;
    }
    public interface DownloadCallback{
        void onResult(boolean res, String path);
    }
    /**
     * One static callback, replaced by each downloadVideo call, so a task still queued reports to
     * the callback set last.
     */
    private static DownloadCallback callback;
    static class VideoDownloadHandler extends Handler {
        public VideoDownloadHandler(Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message message) {
            // A fresh monitor per task, shared only by this worker run and the decoder's record
            // callback.
            final Object lock = new Object();
            VideoDownloadTask task = (VideoDownloadTask) message.obj;
            // 根据缓存路径取到缓存文件
            final File localFile = new File(task.localPath);
            // A path cached by an earlier queued task is skipped here, and the callback is not
            // called.
            if(localFile.exists()){
                return;
            }
            // 缓存文件正在下载的临时文件
            final String tmpPath = task.localPath + "_temp";
            final File tmpFile = new File(tmpPath);
            // 获取授权的下载链接
            CloudPlayInfo playInfo = task.cloudPlayInfo;
            // Signs the clip's video key, where the picture loader uses picKey.
            String url = presignUrl(playInfo.getKey(), playInfo.getBucket());
            Logger.debug("PicDownloadLoader", "url:" + url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                URL realUrl = new URL(url);
                // 10-second connect and read timeouts. A timeout surfaces as an IOException caught
                // below, which ends the task with no callback.
                HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                conn.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                conn.connect();


                // Stays -1 only if the loop reads to end of stream. A cancelled copy leaves the
                // last chunk size, and the clip is not processed.
                int len = 0;


                InputStream inputStream = conn.getInputStream();
                byte[] buffer = new byte[10 * 1024];
                FileOutputStream outputStream = null;
                try {
                    // Receives the raw download; an earlier temp file with this name is
                    // overwritten.
                    outputStream = new FileOutputStream(tmpFile);
                    while (!cancelled) {
                        len = inputStream.read(buffer);
                        if (len != -1) {
                            outputStream.write(buffer, 0, len);
                        } else {
                            break;
                        }
                    }
                } finally {
                    // Closing output, then input, then disconnecting in nested finally blocks
                    // keeps each step running if an earlier close throws.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } finally {
                        try {
                            inputStream.close();
                        } finally {
                            conn.disconnect();
                        }
                    }
                }
                Logger.debug("PicDownloadLoader", tmpPath + ",len:" + len);
                // Only a stream read to its end is replayed and recorded.
                if(len == -1) {

                    // A new decoder per clip, so recording state does not carry over between
                    // tasks.
                    final AvDecoder decoder = new AvDecoder();
                    // Set by the record-finish event; without it the recording is incomplete.
                    final AtomicBoolean finished = new AtomicBoolean();
                    decoder.init();
                    decoder.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                        @Override
                        public void recCallBack(RecordEventType eventType, long value1, long value2) {
                            // Wakes the waiting worker first, then reports success with the final
                            // path on the main thread, as the callback shows the clip in its views.
                            if (RecordEventType.AVRetPlayRecRecordFinish == eventType) {
                                synchronized (lock) {
                                    finished.set(true);
                                    lock.notifyAll();
                                }
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(true, task.localPath);
                                    }
                                });
                            }
                        }
                    });
                    // Records the played temp file into localPath. The recording is started before
                    // openFile and start.
                    decoder.setRecord(true, task.localPath, 0, -1);
                    // The temp file is the playback source, so it must stay on disk until stop and
                    // release below.
                    decoder.openFile(tmpPath, false, 12);
                    decoder.start(12);
                    Logger.debug("PicDownloadLoader", "len:" + len);
                    try {
                        // 等待录制完成回调，最多5秒
                        synchronized (lock) {
                            // Waits at most 5 s. If the finish event fired before the wait began,
                            // the wait lasts the full 5 s. Without the event the decoder is stopped
                            // anyway, and the part recorded is dropped below.
                            lock.wait(5000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Run whether or not the finish event came, which frees the decoder before the
                    // temp file is deleted.
                    decoder.stop();
                    decoder.release();
                    Logger.debug("PicDownloadLoader", tmpPath + ",paser end");
                    // Deleted only after release, so playback no longer reads it.
                    tmpFile.delete();
                    // A recording stopped before its finish event is removed, so no later request
                    // takes it for the whole clip, and the failure is reported.
                    if (!finished.get()) {
                        localFile.delete();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(false, task.localPath);
                            }
                        });
                    }
                    // Logs only; success was already reported from the record callback.
                    if (localFile.exists()) {
                        Logger.debug("PicDownloadLoader", tmpPath + ",file exit");
                    }
                }
            } catch (ProtocolException protocolException) {
                protocolException.printStackTrace();
            } catch (MalformedURLException malformedURLException) {
                malformedURLException.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static OSS ossClient;

    /**
     * Read by the worker's copy loop, and reset to false only when getInstance creates the
     * singleton.
     */
    private static boolean cancelled = false;

    /**
     * 单例
     */
    private static VideoDownloadLoader sInstance;

    private VideoDownloadLoader(String name) {
        super(name);
    }

    /**
     * Same signing as the picture loader, but with this loader's own client: a 3600-second link,
     * or null before initOss or on ClientException.
     */
    private static String presignUrl(String key, String bucket) {
        if (ossClient == null) {
            return null;
        }
        try {
            // 返回授权的URL链接
            long ttl = 3600;
            return ossClient.presignConstrainedObjectURL(bucket, key, ttl);
        } catch (ClientException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so only one worker thread starts. No handler is kept for the calling thread,
     * since results are posted to the main looper directly.
     */
    public synchronized static VideoDownloadLoader getInstance() {
        if (sInstance == null) {
            cancelled = false;
            sInstance = new VideoDownloadLoader("VIDEO_DOWN");
            sInstance.start();
            workerHandler = new VideoDownloadHandler(sInstance.getLooper());
        }

        return sInstance;
    }

    /**
     * For a cached file the callback runs at once on the caller's thread with true. A recording
     * that does not finish within 5 s calls it with false; other failed downloads never call it.
     */
    public void downloadVideo(CloudPlayInfo playInfo, String localPath, DownloadCallback downloadCallback) {
        // Set before the cache check, so even a cached hit replaces the callback that queued tasks
        // will use.
        callback = downloadCallback;
        // 根据缓存路径取到缓存文件
        final File localFile = new File(localPath);
        Logger.debug("PicDownloadLoader", "down:" + localPath);
        if(localFile.exists()){
            callback.onResult(true, localPath);
        }else {
            // Nothing checks for a path already queued. A duplicate that runs after a successful
            // download finds the cache file and returns at once.
            VideoDownloadTask task = new VideoDownloadTask();
            task.cloudPlayInfo = playInfo;
            task.localPath = localPath;

            Message message = workerHandler.obtainMessage();
            message.obj = task;
            workerHandler.sendMessage(message);
        }
    }

    /**
     * Builds a client for this loader only. The presenter passes the same OssInfo here as to the
     * picture loader, and a later call replaces the earlier client.
     */
    public void initOss(Context context, OssInfo ossInfo) {
        OSSLog.disableLog();

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000); // 连接超时
        conf.setSocketTimeout(10 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(5); // 失败后最大重试次数

        ossClient = new OSSClient(context, ossInfo.getEndPoint(), credentialProvider, conf);

        int lifecycle = ossInfo.getDurationSeconds() * 1000 * 5 / 6;


    }
}
