/*
 * Drives the playback file list for one device. It asks the device for its files page by page,
 * merges the answers into one list sorted newest first, and keeps a per-type cache that a first
 * refresh reuses. Downloads run one at a time from a per-type queue whose head is the running
 * transfer. startNextDownload starts the head, onDevResult follows its progress and end, and
 * finishCurrentDownload removes it and moves on. Selection flags live on the BackPlayData rows,
 * and deletions go to the device by name, with rows removed only after the device reports success.
 */
package com.zaldefen.ulifeplus.ui.backplay.filelist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import codec.RecordEventType;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.BackPlayData;

import app.device.model.FileForDay;
import app.misc.ErrorMessages;
import app.misc.FileUtils;
import app.ui.DevicePresenter;

import device.DeviceManager;

import logging.Logger;

import codec.AvDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FileListPresenter extends DevicePresenter<FileListView> {
    /**
     * These values are also sent to the device as the record type when the list is requested.
     */
    private static final int FILE_TYPE_IMAGE = 1;
    private static final int FILE_TYPE_VIDEO = 0;

    /**
     * Selects which queue, cache, file suffix and download folder the other methods use; change it
     * through setFileType so downloadParentPath follows.
     */
    private int fileType = FILE_TYPE_IMAGE;
    private String downloadParentPath; //下载文件存放的路径名(我们定的路径名)
    private List<BackPlayData> backPlayDataList;//文件列表数据
    /**
     * Rows sent for deletion, held until the device answers so onDevResult knows which rows to
     * drop.
     */
    private List<BackPlayData> deleteDataList;
    /**
     * The queue head being fetched. It is null when nothing has started or after stopDownload.
     * startNextDownload starts a new transfer only when this is null or no longer flagged as
     * downloading.
     */
    private BackPlayData currentDownloadData;
    /**
     * Index into backPlayDataList of the running transfer, or -1 when none runs. Each download
     * event finds it again by the file's name.
     */
    private int downloadPosition = -1;
    /**
     * The head of each queue is the file being downloaded. It stays queued until
     * finishCurrentDownload removes it, so its row keeps showing as downloading.
     */
    private Queue<BackPlayData> pictureQueue = new ConcurrentLinkedQueue<>();
    private Queue<BackPlayData> videoQueue = new ConcurrentLinkedQueue<>();
    private String fileNameQuery;
    /**
     * Read from the device record on each refreshFileList and given to every new BackPlayData.
     * When it equals 2, a finished download goes through reencodeVideoFile.
     */
    private int productType;
    /**
     * Guards against overlapping list requests: requestFileList sets it, and every onDevResult
     * clears it, whatever the command.
     */
    private boolean loading = false;
    /**
     * Set to the list after each successful fetch, in its order, and rid of deleted files. A first
     * refresh reuses it and skips the device request.
     */
    private HashSet<BackPlayData> pictureCache = new LinkedHashSet<>();
    private HashSet<BackPlayData> videoCache = new LinkedHashSet<>();

    public FileListPresenter() {
        backPlayDataList = new ArrayList<BackPlayData>();
        deleteDataList = new ArrayList<BackPlayData>();
        setFileType(fileType);
    }

    public List<BackPlayData> getBackPlayDataList() {
        return backPlayDataList;
    }

    public void setFileNameQuery(String fileNameQuery) {
        this.fileNameQuery = fileNameQuery;
    }

    /**
     * Picks this type's local folder from the current deviceId; insertSortedFiles later builds
     * each row's local file under it.
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
        if (FILE_TYPE_IMAGE == fileType) {
            downloadParentPath = FileUtils.getPictureDir(deviceId);
        } else {
            downloadParentPath = FileUtils.getVideoDir(deviceId);
        }
        Logger.d("BackPlayFileListPresenter", "setFileType >>> downloadFileParentPath=" + downloadParentPath);
    }

    /**
     * Only the row flags change, so the caller must notify the list to repaint. hideCheckBox
     * additionally turns selection off in the view.
     */
    public void setAllItemsSelected(boolean selected, boolean hideCheckBox) {
        Logger.d("BackPlayFileListPresenter", "setAllItemSelectStatus");
        final int size = backPlayDataList.size();
        for (int i = 0; i < size; i++) {
            backPlayDataList.get(i).setSelected(selected);
        }
        if (hideCheckBox) {
            view.setSelectEnabled(false);
        }
    }

    /**
     * Stops at the first selected row; an empty list gives false.
     */
    public synchronized boolean hasSelectedItems() {
        if (backPlayDataList.size() == 0) {
            return false;
        }
        int size = backPlayDataList.size();
        for (int i = 0; i < size; i++) {
            if (backPlayDataList.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty list gives false, so it never counts as all selected.
     */
    public boolean isAllSelected() {

        if (backPlayDataList.size() == 0) {
            return false;
        }
        final int size = backPlayDataList.size();
        for (int i = 0; i < size; i++) {
            if (!backPlayDataList.get(i).isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * pos indexes backPlayDataList directly, so it must be a current row position.
     */
    public void setItemSelected(int pos, boolean selected) {
        Logger.d("BackPlayFileListPresenter", "setItemSelectStatus >>> position=" + pos + " >>> selected=" + selected);
        backPlayDataList.get(pos).setSelected(selected);
    }

    /**
     * Walks from the end, collecting the selected rows and their names. A selected row that is
     * downloading is stopped first, which also deletes its partial file. Only the names go to the
     * device, and the rows stay listed until the deleteFileFromDev result arrives. With nothing
     * selected, edit mode ends here and no request is made.
     */
    public void deleteSelectedFiles() {
        dismissAll();
        List<String> deleteFileNames = new ArrayList<String>();
        deleteDataList.clear();
        for (int i = backPlayDataList.size() - 1; i >= 0; i--) {
            BackPlayData backPlayData = backPlayDataList.get(i);
            if (backPlayData.isSelected()) {
                if (i == downloadPosition) {
                    stopDownload();
                }
                deleteDataList.add(backPlayData);
                deleteFileNames.add(backPlayData.getFileName());
            }
        }
        Logger.d("BackPlayFileListPresenter", "deleteSelectedFile >>> deleteFileNames.size()=" + deleteFileNames.size());
        if (deleteFileNames.size() > 0) {
            deviceSession.deleteFileFromDev(0, deleteFileNames);
        } else {
            dismissLoading();
            view.setEditMode(false);
            view.setSelectEnabled(true);
        }
    }

    /**
     * position is stored before the null check, so it changes even when no transfer starts. The
     * file comes from currentDownloadData, not from position. Missing parent folders are created,
     * then the device is asked to write the remote name to that local path.
     */
    public void startDownload(int position) {
        downloadPosition = position;//表示正在下载该位置的文件
        BackPlayData data = currentDownloadData;
        if (data == null) {
            return;
        }
        if (!data.getFile().getParentFile().exists()) {
            data.getFile().getParentFile().mkdirs();
        }//创建目录
        deviceSession.download(0, data.getFile().getAbsolutePath(), data.getFileName());
    }

    /**
     * Both lists are emptied first. On a first request, a type whose cache has rows refills the
     * list from the cache and resumes queued downloads without asking the device.
     */
    public void refreshFileList(final boolean isFirstReq) {
        backPlayDataList.clear();
        deleteDataList.clear();
        productType = DeviceManager.getInstance().getDevice(deviceId).productType;
        Logger.d("BackPlayFileListPresenter", "refreshFile >>> isFirstReq=" + isFirstReq);
        if (isFirstReq) {
            if (FILE_TYPE_IMAGE == fileType) {
                if (pictureCache.isEmpty()) {
                    requestFileList(fileType, fileNameQuery, 0, 0);
                } else {
                    backPlayDataList.addAll(pictureCache);
                    view.setSelectEnabled(true);
                    startNextDownload();
                }
            } else if (FILE_TYPE_VIDEO == fileType) {
                if (videoCache.isEmpty()) {
                    requestFileList(fileType, fileNameQuery, 0, 0);
                } else {
                    backPlayDataList.addAll(videoCache);
                    view.setSelectEnabled(true);
                    startNextDownload();
                }
            }
        } else {
            // The device is asked from the start when the list is empty. Otherwise the request is
            // anchored on the first (newest) row's name with lastTag 1.
            if (backPlayDataList.size() == 0) {
                requestFileList(fileType, fileNameQuery, 0, 0);
            } else {
                requestFileList(fileType, backPlayDataList.get(0).getFileName(), 1, 0);
            }
        }
    }

    //请求文件列表
    public synchronized void requestFileList(int recordType, String fileName, int lastTag, int sortBy) {
        // Returns at once while a request is outstanding, since the flag clears only when a device
        // result arrives. The query and the anchor file name reach the device as separate
        // arguments, and lastTag and sortBy pass through unchanged.
        if (loading) {
            return;
        }
        loading = true;
        Logger.d("BackPlayFileListPresenter", "getFileList >>> fileType=" + recordType
                + " fileName=" + fileName + " pageNum=" + lastTag + " direction=" + sortBy);
        dismissAll();
        deviceSession.getFileForDay(0, recordType, fileNameQuery, lastTag, fileName, sortBy);
    }

    public void loadMore() {
        // Anchors on the last row, the oldest after the newest-first sort, with lastTag 1 and
        // sortBy 1. The list must not be empty, or get(size - 1) fails.
        Logger.d("BackPlayFileListPresenter", "loadMore");
        //load more
        requestFileList(fileType, backPlayDataList.get(backPlayDataList.size() - 1).getFileName(), 1, 1);
    }

    /**
     * From Android N a FileProvider content URI is used, because file URIs can no longer be handed
     * to other apps there; the read grant lets the viewer open it. Names ending in .mp4 open as
     * video, and all others open as image.
     */
    public void openFile(int position) {
        File file = backPlayDataList.get(position).getFile();
        if (!file.exists()) {
            showShortToast(activity.getString(R.string.file_does_not_exist_tip));
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName()
                    + activity.getString(R.string.file_provider_auth), file);
        } else {
            uri = Uri.fromFile(file);
        }
        Logger.d("GalleryPresenter", "FileProvider=" + activity.getPackageName()
                + activity.getString(R.string.file_provider_auth));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String mimeType = "image/*";
        if (file.getName().endsWith(".mp4")) {
            mimeType = "video/*";
        }
        Logger.d("GalleryPresenter", "openFile >>> mimeType=" + mimeType);
        intent.setDataAndType(uri, mimeType);
        activity.startActivity(intent);
    }

    /**
     * A row already queued (matched by file name) asks for confirmation before cancelling. An
     * unqueued row is flagged and appended to the queue. startNextDownload runs in both cases,
     * before any dialog is answered.
     */
    public void toggleDownload(final int position) {
        if (FILE_TYPE_IMAGE == fileType) {
            final BackPlayData item = backPlayDataList.get(position);
            if (containsFileName(pictureQueue, item)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.logout_notice));
                builder.setMessage(activity.getResources().getString(R.string.is_cancel_download));
                builder.setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the running row needs the device stopped and the markers cleared; a
                        // row that is merely queued is just taken out of the queue.
                        if (downloadPosition == position) {
                            stopDownload();
                            currentDownloadData = null;
                            downloadPosition = -1;
                        }
                        removeFromQueue(pictureQueue, item);
                        item.setDownloading(false);
                        view.notifyItemChanged(position);
                        startNextDownload();
                    }
                });
                builder.setNegativeButton(activity.getResources().getString(R.string.config_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            } else {
                item.setDownloading(true);
                pictureQueue.add(item);
            }
        } else if (FILE_TYPE_VIDEO == fileType) {
            final BackPlayData item = backPlayDataList.get(position);
            if (containsFileName(videoQueue, item)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.logout_notice));
                builder.setMessage(activity.getResources().getString(R.string.is_cancel_download));
                builder.setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (downloadPosition == position) {
                            stopDownload();
                            currentDownloadData = null;
                            downloadPosition = -1;
                        }
                        removeFromQueue(videoQueue, item);
                        item.setDownloading(false);
                        view.notifyItemChanged(position);
                        startNextDownload();
                    }
                });
                builder.setNegativeButton(activity.getResources().getString(R.string.config_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                item.setDownloading(true);
                videoQueue.add(item);
            }
        }
        startNextDownload();
    }

    public int getPlaceholderIcon() {
        return fileType == FILE_TYPE_IMAGE ? R.drawable.ic_picture : R.drawable.ic_video;
    }

    @Override
    public void onPlatResult(PlatResult platResult) {
        // Only a null result is handled, with a failure toast.
        if (null == platResult) {
            Toast.makeText(activity, activity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult devResult) {
        // Every device result ends a pending list request, download and delete results included.
        dismissLoading();
        loading = false;
        if (devResult == null) {
            Toast.makeText(activity, activity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        DevResult.DevCmd cmd = devResult.getDevCmd();
        if (cmd == DevResult.DevCmd.getFileForDay) {
            Logger.d("BackPlayFileListPresenter", "devResult.getResponseCode()=" + devResult.getResponseCode());

            // Any nonzero code re-enables selection; code 2 does so without a toast.
            if (devResult.getResponseCode() != 0) {
                if (devResult.getResponseCode() != 2) {
                    showShortToast(ErrorMessages.forCode(devResult.getResponseCode()));
                }
                view.setSelectEnabled(true);
            } else {
                FileForDay fileForDay = ((GetFileForDayResult) devResult).getFileForDay();
                // The type is judged from the first entry's suffix alone. Rows are added only when
                // it matches the current type (.jpg for images, .mp4 for videos), and then the
                // cache is replaced by the whole merged list. That name must contain a dot, or
                // substring(-1) throws.
                if (fileForDay.dayFile != null && fileForDay.dayFile.size() > 0) {
                    String name = fileForDay.dayFile.get(0).fileName;
                    String suffix = name.substring(name.lastIndexOf(".")); //后缀名
                    if (FILE_TYPE_IMAGE == fileType) {
                        if (".jpg".equals(suffix)) {
                            insertSortedFiles(fileForDay.dayFile, downloadParentPath);
                            Logger.d("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + backPlayDataList.size());
                            pictureCache = new LinkedHashSet<>(backPlayDataList);
                            view.setSelectEnabled(true);

                        }
                    } else if (FILE_TYPE_VIDEO == fileType) {
                        if (".mp4".equals(suffix)) {
                            insertSortedFiles(fileForDay.dayFile, downloadParentPath);
                            Logger.d("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + backPlayDataList.size());
                            videoCache = new LinkedHashSet<>(backPlayDataList);
                            view.setSelectEnabled(true);
                        }
                    }
                }

                // Runs even when nothing was added, so queued downloads resume and their reloaded
                // rows are marked again.
                startNextDownload();
            }
        } else if (cmd == DevResult.DevCmd.download) {
            //下载结果
            DownloadResult downloadResult = (DownloadResult) devResult;
            // Rows may have been deleted or reloaded since the transfer started, so its row is
            // found again by name.
            if (currentDownloadData != null) {
                // Becomes -1 when the row is no longer listed; the branches below test for that or
                // catch the failure.
                downloadPosition = indexOfFileName(currentDownloadData);
            }
            int downloadStatus = downloadResult.getDownloadStatus();
            int progress = downloadResult.getProgress();
            Logger.d("BackPlayFileListPresenter", "getDownloadStatus()=" + downloadStatus + " >>> getProgress()=" + progress);
            // Status 4 with a positive value stores it as the file length. With a negative value,
            // status 4 falls through and is handled as the end of the transfer. Status 5 is a
            // progress update, and any other status also ends the transfer.
            if (4 == downloadStatus) {

                if (progress >= 0) {
                    if (progress > 0 && downloadPosition >= 0) {
                        backPlayDataList.get(downloadPosition).setFileLength(progress);
                    }
                    return;
                }

            } else if (5 == downloadStatus) {
                try {
                    // With no known row (-1), get throws here and the catch drops the update.
                    backPlayDataList.get(downloadPosition).setDownloadProgress(progress);
                    List<Object> payloads = new ArrayList<Object>();
                    view.notifyItemProgress(downloadPosition, payloads);
                } catch (Exception e) {
                }
                return;
            }

            //下载完成 / 失败
            view.refreshDownloadState();

            // A row not marked downloaded loses its partial file and an error toast shows. A
            // downloaded row is re-encoded when productType is 2, and that path calls
            // finishCurrentDownload itself once the decoder is done, hence the return. Otherwise
            // the file is passed to FileUtils.scanFile.
            if (downloadPosition >= 0) {
                BackPlayData d = backPlayDataList.get(downloadPosition);
                if (!d.isDownloaded()) {
                    File file = d.getFile();
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    showShortToast(activity.getString(R.string.download_err));
                } else {
                    if (2 == productType) {
                        reencodeVideoFile(d.getFile());
                        return;
                    }
                }
                //刷新相册
                FileUtils.scanFile(activity, d.getFile().getAbsolutePath());
            }
            // Reached for every finished or failed transfer except the re-encode path.
            finishCurrentDownload();
        } else if (cmd == DevResult.DevCmd.deleteFileFromDev) {
            //删除结果
            Logger.d("BackPlayFileListPresenter", "deleteFileFromDev >>> mBackPlayDataList.size()=" + backPlayDataList.size());
            Logger.d("BackPlayFileListPresenter", "deleteFileFromDev >>> mDeleteBackPlayDataList.size()="
                    + deleteDataList.size() + " devResult.getResponseCode()=" + devResult.getResponseCode());
            // On failure nothing is removed locally: edit mode ends and the list reloads, from the
            // cache when it has rows.
            if (devResult.getResponseCode() != 0) {
                backPlayDataList.clear();
                deleteDataList.clear();
                view.setEditMode(false);
                refreshFileList(true);
                return;
            }
            // Walking backwards keeps the indices not yet visited valid after remove(i), and each
            // notifyItemRemoved index matches the list at that moment. Matching uses
            // BackPlayData.equals through indexOf. A deleted file also leaves its download queue and
            // the cache.
            if (deleteDataList.size() > 0) {
                int size = backPlayDataList.size() - 1;
                for (int i = size; i >= 0; i--) {
                    int k = deleteDataList.indexOf(backPlayDataList.get(i));
                    if (k >= 0) {
                        removeFromQueue(FILE_TYPE_IMAGE == fileType ? pictureQueue : videoQueue, backPlayDataList.get(i));
                        backPlayDataList.remove(i);//更新UI
                        view.notifyItemRemoved(i);
                    } else {
                        view.notifyItemChanged(i);//更新UI
                    }
                }
                (FILE_TYPE_IMAGE == fileType ? pictureCache : videoCache).removeAll(deleteDataList);
                deleteDataList.clear();
            }
            // When the last row has been deleted, the list is requested from the device again.
            view.setEditMode(false);
            if (backPlayDataList.size() == 0) {
                refreshFileList(false);
            }
        }
    }

    /**
     * New entries get local file paths under the given folder and go to the front. The whole list
     * is then re-sorted by getTime read as a number, newest first. Collections.sort is stable, so
     * equal times keep their relative order. A time that is not a decimal number makes parseLong
     * throw.
     */
    private void insertSortedFiles(List<FileForDay.DayFileEntry> newFiles, String downloadFileParentPath) {
        List<BackPlayData> backPlayDataList = new ArrayList<BackPlayData>();
        for (FileForDay.DayFileEntry entry : newFiles) {
            BackPlayData backPlayData = new BackPlayData(entry, productType);
            backPlayData.setFile(downloadFileParentPath);
            backPlayDataList.add(backPlayData);
        }
        this.backPlayDataList.addAll(0, backPlayDataList);
        if (this.backPlayDataList.size() > 1) {
            Collections.sort(this.backPlayDataList, new Comparator<BackPlayData>() {
                @Override
                public int compare(BackPlayData o1, BackPlayData o2) {
                    // A larger number sorts first, so with yyyyMMddHHmmss times the latest file
                    // heads the list.
                    Long d1 = Long.parseLong(o1.getTime());
                    Long d2 = Long.parseLong(o2.getTime());
                    if (d1 < d2) {
                        return 1;
                    }
                    if (d1 > d2) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * Every queued row is marked as downloading first, so reloaded rows show the right state. The
     * head is then started only if no transfer is current or the current one is no longer flagged
     * as downloading.
     */
    private void startNextDownload() {
        if (fileType == FILE_TYPE_IMAGE) {
            markQueueDownloading(pictureQueue);
            if (!pictureQueue.isEmpty()) {
                if (currentDownloadData == null ||
                        (currentDownloadData != null && !currentDownloadData.isDownloading())) {
                    currentDownloadData = pictureQueue.peek();
                    startDownload(indexOfFileName(currentDownloadData));
                }
            }
        } else if (fileType == FILE_TYPE_VIDEO) {
            markQueueDownloading(videoQueue);
            if (!videoQueue.isEmpty()) {
                if (currentDownloadData == null ||
                        (currentDownloadData != null && !currentDownloadData.isDownloading())) {
                    currentDownloadData = videoQueue.peek();
                    startDownload(indexOfFileName(currentDownloadData));
                }
            }
        }
    }

    /**
     * Removes the item that just finished, currentDownloadData, from the current type's queue,
     * where startNextDownload took it from; after a stop has cleared it, nothing is removed. With
     * downloadPosition at -1 no row is updated and the next download is not started from here.
     */
    private void finishCurrentDownload() {
        if (currentDownloadData != null) {
            currentDownloadData.setDownloading(false);
        }
        if (fileType == FILE_TYPE_IMAGE) {
            pictureQueue.remove(currentDownloadData);
        } else if (fileType == FILE_TYPE_VIDEO) {
            videoQueue.remove(currentDownloadData);
        }
        if (downloadPosition == -1) {
            return;
        }
        Logger.d("BackPlayFileListPresenter", "finishDownload");
        backPlayDataList.get(downloadPosition).setDownloading(false);
        view.notifyItemChanged(downloadPosition);
        downloadPosition = -1;
        startNextDownload();
    }

    /**
     * Matches by file name rather than by equals, so a row rebuilt by a later fetch is still found
     * for an item queued earlier. Returns the first match, or -1.
     */
    private int indexOfFileName(BackPlayData data) {
        for (int i = 0; i < backPlayDataList.size(); i++) {
            if (backPlayDataList.get(i).getFileName().equals(data.getFileName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The downloaded file is renamed to its name plus _temp. The decoder reads that temp file
     * while recording back to the original path. On the record-finish event the decoder is stopped
     * and released and the temp file is deleted. The download is then finished from there, which
     * continues the queue.
     */
    private void reencodeVideoFile(File file) {
        dismissAll();
        final String sourcePath = file.getAbsolutePath();
        String path = file.getParentFile().getAbsolutePath();
        String tempName = file.getName() + "_temp";
        final String tempPath = path + File.separator + tempName;
        final File tempFile = new File(tempPath);
        file.renameTo(tempFile);

        final AvDecoder decoder = new AvDecoder();
        decoder.init();
        decoder.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecordEventType eventType, long valueA, long valueB) {
                if (RecordEventType.AVRetPlayRecRecordFinish == eventType) {
                    decoder.stopRecord();
                    decoder.release();
                    dismissLoading();
                    boolean deleteSucceed = tempFile.delete();
                    Logger.d("I_avplayer", "del file::" + tempFile.getAbsolutePath() + "::" + deleteSucceed);

                    //刷新相册
                    FileUtils.scanFile(activity, sourcePath);
                    finishCurrentDownload();
                }
            }
        });
        // 从临时文件读取并写回原路径
        decoder.setRecord(true, sourcePath, 0, -1);
        decoder.openFile(tempPath, false, 12);
        decoder.start(12);
    }

    /**
     * Removes only the first item with the same file name; breaking right after the removal ends
     * the iteration.
     */
    private void removeFromQueue(Queue<BackPlayData> queue, BackPlayData data) {
        for (final BackPlayData item : queue) {
            if (item.getFileName().equals(data.getFileName())) {
                queue.remove(item);
                break;
            }
        }
    }

    /**
     * Rows are looked up by name, so queued items that are no longer listed are skipped.
     */
    public void markQueueDownloading(Queue<BackPlayData> queue) {
        for (final BackPlayData data : queue) {

                int position = indexOfFileName(data);
                if (position != -1) {
                    backPlayDataList.get(position).setDownloading(true);
                    view.notifyItemChanged(position);
                }

        }
    }

    private boolean containsFileName(Queue<BackPlayData> queue, BackPlayData data) {
        for (final BackPlayData d : queue) {
            if (d.getFileName().equals(data.getFileName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the device to stop, deletes the running row's local file when a row is known, and
     * clears both running markers. The item is not taken out of its queue here.
     */
    public void stopDownload() {

        Logger.d("BackPlayFileListPresenter", "stopDownload");
        deviceSession.stopDownload(0);

        if (downloadPosition != -1) {
            File file = backPlayDataList.get(downloadPosition).getFile();
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        downloadPosition = -1;
        currentDownloadData = null;
    }
}
