/*
 * Subclass that inherits all list, tab and edit behaviour unchanged.
 */
package com.zaldefen.ulifeplus.ui.backplay.filelist;

public class FileListActivityCM extends FileListActivity {
}
