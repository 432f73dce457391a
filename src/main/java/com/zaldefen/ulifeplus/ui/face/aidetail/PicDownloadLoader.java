/*
 * Loads alarm thumbnails into ImageViews through one background HandlerThread. loadPicture shows a
 * cached file at once, or tags the view with the cache path and queues a task. The worker signs an
 * OSS link, downloads to a temp file and runs it through AvDecoder. If the view still carries the
 * same tag, it posts a Glide load to the handler made in getInstance. The String tag is the shared
 * marker that lets a rebound view drop stale results. Without a prior initOss, presignUrl returns
 * null and tasks end silently.
 */
package com.zaldefen.ulifeplus.ui.face.aidetail;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import logging.Logger;
import codec.AvDecoder;
import com.bumptech.glide.Glide;

public class PicDownloadLoader extends HandlerThread {
    /**
     * Both handlers are made once in getInstance. The worker handler uses this thread's looper;
     * mainHandler uses the looper of the thread that first calls getInstance.
     */
    private static PicDownloadHandler workerHandler;
    private static Handler mainHandler;
    static class PicDownloadTask {
        public CloudPlayInfo cloudPlayInfo;
        public String localPath;
        /**
         * Weak, so a queued task does not keep a destroyed view alive; a cleared reference ends
         * the task.
         */
        public WeakReference<ImageView> viewRef;
    }
    static class PicDownloadHandler extends Handler {
        public PicDownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            PicDownloadTask task = (PicDownloadTask) message.obj;
            final ImageView current = task.viewRef.get();
            if(current == null){
                return;
            }
            // Skips the work for a view that has since been bound to another path, or whose tag
            // Glide now holds, since Glide stores a non-String tag.
            if(!(current.getTag() instanceof String)){
                return;
            }
            String path = (String) current.getTag();
            if(!TextUtils.equals(path, task.localPath)){
                return;
            }
            // 根据缓存路径取到缓存文件
            final File localFile = new File(task.localPath);
            // 缓存文件正在下载的临时文件
            final File tmpFile = new File(task.localPath + "_temp");
            // 获取授权的下载链接
            CloudPlayInfo info = task.cloudPlayInfo;
            // Signs the picture key of the play info, not its video key.
            String url = presignUrl(info.getPicKey(), info.getBucket());
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                URL realUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
                int len = 0;
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    conn.setRequestProperty("User-Agent",
                            "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    conn.connect();

                    inputStream = conn.getInputStream();
                    byte[] buffer = new byte[10 * 1024];
                    outputStream = new FileOutputStream(tmpFile);
                    // Reads 10 KB chunks until end of stream while cancelled is false. Afterwards
                    // len is -1 only if the stream was read to its end.
                    while (!cancelled) {
                        len = inputStream.read(buffer);
                        if (len != -1) {
                            outputStream.write(buffer, 0, len);
                        } else {
                            break;
                        }
                    }
                } finally {
                    // The nested finally blocks close the output, then the input, then disconnect,
                    // so a close that throws does not skip the later steps.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } finally {
                            conn.disconnect();
                        }
                    }
                }
                Logger.debug("PicDownloadLoader", task.localPath + "," + len);
                // Only a complete download is decoded. Both the cache path and the temp path go to
                // AvDecoder, and the localFile check below decides whether anything is shown.
                if(len == -1) {
                    AvDecoder decoder = new AvDecoder();
                    decoder.init();
                    decoder.decodeToImage(task.localPath, tmpFile.getAbsolutePath(), null, 0);
                    decoder.release();
                }
                tmpFile.delete();
                //设置回图片
                final ImageView target = task.viewRef.get();
                if(target == null){
                    return;
                }
                // Checked again because the view may have been rebound while the download ran.
                if(!(target.getTag() instanceof String)){
                    return;
                }
                path = (String) target.getTag();
                if(!TextUtils.equals(path, task.localPath)){
                    return;
                }
                if (localFile.exists()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Glide keeps its request in the view tag and rejects a foreign tag,
                            // so the path tag is cleared first. Any other queued task for this
                            // view then fails its String check.
                            target.setTag(null);
                            // Sized to 400 by 200; the current drawable stays as the placeholder
                            // during the 300 ms fade.
                            Glide.with(UlifeplusApp.instance).load(localFile).override(400, 200).placeholder(target.getDrawable())
                                    .crossFade(300).into(target);
                        }
                    });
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

    private static boolean cancelled = false;

    /**
     * 单例
     */
    private static PicDownloadLoader sInstance;

    private PicDownloadLoader(String name) {
        super(name);
    }

    /**
     * Signs a link valid for 3600 seconds. Returns null if initOss has not run or signing throws,
     * and callers treat that as a skip.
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
     * Synchronized so only one worker thread starts. The first caller's thread must have a Looper,
     * since new Handler() binds to it and that thread then runs every Glide load posted by the
     * worker.
     */
    public synchronized static PicDownloadLoader getInstance() {
        if (sInstance == null) {
            cancelled = false;
            sInstance = new PicDownloadLoader("PIC_DOWN");
            sInstance.start();
            workerHandler = new PicDownloadHandler(sInstance.getLooper());
            mainHandler = new Handler();
        }

        return sInstance;
    }

    /**
     * Must run on the thread that owns the view, as it touches the view and Glide directly. The
     * tag is set before queuing so that the worker's first check passes.
     */
    public void loadPicture(CloudPlayInfo playInfo, String localPath, ImageView current){
        // 根据缓存路径取到缓存文件
        final File localFile = new File(localPath);
        //设置回图片
        Logger.debug("PicDownloadLoader", "down," + localPath);
        if(localFile.exists()){
            current.setTag(null);
            Glide.with(UlifeplusApp.instance).load(localFile).placeholder(current.getDrawable())
                    .crossFade(300).into(current);
        }else {
            PicDownloadTask task = new PicDownloadTask();
            task.cloudPlayInfo = playInfo;
            task.localPath = localPath;
            current.setTag(localPath);
            task.viewRef = new WeakReference<>(current);
            Message message = workerHandler.obtainMessage();
            message.obj = task;
            workerHandler.sendMessage(message);
        }
    }

    /**
     * Replaces the shared client that presignUrl reads. The credentials are the STS key, secret
     * and token from the platform reply.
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
