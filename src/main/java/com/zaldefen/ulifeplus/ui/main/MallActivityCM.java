/*
 * Subclass of MallActivity that launch starts; it adds no members.
 */
package com.zaldefen.ulifeplus.ui.main;

public class MallActivityCM extends MallActivity {
}
