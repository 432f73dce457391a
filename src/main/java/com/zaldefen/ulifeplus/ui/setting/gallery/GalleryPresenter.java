/*
 * Loads, lists, opens, selects and deletes the picture and video files saved for the current user
 * and device, and drives a GalleryView. Files are read from disk once per type into pictureList or
 * videoList, and changeFileType copies the active cache into fileList, the list the view shows.
 * Because fileList holds the same FileData objects as the cache and in the same order, selection
 * flags are shared between them, and deleteFile can remove the same index from both. Opening a
 * file picks between the in-app H265 player, an external video viewer and the in-app picture
 * viewer.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.setting.gallery.pic.PicShowActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.ui.DevicePresenter;

import logging.Logger;

import app.misc.FileUtils;

public class GalleryPresenter extends DevicePresenter<GalleryView> {

  /**
   * Only ".jpg" and ".mp4" load files in changeFileType and pick a cache in deleteFile; any other
   * value leaves the shown list empty.
   */
  private String fileExtension = ".mp4";// 当前所显示的文件类型

  private DisplayFilter displayFilter = DisplayFilter.ShowAll;

  /**
   * The list the view shows: a copy of whichever cache is active, holding the same objects in the
   * same order.
   */
  private ArrayList<FileData> fileList = new ArrayList<>();
  private ArrayList<FileData> pictureList = new ArrayList<>();
  private ArrayList<FileData> videoList = new ArrayList<>();

  /**
   * Formats each file's last-modified time as year/month/day hours:minutes:seconds for the row's
   * timestamp.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

  /**
   * Returns null, not an empty list, when the directory has no matching files or cannot be listed;
   * otherwise one FileData per match, newest first, each using the given icon id.
   */
  private List<FileData> listFiles(String path, final String filter, int imageId) {
    Logger.log("GalleryPresenter", "listFile >>> path=" + path + " >>> filter=" + filter);

    List<FileData> filePathList = null;
    File rootFile = new File(path);

    Logger.log("GalleryPresenter", "listFile >>> rootFile.isDirectory=" + (rootFile.isDirectory()));

    // the files are listed from the given directory, or from the parent directory of a file path
    File trueFile = rootFile.isDirectory() ? rootFile : rootFile.getParentFile();
    String trueFileName = trueFile.getAbsolutePath();
    Logger.log("GalleryPresenter", "listFile >>> truePath=" + trueFileName + " >>> filter=" + filter);

    File[] childFiles =
        trueFile.listFiles(
            new FilenameFilter() {
              @Override
              public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(filter)
                    || TextUtils.equals(filter, ".mp4") && name.toLowerCase().endsWith("H265.mp4");
              }
            });
    if (childFiles != null && childFiles.length > 0) {

      for (File childFile : childFiles) {
        Logger.log("GalleryPresenter", "childFilePath=" + childFile.getAbsolutePath());
      }

      // Arrays.asList wraps the array itself, so the sort below reorders it in place, and the list
      // cannot grow or shrink.
      List<File> childFileList = Arrays.asList(childFiles);
      if (childFileList.size() > 1) {
        // newest first
        Collections.sort(
            childFileList,
            new Comparator<File>() {
              @Override
              public int compare(File o1, File o2) {
                // Returning 1 when o1 is older puts later timestamps earlier, giving descending
                // order by modification time.
                if (o1.lastModified() < o2.lastModified()) {
                  return 1;
                }
                if (o1.lastModified() > o2.lastModified()) {
                  return -1;
                }
                return 0;
              }
            });
      }

      filePathList = new ArrayList<>();
      FileData fileData;
      for (File file : childFileList) {
        fileData = new FileData();
        fileData.setFile(file);
        fileData.setFileName(file.getName());
        fileData.setFileSize(FileUtils.formatSize(file.length()));
        fileData.setTimestamp(dateFormat.format(new Date(file.lastModified())));
        fileData.setImageId(imageId);
        filePathList.add(fileData);
      }

      Logger.log("GalleryPresenter", "fileDataList.size()=" + filePathList.size());
    }

    return filePathList;
  }

  /**
   * Hits the disk only while the cache is empty and returns the cache itself, so later calls for
   * the same type reuse it. An empty directory leaves the cache empty, so the next call lists the
   * directory again.
   */
  private List<FileData> loadFilesIfEmpty(
      List<FileData> fileList, String path, String filter, int imageId) {
    if (fileList.size() == 0) {
      List<FileData> fileDataList = listFiles(path, filter, imageId);
      if (fileDataList != null && fileDataList.size() > 0) {
        fileList.addAll(fileDataList);
      }
    }

    return fileList;
  }

  /**
   * Removes the same index from fileList and from the active cache, which is correct only while
   * fileList mirrors that cache. Example: position 2 removes the third file from both lists.
   */
  private void deleteFile(int position) {
    File file = fileList.get(position).getFile();
    file.delete();
    FileUtils.notifyFileRemoved(activity, file.getAbsolutePath());

    fileList.remove(position);

    if (fileExtension.equals(".mp4")) {
      videoList.remove(position);
    } else if (fileExtension.equals(".jpg")) {
      pictureList.remove(position);
    }
  }

  public DisplayFilter getDisplayFilter() {
    return displayFilter;
  }

  /**
   * Returns true if at least one shown item is selected; an empty list gives false.
   */
  public synchronized boolean hasSelectedItems() {
    if (fileList.size() == 0) {
      return false;
    }

    for (int i = 0; i < fileList.size(); i++) {
      if (fileList.get(i).isSelected()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns false for an empty list, so "select all" never appears set with nothing shown.
   */
  public synchronized boolean isAllSelected() {
    if (fileList.size() == 0) {
      return false;
    }

    for (int i = 0; i < fileList.size(); i++) {
      if (!fileList.get(i).isSelected()) {
        return false;
      }
    }

    return true;
  }

  /**
   * Switches the shown type and rebuilds fileList from that type's cache, loading it first if
   * empty. Selection flags set before the switch stay on the cached objects and show again on
   * switching back. fromInitView chooses between initView, which receives the list, and
   * refreshList.
   */
  public void changeFileType(boolean fromInitView, String fileExtension) {
    this.fileExtension = fileExtension;
    dismissAll();
    fileList.clear();

    if (this.fileExtension.equals(".jpg")) {
      fileList.addAll(
          loadFilesIfEmpty(
              pictureList,
              FileUtils.getPictureDir(UserInfo.getUserName(), deviceId),
              ".jpg",
              R.drawable.ic_picture));
    } else if (this.fileExtension.equals(".mp4")) {
      fileList.addAll(
          loadFilesIfEmpty(
              videoList,
              FileUtils.getVideoDir(UserInfo.getUserName(), deviceId),
              ".mp4",
              R.drawable.ic_video));
    }

    if (fromInitView) {
      view.initView(fileList);
    } else {
      view.refreshList();
    }

    dismissLoading();
  }

  /**
   * Chooses the opener from the lowercased name: names ending "h265.mp4" go to NakedPlayActivity,
   * other ".mp4" files to an external viewer, and anything else to PicShowActivity with every
   * shown path and the tapped index.
   */
  public void openFile(int position) {
    File trueFile = fileList.get(position).getFile();
    if (!trueFile.exists()) {
      showShortToast(activity.getString(R.string.file_does_not_exist_tip));
      return;
    }

    String lowerName = trueFile.getName().toLowerCase();
    if (lowerName.endsWith("h265.mp4")) { // 播放H265文件
      NakedPlayActivity.start(activity, trueFile.getAbsolutePath());
    } else if (lowerName.endsWith(".mp4")) { // 播放H264文件
      Uri trueUri;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        String auth =
            activity.getPackageName() + activity.getString(R.string.file_provider_auth);
        trueUri = FileProvider.getUriForFile(activity, auth, trueFile);
      } else {
        trueUri = Uri.fromFile(trueFile);
      }

      Logger.log(
          "GalleryPresenter",
          "FileProvider="
              + activity.getPackageName()
              + activity.getString(R.string.file_provider_auth));

      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

      String mimeType;
      if (lowerName.endsWith(".mp4")) {
        mimeType = "video/*";
      } else {
        mimeType = "image/*";
      }

      Logger.log("GalleryPresenter", "openFile >>> mimeType=" + mimeType);

      intent.setDataAndType(trueUri, mimeType);
      activity.startActivity(intent);
    } else {
      Intent intent = new Intent(activity, PicShowActivity.class);
      List<String> pathList = new ArrayList<>();
      for (FileData fileData : fileList) {
        pathList.add(fileData.getFile().getAbsolutePath());
      }
      // The picture viewer receives the whole shown list and starts at position, so it can page
      // through neighbouring pictures.
      intent.putExtra("EXTRA_SELECTED_POSITION", position);
      intent.putStringArrayListExtra("EXTRA_SELECTED_LIST", (ArrayList<String>) pathList);
      activity.startActivity(intent);
    }
  }

  /**
   * Sets every shown item's flag; withDataChanged controls whether the view is redrawn, letting
   * callers skip a refresh they will do anyway.
   */
  public synchronized void selectAll(boolean isChecked, boolean withDataChanged) {
    for (int i = 0; i < fileList.size(); i++) {
      fileList.get(i).setSelected(isChecked);
    }

    if (withDataChanged) {
      view.refreshList();
    }
  }

  public synchronized void setItemSelected(int position, boolean isChecked) {
    Logger.log("GalleryPresenter", "setItemSelectStatus >>> position=" + position + " >>> selected=" + isChecked);
    fileList.get(position).setSelected(isChecked);

    // On uncheck the list is scanned for any item still selected; the local flag is true as soon
    // as one is found, so delete stays enabled while at least one item is selected. A check always
    // enables it.
    if (!isChecked) {
      boolean isAllSelected = false;

      for (int i = 0; i < fileList.size(); i++) {
        if (fileList.get(i).isSelected()) {
          isAllSelected = true;
          break;
        }
      }
      view.setDeleteEnabled(isAllSelected);
    } else {
      view.setDeleteEnabled(true);
    }
  }

  public void removeItem(int position) {
    deleteFile(position);
  }

  public void deleteSelectedItems() {
    // Walking from the end keeps indices still to be visited valid: with items 1 and 3 selected,
    // removing 3 first leaves item 1 at index 1.
    for (int i = fileList.size() - 1; i >= 0; i--) {
      if (fileList.get(i).isSelected()) {
        deleteFile(i);
      }
    }

    view.refreshList();

    // The view is refreshed once after all deletions rather than once per file.
    dismissLoading();
  }

  public String getFileExtension() {
    return fileExtension;
  }

  /**
   * Both platform and device results are ignored on this screen.
   */
  @Override
  public void onPlatResult(PlatResult event) {}

  @Override
  public void onDevResult(String deviceId, DevResult event) {}
}
