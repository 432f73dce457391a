/*
 * Keeps a device's playback file list for one file type, newest first, and drives paging,
 * download, deletion and opening of those files. Requests go out through deviceSession, and their
 * answers arrive later in onDevResult, which dispatches on the command. List pages are merged and
 * sorted, download statuses update progress or finish the row, and delete replies remove the rows
 * that were sent. Across that round trip, requesting blocks overlapping list requests,
 * downloadPosition marks the row being downloaded, and deleteBackPlayDataList holds the rows sent
 * for deletion.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ui.DevicePresenter;
import codec.RecordEventType;
import logging.Logger;
import device.DeviceManager;
import codec.AvDecoder;
import app.device.model.FileForDay;
import app.misc.ErrorMessages;
import app.misc.FileUtils;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.BackPlayData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BackPlayFileListPresenter extends DevicePresenter<BackPlayFileListView> {
    /**
     * All loaded rows, sorted newest first. getBackPlayDataList returns this same list, so callers
     * see every in-place change.
     */
    private List<BackPlayData> backPlayDataList = new ArrayList<>();
    /**
     * Rows sent in the last delete request. On the reply they are matched against backPlayDataList
     * with indexOf, which uses equals.
     */
    private List<BackPlayData> deleteBackPlayDataList = new ArrayList<>();
    /**
     * 1 selects pictures and 0 selects videos; the value also decides which local directory
     * setFileType picks.
     */
    private int fileType = 1;
    /**
     * Passed unchanged as the third argument of every getFileForDay request, separately from the
     * anchor file name given to getFileList.
     */
    private String fileName;
    /**
     * Index into backPlayDataList of the row being downloaded, or -1 when there is none.
     */
    private int downloadPosition = -1; //当前下载位置
    private String downloadFileParentPath; //图片或视频文件所在的目录路径
    /**
     * Set by getFileList and cleared at the start of onDevResult for any reply, including download
     * and delete replies.
     */
    private boolean requesting = false;
    /**
     * Read from DeviceManager in refreshFile. It is passed to each new BackPlayData, and the value
     * 2 routes a finished download through recordPlaybackToFile.
     */
    private int productType; //产品类型

    public BackPlayFileListPresenter() {
        setFileType(1);
    }

    /**
     * @desc: 将下载的文件改名为临时文件，再录制回原路径，完成后删除临时文件
     * @param: [sourceFile]sdk回放模式下载的文件
     * @return: void
     */
    private void recordPlaybackToFile(final File sourceFile) {
        // The downloaded file is moved aside and the decoder writes a new file at the original
        // path. For example, "a.mp4" becomes "a.mp4_temp" in the same directory, and it is read
        // back into "a.mp4".
        dismissAll();
        final String filePath = sourceFile.getAbsolutePath();
        String fileParentDirPath = sourceFile.getParentFile().getAbsolutePath();
        String recPlaybackFilePath = sourceFile.getName() + "_temp";
        final String recPlaybackFullPath = fileParentDirPath + File.separator + recPlaybackFilePath;
        final File tempFile = new File(recPlaybackFullPath);
        sourceFile.renameTo(tempFile); //将sourceFile文件名修改成recPlaybackFullPath文件名

        final AvDecoder decoder = new AvDecoder();
        decoder.init();

        // Registered before start so the finish event is not missed. On finish the decoder is
        // released, the temp copy is deleted, the output is media-scanned and the row is refreshed
        // through finishDownload.
        decoder.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecordEventType type, long size, long checkSum) {
                if (RecordEventType.AVRetPlayRecRecordFinish == type) {//录像完成
                    decoder.stop();
                    decoder.release();

                    // Loading is dismissed here, not when the method returns, so the indicator
                    // stays up until re-recording ends.
                    dismissLoading();

                    //删除临时文件
                    boolean tf = tempFile.delete();
                    Logger.log("I_avplayer", "del file::" + tempFile.getAbsolutePath() + "::" + tf);

                    FileUtils.scanFile(activity, filePath);
                    finishDownload();
                }
            }
        });
        // The recording target is set before the file is opened and playback started, so output
        // goes to filePath from the first frame.
        decoder.setRecord(true, filePath, 0, -1);
        decoder.openFile(recPlaybackFullPath, false, 12);
        decoder.start(12);
    }

    /**
     * Wraps each new entry with productType and the local directory and puts the batch in front of
     * the existing rows. The whole list is then sorted by getTime parsed as a long, in descending
     * order. Fixed-width year-first digits compare numerically in time order, so the newest row
     * comes first. Collections.sort is stable, so rows with equal times keep the new batch ahead
     * of older ones.
     */
    private void appendSortedFiles(List<FileForDay.DayFileEntry> dayFileList, String fileParentPath) {
        List<BackPlayData> backPlayDataList1 = new ArrayList<>();
        for (FileForDay.DayFileEntry dayFile : dayFileList) {
            BackPlayData backPlayData = new BackPlayData(dayFile, productType);
            backPlayData.setFile(fileParentPath);
            backPlayDataList1.add(backPlayData);
        }
        backPlayDataList.addAll(0, backPlayDataList1); //mBackPlayDataList：所有文件列表  dayFileList：本次获取到的文件列表
        if (backPlayDataList.size() > 1) {
            Collections.sort(backPlayDataList, new Comparator<BackPlayData>() {
                @Override
                public int compare(BackPlayData o1, BackPlayData o2) {
                    Long o1Time = Long.parseLong(o1.getTime());
                    Long o2Time = Long.parseLong(o2.getTime());
                    if (o1Time < o2Time) {
                        return 1;
                    } else if (o1Time > o2Time) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
    }


    private void finishDownload() {
        // Without an active download there is no row to refresh, so repeated calls do nothing.
        if (downloadPosition == -1) {
            return;
        }
        Logger.log("BackPlayFileListPresenter", "finishDownload");
        view.notifyItemChanged(downloadPosition); //通知适配器某一项改变数据
        downloadPosition = -1;
    }


    public List<BackPlayData> getBackPlayDataList() {
        return backPlayDataList;
    }

    /**
     * @desc:
     * @param: fileType:请求类型；0:视频，1:抓拍；fileName:以该字符为准往前（或往后）查找相应天的信息
     * pageNum:数据按页请求；direction:请求方向 0:往前找 1:往后找
     * @return: void
     */
    public synchronized void getFileList(final int fileType, String fileName, final int pageNum, final int direction) {
        if (requesting) return;
        requesting = true;
        Logger.log("BackPlayFileListPresenter", "getFileList >>> fileType=" + fileType + " fileName=" + fileName + " pageNum=" + pageNum + " direction=" + direction);
        dismissAll();
        deviceSession.getFileForDay(0, fileType, this.fileName, pageNum, fileName, direction);
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * @desc: 获取文件类别图标
     * 1——截图  0——录像
     * @return: int
     */
    public int getFileTypeIcon() {
        return fileType == 1 ? R.drawable.ic_picture : R.drawable.ic_video;
    }

    public boolean isAllItemsSelected() {
        // An empty list counts as not all selected.
        if (backPlayDataList.size() == 0) return false;
        for (int i = 0; i < backPlayDataList.size(); i++) {
            if (!backPlayDataList.get(i).isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @desc: 加载更多
     * @param: []
     * @return: void
     */
    public void loadMore() {
        Logger.log("BackPlayFileListPresenter", "loadMore");
        // The anchor is the last, oldest row, sent with page 1 and direction 1. On an empty list,
        // get(-1) throws IndexOutOfBoundsException.
        getFileList(fileType, backPlayDataList.get(backPlayDataList.size() - 1).getFileName(), 1, 1);
    }

    /**
     * @desc: 打开文件，调用系统查看器打开图片或视频文件
     * @param: [position]
     * @return: void
     */
    public void openFile(int position) {
        File file = backPlayDataList.get(position).getFile();
        if (!file.exists()) {
            showShortToast(activity.getString(R.string.file_does_not_exist_tip));
            return;
        }

        Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + activity.getString(R.string.file_provider_auth), file)
                : Uri.fromFile(file);
        Logger.log("GalleryPresenter", "FileProvider=" + activity.getPackageName() + activity.getString(R.string.file_provider_auth));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the chosen viewer app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String mimeType;
        // Only a name ending in ".mp4" is treated as video; every other name opens as an image.
        if (file.getName().endsWith(".mp4")) {
            mimeType = "video/*";
        } else {
            mimeType = "image/*";
        }
        Logger.log("GalleryPresenter", "openFile >>> mimeType=" + mimeType);
        intent.setDataAndType(fileUri, mimeType);
        activity.startActivity(intent);
    }

    /**
     * @desc: 刷新文件列表。isFirstReq刷新类型，第一次 >>>> 从strat开始；  下拉刷新 >>>> 从列表第一个数据的所在天开始
     * @param: [isFirstReq]
     * @return: void
     */
    public void refreshFile(boolean isFirstReq) {
        // productType is refreshed before the request, so the BackPlayData built from the reply
        // gets the current value.
        productType = DeviceManager.getInstance().getDevice(deviceId).productType;
        Logger.log("BackPlayFileListPresenter", "refreshFile >>> isFirstReq=" + isFirstReq);
        // A first request, or a refresh with no rows, asks for page 0 from this.fileName.
        // Otherwise the newest row (index 0) is the anchor, with page 1 and direction 0.
        if (isFirstReq) {
            getFileList(this.fileType, fileName, 0, 0);
        } else {
            if (backPlayDataList.size() == 0) {
                getFileList(this.fileType, fileName, 0, 0);
            } else {
                getFileList(this.fileType, backPlayDataList.get(0).getFileName(), 1, 0);
            }
        }
    }


    /**
     * @desc: 设置所有列表选项状态
     * @param: [status:true,选中所有列表item;false,取消所有列表item的选择，refresh:true,刷新列表]
     * @return: void
     */
    public void setAllItemSelectStatus(boolean status, boolean refresh) {
        Logger.log("BackPlayFileListPresenter", "setAllItemSelectStatus");
        for (int i = 0; i < backPlayDataList.size(); i++) {
            backPlayDataList.get(i).setSelected(status);
        }
        // onDataLoaded(false) is called only when refresh is true, so a caller passing false must
        // redraw the list itself.
        if (refresh) view.onDataLoaded(false);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
        // The value 1 uses the picture directory and any other value the video directory. The path
        // is built from deviceId at the time of the call and used only for rows created later.
        if (fileType == 1) {
            this.downloadFileParentPath = FileUtils.getPictureDir(deviceId); //picture文件目录
        } else {
            this.downloadFileParentPath = FileUtils.getVideoDir(deviceId); //video文件目录
        }
        Logger.log("BackPlayFileListPresenter", "setFileType >>> downloadFileParentPath=" + downloadFileParentPath);
    }

    public void setItemSelectStatus(int position, boolean status) {
        Logger.log("BackPlayFileListPresenter", "setItemSelectStatus >>> position=" + position + " >>> selected=" + status);
        backPlayDataList.get(position).setSelected(status);
    }

    /**
     * @desc: 停止下载
     * @param: [position]item位置
     * @return: void
     */
    public void stopDownload(int position) {
        Logger.log("BackPlayFileListPresenter", "stopDownload");
        // Asks the device to stop, deletes the partial local file and clears downloadPosition
        // without notifying the row.
        deviceSession.stopDownload(0);
        File file = backPlayDataList.get(position).getFile();
        if (file != null && file.exists()) {
            file.delete();
        }
        downloadPosition = -1;
    }

    @Override
    public void onPlatResult(PlatResult platResult) {
        // Only a null result shows the failure toast; other platform results are ignored.
        if (platResult == null) {
            Toast.makeText(activity, activity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDevResult(String sendId, DevResult devResult) {
        // Done for every reply before dispatch, so a failed or unrelated reply still ends loading
        // and unblocks getFileList.
        dismissLoading();
        requesting = false;
        if (devResult == null) {
            Toast.makeText(activity, activity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        if (devResult.getDevCmd() == DevResult.DevCmd.getFileForDay) {
            Logger.log("BackPlayFileListPresenter", "devResult.getResponseCode()=" + devResult.getResponseCode());
            if (devResult.getResponseCode() != 0) {
                // Any non-zero code ends the load through onDataLoaded(true); the toast is skipped
                // only for code 2.
                if (devResult.getResponseCode() != 2) { //响应码为2时不提示错误
                    //显示错误信息
                    showShortToast(ErrorMessages.getMessage(devResult.getResponseCode()));
                }
                view.onDataLoaded(true);
                return;
            }
            FileForDay fileForDay = ((GetFileForDayResult) devResult).getFileForDay();
            // The extension of the first entry decides whether the whole batch is kept. With
            // fileType 1 and a first name ending in ".mp4", nothing is added and onDataLoaded is
            // not called. An empty or null dayFile is ignored the same way.
            if (fileForDay.dayFile != null && fileForDay.dayFile.size() > 0) {//dayFile-当前天的文件列表
                String fileNameTemp = fileForDay.dayFile.get(0).fileName;
                // The substring starts at the last dot and keeps it, so "x.jpg" gives ".jpg".
                String fileType = fileNameTemp.substring(fileNameTemp.lastIndexOf("."));
                //过滤图片和视频列表的数据
                if (this.fileType == 1) { //fileType=1;——截图
                    if (".jpg".equals(fileType)) {
                        appendSortedFiles(fileForDay.dayFile, downloadFileParentPath);
                        Logger.log("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + backPlayDataList.size());
                        view.onDataLoaded(true);
                    }
                } else if (this.fileType == 0) { //fileType=0;——录像
                    if (".mp4".equals(fileType)) {
                        appendSortedFiles(fileForDay.dayFile, downloadFileParentPath);
                        Logger.log("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + backPlayDataList.size());
                        view.onDataLoaded(true);
                    }
                }
            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.download) { //设备下载文件
            DownloadResult downloadResult = (DownloadResult) devResult;
            int downloadStatus = downloadResult.getDownloadStatus(); //下载状态
            int progress = downloadResult.getProgress(); //下载进度
            Logger.log("BackPlayFileListPresenter", "getDownloadStatus()=" + downloadStatus + " >>> getProgress()=" + progress);
            // Status 4 with a positive progress stores that value as the current row's file
            // length. Nothing is redrawn here, and a progress of 0 changes nothing.
            if (4 == downloadStatus && progress >= 0) {
                //progress大于0时更新文件大小
                if (progress > 0 && downloadPosition >= 0) {
                    backPlayDataList.get(downloadPosition).setFileLength(progress); //更新文件大小
                }
            } else if (5 == downloadStatus) { //下载中
                view.onDownloadProgress(progress);
            } else {
                view.hideLoading();
                if (downloadPosition >= 0) {
                    BackPlayData backPlayData = backPlayDataList.get(downloadPosition);
                    if (!backPlayData.isDownloaded()) {
                        File file = backPlayData.getFile();
                        // On failure the partial file is deleted and a toast shown. The media scan
                        // below still runs for that path.
                        if (file != null && file.exists()) { //删除未下载完成的文件
                            file.delete();
                        }
                        showShortToast(activity.getString(R.string.download_err));
                    } else {
                        // For product type 2 the re-recording callback calls finishDownload
                        // itself, so this return skips the scan and the finishDownload below.
                        if (2 == productType) {
                            recordPlaybackToFile(backPlayData.getFile());
                            return;
                        }
                    }
                    FileUtils.scanFile(activity, backPlayData.getFile().getAbsolutePath());
                }
                finishDownload();
            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.deleteFileFromDev) { //删除设备上的文件
            Logger.log("BackPlayFileListPresenter", "deleteFileFromDev >>> mBackPlayDataList.size()=" + backPlayDataList.size());
            Logger.log("BackPlayFileListPresenter", "deleteFileFromDev >>> mDeleteBackPlayDataList.size()=" + deleteBackPlayDataList.size() + " devResult.getResponseCode()=" + devResult.getResponseCode());
            // On a failed delete the local state is dropped and the list reloads from the start.
            // requesting was cleared above, so that request is sent.
            if (devResult.getResponseCode() != 0) {
                backPlayDataList.clear();
                deleteBackPlayDataList.clear();
                view.setRefreshing(false);
                refreshFile(true);
                return;
            }
            //刷新列表
            if (deleteBackPlayDataList.size() > 0) {
                // Walking from the end means remove(i) never shifts the indices still to be
                // visited. Each removed row is reported with its own index, and kept rows are
                // redrawn.
                for (int i = backPlayDataList.size() - 1; i >= 0; i--) {
                    int index = deleteBackPlayDataList.indexOf(backPlayDataList.get(i));
                    if (index >= 0) {
                        backPlayDataList.remove(i);
                        view.notifyItemRemoved(i); //通知适配器某一项删除:刷新列表
                    } else {
                        view.notifyItemChanged(i);
                    }
                }
                deleteBackPlayDataList.clear();
            }
            view.setRefreshing(false); //刷新图标不再刷新
            // When every row was deleted, refreshFile(false) finds the list empty and requests the
            // first page again.
            if (backPlayDataList.size() == 0) {
                refreshFile(false);
            }
        }
    }

    /**
     * @desc: 找出选中的文件，执行删除
     * @param: []
     * @return: void
     */
    public void deleteSelectedFile() {
        dismissAll();
        //删除多个列表选项对应的文件，需要从后往前删除
        List<String> deleteFileNames = new ArrayList<>();
        deleteBackPlayDataList.clear();
        // Selected rows are collected from the end, so deleteBackPlayDataList and deleteFileNames
        // hold the same rows in the same order.
        for (int i = backPlayDataList.size() - 1; i >= 0; i--) {
            if (backPlayDataList.get(i).isSelected()) {
                BackPlayData data = backPlayDataList.get(i);
                deleteBackPlayDataList.add(data);
                deleteFileNames.add(data.getFileName());
            }
        }
        Logger.log("BackPlayFileListPresenter", "deleteSelectedFile >>> deleteFileNames.size()=" + deleteFileNames.size());
        if (deleteFileNames.size() > 0) {
            deviceSession.deleteFileFromDev(0, deleteFileNames);
        } else {
            dismissLoading();
            view.setRefreshing(false);
            view.onDataLoaded(true);
        }
    }

    /**
     * @desc: 执行下载
     * @param: [position]item列表
     * @return: void
     */
    public void download(int position) {
        Logger.log("BackPlayFileListPresenter", "download >>> position=" + position);
        BackPlayData data = backPlayDataList.get(position);
        // Set before the request, so the download replies in onDevResult know which row to update.
        downloadPosition = position;
        if (!data.getFile().getParentFile().exists()) {
            data.getFile().getParentFile().mkdirs(); //将整个目录树创建出来
        }
        Log.e("downloadTrace", "开始下载了: " + data.getFile().getAbsolutePath() + " : " + data.getFileName());
        // The local file path is the destination and the row's file name identifies the file on
        // the device.
        deviceSession.download(0, data.getFile().getAbsolutePath(), data.getFileName());
    }
}
