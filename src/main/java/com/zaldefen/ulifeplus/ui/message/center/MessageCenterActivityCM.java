package com.zaldefen.ulifeplus.ui.message.center;

/**
 * Started by MessageCenterActivity.start and the Mine tab. It adds nothing to MessageCenterActivity.
 */
public class MessageCenterActivityCM extends MessageCenterActivity {
}
