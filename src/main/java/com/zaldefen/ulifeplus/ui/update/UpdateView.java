/*
 * Display calls UpdatePresenter makes to show the new version's name and notes.
 */
package com.zaldefen.ulifeplus.ui.update;

/**
 * 與UI相關的 Interface
 */

public interface UpdateView{
    void showVersionName(String versionName);
    void showUpdateContent(String updateContent);
}
