package com.zaldefen.ulifeplus.ui.setting.music;

/**
 * This is the class start() starts. It adds nothing to SoothingMusicActivity.
 */
public class SoothingMusicActivityCM extends SoothingMusicActivity {
}
