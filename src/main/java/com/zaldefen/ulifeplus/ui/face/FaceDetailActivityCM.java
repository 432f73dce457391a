/*
 * Empty subclass that both FaceDetailActivity launch methods start.
 */
package com.zaldefen.ulifeplus.ui.face;

public class FaceDetailActivityCM extends FaceDetailActivity {
}
