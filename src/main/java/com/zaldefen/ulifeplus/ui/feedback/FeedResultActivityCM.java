/*
 * Subclass that adds nothing; feedback submission opens this class rather than its parent.
 */
package com.zaldefen.ulifeplus.ui.feedback;

public class FeedResultActivityCM extends FeedResultActivity {
}
