/*
 * Launch target of GalleryActivity.start; it adds nothing to its parent.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

public class GalleryActivityCM extends GalleryActivity {
}
