package com.zaldefen.ulifeplus.ui.notification;

/**
 * Started by NotificationDetailActivity.start. It adds nothing to NotificationDetailActivity.
 */
public class NotificationDetailActivityCM extends NotificationDetailActivity {
}
