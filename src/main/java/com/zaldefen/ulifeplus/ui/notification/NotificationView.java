/*
 * View contract the detail presenter drives: alert text and a humiture reading, local or URI video
 * playback, and opening a device.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.net.Uri;

import com.zaldefen.ulifeplus.entity.Device;

public interface NotificationView {
  void showNotification(String msgType, String msgTime, String msgFrom);

  void showHumiture(double humiture, int alarmType);

  void playLocalVideo(String vPath);

  /**
   * The presenter passes true with the file's modification time for a stored clip, and false with
   * 0 for a remote URL.
   */
  void playVideo(Uri uri, boolean isLocalFile, long lastModified);

  void openDevice(Device device);
}
