/*
 * Subclass of PlayActivity that adds nothing and inherits all its behaviour.
 */
package com.zaldefen.ulifeplus.ui.play;

public class PlayActivityCM extends PlayActivity {
}
