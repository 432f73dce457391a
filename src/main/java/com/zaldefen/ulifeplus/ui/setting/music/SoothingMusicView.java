/*
 * Callbacks the presenter uses to hand the list to the screen and to redraw one row.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import java.util.List;
import java.util.Map;

public interface SoothingMusicView {
    void setMusicList(List<Map<SoothingMusicPresenter.ItemKey, Object>> musicList);

    void refreshItem(int position);
}
