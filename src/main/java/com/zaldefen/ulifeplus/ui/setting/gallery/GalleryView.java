/*
 * Callbacks the gallery presenter uses to show the file list, redraw it and toggle deletion.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import com.zaldefen.ulifeplus.entity.FileData;

import java.util.List;

interface GalleryView {

  void initView(List<FileData> fileList);

  void refreshList();

  void setDeleteEnabled(boolean enabled);
}
