package com.zaldefen.ulifeplus.ui.vr;

/**
 * Started by VrPlayActivity.start. It adds nothing to VrPlayActivity.
 */
public class VrPlayActivityCM extends VrPlayActivity {
}
