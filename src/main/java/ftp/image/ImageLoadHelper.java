/*
 * Shows a user's portrait in an ImageView, preferring a copy already saved in the user's local
 * directory. loadPortrait builds the local path from the last segment of the remote path and shows
 * that file through Glide with center crop and rounded corners of 4. If the file is missing, it
 * shows a default drawable and fetches the image over HTTP or FTP. Both fetch paths save into the
 * user directory and then load localPath on the UI thread, skipping the load if the activity has
 * been destroyed meanwhile.
 */
package ftp.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.lzy.okgo.utils.HttpUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import app.misc.FileUtils;

import transform.RoundedCornersTransformation;

import task.TaskExecutor;

import logging.Logger;

public class ImageLoadHelper {

    /**
     * Downloads url to localPath on a TaskExecutor thread and then displays the saved file.
     */
    public static void downloadAndShow(Activity activity, ImageView imageView, String url, String localPath) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InputStream input = null;
                FileOutputStream fout = null;
                File file = new File(localPath);
                try {
                    URL url1 = new URL(url);
                    input = url1.openStream();
                    fout = new FileOutputStream(file);

                    int c;
                    // Copies one byte per read until read returns -1 at end of stream.
                    while ((c = input.read()) != -1) {
                        fout.write(c);
                    }

                    // Closed before posting the load, so the written bytes are in the file when
                    // Glide reads it.
                    fout.close();
                    input.close();
                    // Glide's into must run on the main thread, so display is posted back to it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The download may outlast the activity, and Glide.with rejects a
                            // destroyed activity.
                            if (activity.isDestroyed()) {
                                return;
                            }
                            Glide.with(activity).load(localPath)
                                    .bitmapTransform(new CenterCrop(activity), new RoundedCornersTransformation(activity, 4))
                                    .into(imageView);
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    closeQuietly(fout);
                    // Deletes the partial file so a later loadPortrait does not find it and show
                    // an incomplete image as cached.
                    file.delete();
                } finally {
                    closeQuietly(input);
                    closeQuietly(fout);
                }

            }
        });

    }

    /**
     * Null-tolerant close that ignores close errors, used on both the error and finally paths.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    public static void loadPortrait(Activity activity, ImageView imageView, String remotePath) {

        // userDir is joined to the file name without a separator, so it must already end with one.
        String userDir = FileUtils.getUserDir(UlifeplusApp.instance.userInfo.userName);
        // drop the fixed 24-character server prefix
        String ftpPath = remotePath.substring(24);
        // Example: if the text after the 24-character prefix is "photos/u1/a.jpg", fileName is
        // "a.jpg" and localPath is userDir + "a.jpg". A remotePath shorter than 24 characters
        // makes substring throw.
        String[] split = ftpPath.split("/");
        String fileName = split[split.length - 1];
        String localPath = userDir + fileName;


        File localFile = new File(localPath);
        // A saved copy is shown at once, and no download happens.
        if (localFile.exists()) {
            Logger.log("FtpAIFaceDownLoad", "localFile=" + localFile.getAbsolutePath());
            Glide.with(activity).load(localPath)
                    .bitmapTransform(new CenterCrop(activity), new RoundedCornersTransformation(activity, 4))
                    .into(imageView);
            return;
        } else
            imageView.setImageResource(R.drawable.icon_portrait_default);


        // HTTP downloads get the full remotePath, while FTP gets the path with the prefix
        // stripped.
        if (remotePath.startsWith("http")) {
            downloadAndShow(activity, imageView, remotePath, localPath);
        } else {
            FtpClient ftpClient = new FtpClient("203.0.113.10", 21, "ftpuser", "YOUR_FTP_PASSWORD");
            try {
                // The listener loads localPath rather than the reported downPath.
                ftpClient.download(ftpPath, userDir, new FtpClient.FtpClientListener() {

                    @Override
                    public void onResult(String msg, long time, String downPath, String url) {
                        Logger.log("FtpAIFaceDownLoad", "url=" + url);
                        // Only this exact success message triggers display; any other result is
                        // only logged.
                        if (msg.equals("ftp文件下载成功")) {
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity.isDestroyed()) {
                                        return;
                                    }
                                    Logger.log("FtpAIFaceDownLoad", "downPath=" + downPath);
                                    Glide.with(activity).load(localPath)
                                            .bitmapTransform(new CenterCrop(activity), new RoundedCornersTransformation(activity, 4))
                                            .into(imageView);
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                // Failures starting the FTP download are only printed, leaving the placeholder in
                // place.
                e.printStackTrace();
            }

        }

    }

}
