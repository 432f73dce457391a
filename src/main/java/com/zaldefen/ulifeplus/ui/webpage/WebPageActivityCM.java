package com.zaldefen.ulifeplus.ui.webpage;

/**
 * Started by WebPageActivity.start and startWithCache. It adds nothing to WebPageActivity.
 */
public class WebPageActivityCM extends WebPageActivity {
}
