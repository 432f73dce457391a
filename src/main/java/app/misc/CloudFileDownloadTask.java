/*
 * Downloads a list of cloud playback items on its own thread, fetching each one through the OSS
 * client when one is given and otherwise by HTTP GET. run picks a pass by mode: 0 fetches raw
 * picture data and decodes it into a .jpg, and 1 saves whole files. Each pass first tries every
 * missing item up to three times, then walks the list again and reports each result to the
 * listener in order. cancel and setPaused come from other threads; they share the volatile flags
 * with the worker and wake it through this object's monitor.
 */
package app.misc;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import codec.AvDecoder;
import logging.Logger;

/**
 * @Description: 文件下载
 */
public class CloudFileDownloadTask extends Thread {

    /**
     * These per-attempt handles are kept in fields so closeStreams can release whatever
     * downloadOne opened; each attempt replaces them.
     */
    private HttpURLConnection connection = null;
    private OutputStream outputStream = null;
    private ByteArrayOutputStream buffer = null;
    private InputStream inStream = null;

    private OnFileDownloadListener listener;
    private List<CloudPlayInfo> playInfos;
    /**
     * Set from the listener's return value; once it is false, no further items are reported.
     */
    private boolean keepGoing = true;
    private volatile boolean cancelled = false;

    private OSS oss;
    private volatile boolean paused = false;

    /**
     * Sets the flag that every loop and read checks, then wakes a worker blocked in doPause so it
     * can see the flag and stop.
     */
    public void cancel() {
        cancelled = true;
        doResume();
    }

    public CloudFileDownloadTask(OSS oss, List<CloudPlayInfo> playInfos, OnFileDownloadListener cancelDownloadListener) {
        Logger.debug("CloudFileDownloadTask", "downloadFile >>> create !!!" + this);
        this.oss = oss;
        this.playInfos = playInfos;
        this.listener = cancelDownloadListener;
    }

    /**
     * Called after each attempt. While paused it blocks on this monitor until setPaused(false) or
     * cancel calls notifyAll; it waits once per call, so the worker goes on after any wakeup.
     */
    private void doPause() {
        if (cancelled)
            return;
        synchronized (this) {
            if (paused && !cancelled) {
                Logger.debug("CloudFileDownloadTask", "doPause !!!" + this);
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes each handle that is set and swallows close errors, so a failure here never changes
     * the attempt's result.
     */
    private void closeStreams() {
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException e1) {
            }
        }
        if (connection != null) {
            connection.disconnect();
        }

        if (null != buffer) {
            try {
                buffer.close();
            } catch (IOException e) {
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e1) {
            }
        }
    }


    private void doResume() {
        Logger.debug("CloudFileDownloadTask", "doResume !!!" + this);
        synchronized (this) {
            this.notifyAll();
        }
    }

    /**
     * 下载一个文件
     *
     * @return 下载是否失败
     */
    private boolean downloadOne(CloudPlayInfo cloudPlayInfo, File mSavePath, boolean isDownLoadPic) {
        // Reads one item fully into memory, then writes it to mSavePath only if the task is not
        // cancelled and the file is not there yet. It returns true only for a caught exception
        // raised before picture decoding started, and that makes the caller sleep 2 s before the
        // next try.
        boolean isFailed = false;
        // 图片解码阶段的异常不算下载失败
        boolean decoding = false;
        try {
            // A non-null OSS client takes precedence and reads by bucket and key in both modes;
            // only the HTTP path chooses between the file URL and the picture URL.
            if (oss != null) {
                inStream = oss.getObject(new GetObjectRequest(cloudPlayInfo.getBucket(), cloudPlayInfo.getKey())).getObjectContent();
            } else {
                String fileurl = cloudPlayInfo.getUrl();
                if (isDownLoadPic) {
                    fileurl = cloudPlayInfo.getPicUrl();
                }
                Logger.debug("CloudFileDownloadTask", "downloadFileFromNet >>> cloudPlayInfo.getUrl()=" + fileurl);
                URL url = new URL(fileurl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Both limits are 10 000 ms, so a stalled connect or read ends as an IOException
                // and counts as a failed attempt.
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                connection.connect();

                inStream = connection.getInputStream();
            }

            Logger.debug("CloudFileDownloadTask", "downloadFileFromNet >>> CloudPlayInfoList.size()=" + playInfos.size() + " >>> mSavePath=" + mSavePath.getAbsolutePath());
            byte[] buf = new byte[10240];
            buffer = new ByteArrayOutputStream();
            int len = 0;
            // Reads 10 240 bytes at a time until end of stream; a cancel stops the loop early, and
            // the check below then keeps the partial data off the disk.
            while (!cancelled && (len = inStream.read(buf)) != -1) {
                buffer.write(buf, 0, len);
            }
            byte[] data = buffer.toByteArray();
            if (!cancelled && !FileUtils.exists(mSavePath)) {
                outputStream = new FileOutputStream(mSavePath);
                outputStream.write(data);
                outputStream.flush();
            }
            // In picture mode the raw download at the picture path is decoded to picPath + ".jpg"
            // and the raw file is then deleted, so only the .jpg is left as the sign of success.
            if (isDownLoadPic) {
                // From here on a caught exception returns false, so a decode problem does not
                // trigger the retry sleep.
                decoding = true;
                AvDecoder avDecoder = new AvDecoder();
                avDecoder.init();
                avDecoder.decodeToImage(mSavePath.getAbsolutePath() + ".jpg", mSavePath.getAbsolutePath(), null, 0);
                avDecoder.release();
                mSavePath.delete();
            }
        } catch (ClientException e) {
            isFailed = !decoding;
            e.printStackTrace();
            Logger.debug("CloudFileDownloadTask", "downloadFileFromNet ClientException>>>" + e.getMessage());
        } catch (ServiceException e) {
            isFailed = !decoding;
            e.printStackTrace();
            Logger.debug("CloudFileDownloadTask", "downloadFileFromNet ServiceException>>>" + e.getMessage());
        } catch (ProtocolException e) {
            isFailed = !decoding;
            e.printStackTrace();
            Logger.debug("CloudFileDownloadTask", "downloadFileFromNet ProtocolException>>>" + e.getMessage());
        } catch (MalformedURLException e) {
            isFailed = !decoding;
            e.printStackTrace();
            Logger.debug("CloudFileDownloadTask", "downloadFileFromNet MalformedURLException>>>" + e.getMessage());
        } catch (IOException e) {
            isFailed = !decoding;
            e.printStackTrace();
            Logger.debug("CloudFileDownloadTask", "downloadFileFromNet IOException>>>" + e.getMessage());
        } finally {
            // Runs on success and on every exception, caught or not, releasing this attempt's
            // stream, connection and file handles.
            closeStreams();
        }
        return isFailed;
    }

    /**
     * In the picture pass, success for an item means its picPath + ".jpg" exists, so an item whose
     * .jpg is already on disk is reported as a success without any download.
     */
    private void downloadPictures() {
        Logger.debug("CloudFileDownloadTask", "downloadFile >>> start !!!" + this);
        for (int i = 0; !cancelled && i < playInfos.size(); i++) {
            long currentTimeMillis = System.currentTimeMillis();
            CloudPlayInfo cloudPlayInfo = playInfos.get(i);
            File mSavePath = new File(cloudPlayInfo.getPicPath() + ".jpg");
            int tryCount = 0;
            // Allows up to three attempts per item, ending early once the target exists or on
            // cancel. Example: failures on tries one and two and success on three give two 2 s
            // sleeps and three doPause calls.
            while (!cancelled && !FileUtils.exists(mSavePath) && tryCount < 3) {
                boolean isFailed = downloadOne(cloudPlayInfo, new File(cloudPlayInfo.getPicPath()), true);
                if (isFailed && !cancelled) {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                doPause();
                tryCount++;
            }
        }

        // The second pass reports every item in list order, even ones that never downloaded, using
        // file existence as the result. A cancel skips the rest, and so does a false from the
        // listener, though the logging continues.
        for (int i = 0; !cancelled && i < playInfos.size(); i++) {
            CloudPlayInfo cloudPlayInfo = playInfos.get(i);
            File mSavePath = new File(cloudPlayInfo.getPicPath() + ".jpg");
            if (!cancelled && listener != null && keepGoing) {
                /**
                 * 下载成功:true
                 * 下载失败:false
                 */
                boolean isSuccess = FileUtils.exists(mSavePath);
                keepGoing = listener.onFileDownload(isSuccess, cloudPlayInfo);
            }
            Logger.debug("CloudFileDownloadTask", "downloadFile >>> onFileDownload=" + cloudPlayInfo.getFilePath());
        }

    }

    private void downloadFiles() {
        // The file pass uses the same retry and report scheme, with the file path as both the
        // target and the sign of success. The OSS client is dropped when both loops end, including
        // after a cancel.
        Logger.debug("CloudFileDownloadTask", "downloadFile >>> start !!!" + this);
        for (int i = 0; !cancelled && i < playInfos.size(); i++) {
            long currentTimeMillis = System.currentTimeMillis();
            CloudPlayInfo cloudPlayInfo = playInfos.get(i);
            File mSavePath = new File(cloudPlayInfo.getFilePath());
            int tryCount = 0;
            while (!cancelled && !FileUtils.exists(mSavePath) && tryCount < 3) {
                boolean isFailed = downloadOne(cloudPlayInfo, mSavePath, false);
                if (isFailed && !cancelled) {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                doPause();
                tryCount++;
            }

        }

        for (int i = 0; !cancelled && i < playInfos.size(); i++) {
            CloudPlayInfo cloudPlayInfo = playInfos.get(i);
            File mSavePath = new File(cloudPlayInfo.getFilePath());
            if (!cancelled && listener != null && keepGoing) {
                /**
                 * 下载成功:true
                 * 下载失败:false
                 */
                boolean isSuccess = FileUtils.exists(mSavePath);
                keepGoing = listener.onFileDownload(isSuccess, cloudPlayInfo);
            }
            Logger.debug("CloudFileDownloadTask", "downloadFile >>> onFileDownload=" + cloudPlayInfo.getFilePath());
        }
        oss = null;
    }

    /**
     * Set by the four-argument constructor; the three-argument one keeps 1, the file pass.
     */
    int mode = 1;//0:下载图片，1：下载文件

    public CloudFileDownloadTask(int m, OSS oss, List<CloudPlayInfo> playInfos, OnFileDownloadListener cancelDownloadListener) {
        Logger.debug("CloudFileDownloadTask", "downloadFile >>> create !!!" + this);
        this.oss = oss;
        this.playInfos = playInfos;
        this.listener = cancelDownloadListener;
        mode = m;
    }

    @Override
    public void run() {
        // Both constructors leave the thread without a Runnable target, so this call does nothing.
        // A mode other than 0 or 1 matches no case, and the thread ends without downloading.
        super.run();
        switch (mode) {
            case 0:
                downloadPictures();
                break;
            case 1:
                downloadFiles();
                break;
        }
    }

    /**
     * Invoked on the download thread, not the caller's, once per item in list order.
     */
    public interface OnFileDownloadListener {
        /**
         * 文件下载后续操作
         *
         * @param isSuccess     是否下载成功
         * @param cloudPlayInfo 回放下载文件信息
         * @return 是否继续回调
         */
        boolean onFileDownload(boolean isSuccess, CloudPlayInfo cloudPlayInfo);
    }

    /**
     * Passing false also wakes a worker waiting in doPause; true takes effect at the next doPause,
     * after the current attempt finishes.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            doResume();
        }
    }


}
