/*
 * Subclass with an empty body, so it behaves the same as FaceCombineActivity.
 */
package com.zaldefen.ulifeplus.ui.face;

public class FaceCombineActivityCM extends FaceCombineActivity {
}
