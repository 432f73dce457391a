/*
 * Drives the update screen: it shows the update details and, on request, downloads the APK through
 * the system DownloadManager or reuses an earlier download. The download id is kept in Prefs as
 * the new version name, an underscore and the id, so a later startUpdate call can find it.
 * queryDownloadStatus reads that download into mDownloadStatus and mSavePath, and startUpdate then
 * waits, installs, or starts over. setUpdateInfo must run before startUpdate, since both read
 * mUpdateInfo.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;

import java.io.File;

import app.ui.DevicePresenter;

import app.misc.AppUtils;
import app.misc.FileUtils;
import app.misc.Prefs;

import logging.Logger;

public class UpdatePresenter extends DevicePresenter<UpdateView> {

    private UpdateInfo mUpdateInfo;
    /**
     * -1 matches no DownloadManager status, so until a query fills it startUpdate treats the
     * download as absent and enqueues a new one.
     */
    private int mDownloadStatus = -1;
    private String mSavePath;


    @Override
    public void onPlatResult(PlatResult result) {
    }

    @Override
    public void onDevResult(String uid, DevResult result) {
    }

    /**
     * Queries the download with the given id and stores its status and local path.
     */
    private void queryDownloadStatus(DownloadManager downloadManager, long mDownloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mDownloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            // Both fields change only when the query finds a row; otherwise they keep their
            // earlier values.
            if (c != null && c.moveToFirst()) {
                mDownloadStatus = c.getInt(c.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_STATUS));
                String savedFilePath = c.getString(
                        c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                // COLUMN_LOCAL_URI holds a file URI, and getPath turns it into the file path that
                // startUpdate checks and installs.
                mSavePath = Uri.parse(savedFilePath).getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private long enqueueDownload(DownloadManager mDownloadManager, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUpdateInfo.getApkUrl()));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // With fileName "2.1.0_" the APK goes to the update dir plus "2.1.0_update.apk"; any
        // missing parent folders are made first.
        File file = new File(FileUtils.getUpdateDir() + fileName +"update.apk");
        if (!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        request.setDestinationUri(Uri.fromFile(file));
        request.setTitle(activity.getString(R.string.app_name)  + " " + activity.getString(R.string.update_tip) + file.getName());
        // Marks the download as an Android package file.
        request.setMimeType("application/vnd.android.package-archive");
        return mDownloadManager.enqueue(request);
    }

    public void setUpdateInfo(final UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
        view.showVersionName(mUpdateInfo.getNewVersionName());
        view.showUpdateContent(mUpdateInfo.getUpdateContent());
    }

    public void startUpdate() {
        DownloadManager mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        String value = Prefs.getString(Prefs.PrefKey.UPDATE_DOWNLOAD_ID, "0");
        long downloadId = 0;

        String fileName = mUpdateInfo.getNewVersionName() + "_";
        // Only an id saved for this same version counts: "2.1.0_57" gives id 57, while the default
        // "0" or another version's entry leaves 0 and skips straight to a new download.
        if(value.startsWith(fileName)) {
           downloadId = Long.parseLong(value.substring(fileName.length()));
        }

        Logger.debug("UpdatePresenter", "downloadId="+downloadId);

        if(downloadId>0) {
            queryDownloadStatus(mDownloadManager, downloadId);
            Logger.debug("UpdatePresenter", "mSavePath="+mSavePath);
            Logger.debug("UpdatePresenter", "mDownloadStatus="+mDownloadStatus);
            // Statuses not listed here, including -1, fall through to a new download.
            switch (mDownloadStatus) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING: //download started!
                    showShortToast(activity.getString(R.string.update_downloading_tip));
                    return;
                case DownloadManager.STATUS_SUCCESSFUL:
                    File apkFile = new File(mSavePath);
                    if (apkFile.exists()) {
                        final String md5 = Prefs.getString(Prefs.PrefKey.UPDATE_APK_MD5, "");
                        // The MD5 saved when this download was enqueued is passed along with the
                        // path.
                        AppUtils.installApkIfValid(activity, mSavePath, md5);
                        return;
                    } else {
                        //文件被删除了。
                        mDownloadManager.remove(downloadId);
                        Prefs.remove(Prefs.PrefKey.UPDATE_DOWNLOAD_ID);
                    }
                    // After a missing file or a failed download, the code falls through to enqueue
                    // a fresh download below.
                    break;
                case DownloadManager.STATUS_FAILED:
                    //failed to download
                    Prefs.remove(Prefs.PrefKey.UPDATE_DOWNLOAD_ID);
                    mDownloadManager.remove(downloadId);
                    //重新下载
                    break;
            }
        }

        Logger.debug("UpdatePresenter", "mUpdateInfo.getApkUrl()="+mUpdateInfo.getApkUrl());
        downloadId = enqueueDownload(mDownloadManager, fileName);
        Logger.debug("UpdatePresenter", "downloadId="+downloadId);
        // The id and MD5 are saved together, so a later call can match the download to this
        // version and pass its MD5 to the installer.
        Prefs.putString(Prefs.PrefKey.UPDATE_DOWNLOAD_ID, fileName + downloadId);//保存到Prefs中
        Prefs.putString(Prefs.PrefKey.UPDATE_APK_MD5, mUpdateInfo.getMd5());//保存到Prefs中
        showShortToast(activity.getString(R.string.update_downloading_tip));
    }

}
