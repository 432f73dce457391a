package com.zaldefen.ulifeplus.ui.update;

/**
 * Started by UpdateActivity.start. It adds nothing to UpdateActivity.
 */
public class UpdateActivityCM extends UpdateActivity {
}
