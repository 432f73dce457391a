/*
 * Variant of AboutActivity that inherits all its behavior unchanged.
 */
package com.zaldefen.ulifeplus.ui.about;

public class AboutActivityCM extends AboutActivity {
}
