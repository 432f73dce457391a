/*
 * Callbacks the presenter uses to update the file list screen: indicators, data reloads, download
 * progress and single rows.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

interface BackPlayFileListView {

    void hideLoading();

    void setRefreshing(boolean refreshing);

    void onDataLoaded(boolean isLoadFinish);

    void onDownloadProgress(int percent);

    void notifyItemRemoved(int position); //通知适配器某一项删除:刷新列表

    void notifyItemChanged(int position); //通知适配器某一项改变数据
}
