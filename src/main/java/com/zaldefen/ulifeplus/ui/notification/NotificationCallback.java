/*
 * One-method callback contract that lets an implementer be asked to dismiss a notification.
 */
package com.zaldefen.ulifeplus.ui.notification;

interface NotificationCallback {
  void dismissNotification();
}
