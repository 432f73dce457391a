package com.zaldefen.ulifeplus.ui.setting.move;

/**
 * Setting Move Motion
 */
interface SettingMoveMotionView {

  /**
   * show preview image
   * @param previewPath preview image file path
   */
  void showPreview(String previewPath);

  /**
   * hide/show save button
   * @param flag true:hide, false:show
   */
  void setSaveHidden(boolean flag);

  /**
   * show move motion settings
   * @param open is open
   * @param level level
   * @param enableWeekdays selected items
   */
  void showMotionSettings(boolean open, int level, boolean[] enableWeekdays);
}
