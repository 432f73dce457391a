/*
 * Declares the callbacks the presenter uses to push the audio switch, the level and the visibility
 * of Save into the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

interface SettingSoundMotionView {
    void showSwitch(boolean isChecked);
    void showLevel(int level);
    void setSaveHidden(boolean isHidden);
}
