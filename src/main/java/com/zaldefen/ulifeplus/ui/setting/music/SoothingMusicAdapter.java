/*
 * Binds each music map to one list row, showing the music name as the row text and a checked or
 * unchecked box at the row's right end.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.content.Context;
import android.widget.TextView;

import adapter.BaseItemAdapter;
import adapter.ItemViewHolder;

import com.zaldefen.ulifeplus.R;

import java.util.List;
import java.util.Map;

import logging.Logger;

public class SoothingMusicAdapter extends BaseItemAdapter<Map<SoothingMusicPresenter.ItemKey,Object>> {

    public SoothingMusicAdapter(Context context, int layoutId, List<Map<SoothingMusicPresenter.ItemKey,Object>> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, Map<SoothingMusicPresenter.ItemKey,Object> item, int position) {


        String musicName = (String) item.get(SoothingMusicPresenter.ItemKey.MusicName);
        // Unboxing requires every item to hold a Boolean under Selected, which loadDataList sets
        // to false for each row it builds.
        boolean isSelected = (boolean) item.get(SoothingMusicPresenter.ItemKey.Selected);
        Logger.log("SoothingMusicRecyclerViewAdapter", "convert >>> position=" + position + " >>> musicName=" + musicName + " >>> isSelected="+isSelected);
        TextView btnApName = holder.getView(R.id.textView);
        btnApName.setText(musicName);

        // The drawable goes in the right slot of setCompoundDrawablesWithIntrinsicBounds, and the
        // left, top and bottom slots are cleared.
        btnApName.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(isSelected ? R.drawable.message_cbox_checked: R.drawable.message_cbox_normal),null);

    }
}
