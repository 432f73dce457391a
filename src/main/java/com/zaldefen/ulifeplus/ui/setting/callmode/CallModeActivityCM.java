package com.zaldefen.ulifeplus.ui.setting.callmode;

/**
 * This is the class start() starts. It adds nothing to CallModeActivity.
 */
public class CallModeActivityCM extends CallModeActivity {
}
