// Stand-in for com.github.jdsjlzx:LRecyclerView's LRecyclerViewAdapter (the registry does not
// serve the library): wraps a list adapter and puts the refresh header in front of its rows, so
// adapter position 0 is the header and row n of the wrapped adapter is at n + 1.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = 10000;

    private final RecyclerView.Adapter innerAdapter;
    private View refreshHeader;
    private OnItemClickListener onItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    void setRefreshHeader(View refreshHeader) {
        this.refreshHeader = refreshHeader;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        return innerAdapter.getItemViewType(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            if (refreshHeader.getParent() != null) {
                ((ViewGroup) refreshHeader.getParent()).removeView(refreshHeader);
            }
            return new RecyclerView.ViewHolder(refreshHeader) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        final int adjPosition = position - 1;
        innerAdapter.onBindViewHolder(holder, adjPosition);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, adjPosition);
                }
            });
        }
    }
}
