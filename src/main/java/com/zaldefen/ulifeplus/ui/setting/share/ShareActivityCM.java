package com.zaldefen.ulifeplus.ui.setting.share;

/**
 * This is the class start() starts. It adds nothing to ShareActivity.
 */
public class ShareActivityCM extends ShareActivity {
}
