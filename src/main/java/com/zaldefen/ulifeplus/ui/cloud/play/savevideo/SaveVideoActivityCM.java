package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

/**
 * Same screen with no overridden behaviour; the class that SaveVideoActivity.launch starts.
 */
public class SaveVideoActivityCM extends SaveVideoActivity {
}
