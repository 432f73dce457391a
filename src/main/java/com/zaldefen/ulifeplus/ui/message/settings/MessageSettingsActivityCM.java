package com.zaldefen.ulifeplus.ui.message.settings;

/**
 * Started from the message center. It adds nothing to MessageSettingsActivity.
 */
public class MessageSettingsActivityCM extends MessageSettingsActivity {
}
