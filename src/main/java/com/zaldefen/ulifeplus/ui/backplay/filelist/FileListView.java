/*
 * Screen callbacks the presenter uses to switch edit and selection modes, refresh download state
 * and update single rows by index.
 */
package com.zaldefen.ulifeplus.ui.backplay.filelist;

interface FileListView {
    void setEditMode(boolean editable);
    void setSelectEnabled(boolean selectable);
    void refreshDownloadState();
    void notifyItemRemoved(int index);
    void notifyItemProgress(int index, Object payload);
    void notifyItemChanged(int index);
}
