/*
 * Reuses FaceRecordActivity unchanged and declares no members of its own.
 */
package com.zaldefen.ulifeplus.ui.face;

public class FaceRecordActivityCM extends FaceRecordActivity {
}
