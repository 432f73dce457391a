/*
 * Subclass with an empty body, so it behaves the same as FaceAddActivity.
 */
package com.zaldefen.ulifeplus.ui.face;

public class FaceAddActivityCM extends FaceAddActivity {
}
