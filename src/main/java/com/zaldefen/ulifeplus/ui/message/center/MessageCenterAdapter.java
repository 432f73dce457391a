/*
 * RecyclerView adapter that shows message rows with a swipe menu and an optional selection
 * checkbox on each row. onBindViewHolder fills a full row from the MessageData at its position.
 * onCompatBindViewHolder handles partial payload updates that change only the unread icon or the
 * checkbox. The selectionMode flag is shared by binding and swipe handling: switching it rebinds
 * every row, hiding the checkboxes and enabling swipe, or showing them and disabling swipe.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import adapter.AdapterCallbacks;
import adapter.ItemViewHolder;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import logging.Logger;

import app.misc.Prefs;

public class MessageCenterAdapter extends SwipeMenuAdapter<ItemViewHolder> {

    private List<MessageData> dataList;
    private AdapterCallbacks.ItemClickListener itemClickListener;
    /**
     * True while rows show checkboxes; each change goes through enterEditMode or exitEditMode so
     * that all rows are rebound.
     */
    private boolean selectionMode = false;

    public MessageCenterAdapter(List<MessageData> messageDataList) {
        super();
        this.dataList = messageDataList;
    }

    public MessageData getItem(int position) {
        // Locks the list object itself, so other code that synchronizes on the same list instance
        // cannot change it during this read.
        synchronized (dataList) {
            if (dataList == null || dataList.isEmpty()) {
                return null;
            } else {
                return dataList.get(position);
            }
        }
    }

    public void enterEditMode() {
        selectionMode = true;
        refresh();
    }

    public void exitEditMode() {
        selectionMode = false;
        refresh();
    }

    public boolean isEditMode() {
        return selectionMode;
    }


    public synchronized void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return LayoutInflater.from(context).inflate(R.layout.layout_message_item, parent, false);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {

        // While in edit mode, any open swipe menu is closed and swiping is turned off so that a
        // tap toggles selection instead of revealing the menu.
        if (viewHolder.itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout menuLayout = (SwipeMenuLayout) viewHolder.itemView;
            if (isEditMode()) {
                if (menuLayout.isMenuOpen()) {
                    menuLayout.smoothCloseMenu();
                }
                menuLayout.setSwipeEnable(false);
            } else {
                menuLayout.setSwipeEnable(true);
            }
        }

        MessageData messageData = getItem(position);
        // The display name comes from preferences, first under a key built from uid and channel,
        // then under the bare uid, and finally from the message's own name. For example, uid "A1"
        // with channel 2 looks up "A1_subDevChn=2_subDevName" first.
        String subDevName = Prefs.getString(messageData.getPushMessage().uid + "_subDevChn="
                + messageData.getPushMessage().channel + "_subDevName", "");
        if (TextUtils.isEmpty(subDevName)) {
            subDevName = Prefs.getString(messageData.getPushMessage().uid, "");
        }

        viewHolder.setText(R.id.tv_name,
                TextUtils.isEmpty(subDevName)
                        ? messageData.getPushMessage().name : subDevName);
        viewHolder.setText(R.id.tv_time, messageData.getTimestamp());
        viewHolder.setImageResource(R.id.iv_type, messageData.getMessageTypeDrawableId());
        viewHolder.setVisibility(R.id.iv_unread, messageData.getMessageIsReadImageVisible());

        if (isEditMode()) {
            viewHolder.setVisibility(R.id.cbox_select, View.VISIBLE);
            CheckBox checkBox = viewHolder.getView(R.id.cbox_select);
            checkBox.setChecked(messageData.isSelected());
        } else {
            viewHolder.setVisibility(R.id.cbox_select, View.GONE);
        }
    }

    @Override
    public void onCompatBindViewHolder(ItemViewHolder holder,
            int position,
            List<Object> payloads) {
        // An empty payload list asks for a full rebind through the base class; otherwise only the
        // first payload is applied.
        boolean empty = payloads.isEmpty();
        Logger.log("CenterRecyclerViewAdapter", "onCompatBindViewHolder >>> position=" + position + " >>> payloads.isEmpty()=" + empty);
        if (empty) {
            super.onCompatBindViewHolder(holder, position, payloads);
        } else {
            Object obj = payloads.get(0);
            Logger.log("CenterRecyclerViewAdapter", "onCompatBindViewHolder >>> obj=" + obj);
            // An Integer payload is a View visibility value for the unread icon, and a Boolean
            // payload is the checkbox state; payloads of other types change nothing.
            if (obj instanceof Integer) {
                int imageVisibility = (int) obj;
                holder.setVisibility(R.id.iv_unread, imageVisibility);
            } else if (obj instanceof Boolean) {
                boolean isSelected = (boolean) obj;
                CheckBox checkBox = holder.getView(R.id.cbox_select);
                checkBox.setChecked(isSelected);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Reads the field once, so a null list gives a count of 0 without taking a lock on null.
        List<MessageData> list = dataList;
        if (list == null) {
            return 0;
        }
        synchronized (list) {
            return list.size();
        }
    }

    @Override
    public ItemViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ItemViewHolder itemViewHolder = ItemViewHolder.create(realContentView.getContext(), realContentView);
        bindClickListener(itemViewHolder);
        return itemViewHolder;
    }

    protected void bindClickListener(final ItemViewHolder viewHolder) {

        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so it
                // follows rows that have moved since binding.
                int adapterPosition = viewHolder.getAdapterPosition();
                Logger.log("CenterRecyclerViewAdapter", "setOnClickListener >>> viewHolder.getAdapterPosition()=" + viewHolder.getAdapterPosition());
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, viewHolder, adapterPosition);
                }
            }
        });
    }

    public void setOnItemClickListener(AdapterCallbacks.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Swaps the list reference without locking and then rebinds every row.
     */
    public void updateData(List<MessageData> messageDatas) {
        this.dataList = messageDatas;
        notifyDataSetChanged();
    }
}
