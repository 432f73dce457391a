/*
 * Receives the push status list the settings presenter builds for display.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import com.zaldefen.ulifeplus.entity.MessagePushStatus;

import java.util.List;

interface MessageSettingsView {
    void showPushStatuses(List<MessagePushStatus> status);
}
