package com.zaldefen.ulifeplus.ui.backplay.date;

/**
 * Same screen with no overridden behaviour; the class that BackPlayDatesActivity.start starts.
 */
public class BackPlayDatesActivityCM extends BackPlayDatesActivity {
}
