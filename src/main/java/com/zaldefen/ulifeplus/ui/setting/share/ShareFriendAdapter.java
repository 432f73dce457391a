/*
 * Shows each shared account id as a row reading "ID: " followed by the id, with a delete icon
 * shown only while the owning ShareActivity is in edit mode. Rows are built from
 * layout_sharefriend_item and held in ShareFriendViewHolder. In edit mode, each bind gives the
 * icon a PositionClickListener that forwards the bound position to the registered
 * OnDeleteClickListener.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseRecyclerAdapter;

import com.zaldefen.ulifeplus.R;

import java.util.List;

public class ShareFriendAdapter<T> extends BaseRecyclerAdapter {
    /**
     * The holder bound most recently; it is set and used within bindItem.
     */
    ShareFriendViewHolder currentHolder;
    OnDeleteClickListener itemClickListener;

    ShareActivity activity;

    public ShareFriendAdapter(ShareActivity c, List list) {
        super(c, list);
        this.activity = c;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder vh, List items, int position) {
        String name = (String) items.get(position);
        currentHolder = (ShareFriendViewHolder) vh;
        if (!activity.editMode)
            currentHolder.deleteView.setVisibility(View.GONE);
        else {
            currentHolder.deleteView.setVisibility(View.VISIBLE);
            // A new listener is set on each edit-mode bind, so it reports the row's position as of
            // its latest bind.
            currentHolder.deleteView.setOnClickListener(new PositionClickListener(position));
        }

        currentHolder.userNameView.setText("ID: " + name);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, LayoutInflater mInflater, int viewType) {
        return new ShareFriendViewHolder(mInflater.inflate(R.layout.layout_sharefriend_item, parent, false));
    }

    public void setItemClickListener(OnDeleteClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class PositionClickListener implements View.OnClickListener {
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // With no listener registered, taps on the icon do nothing.
            if (itemClickListener != null) {
                itemClickListener.onDeleteClick(view, position);
            }
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }
}
