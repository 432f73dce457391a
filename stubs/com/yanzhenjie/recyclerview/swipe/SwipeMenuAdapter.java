// Stands in for com.yanzhenjie:recyclerview-swipe (1.0 API), which can't be had for androidx:
// an adapter whose rows are wrapped in a SwipeMenuLayout with the menus of the list's creator.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /**
     * @param realContentView the row: the content view wrapped in a SwipeMenuLayout when the list
     *                        has a menu creator, else the content view itself.
     */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        SwipeMenuCreator creator = parent instanceof SwipeMenuRecyclerView
                ? ((SwipeMenuRecyclerView) parent).mSwipeMenuCreator : null;
        if (creator != null) {
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            creator.onCreateMenu(leftMenu, rightMenu, viewType);
            contentView = new SwipeMenuLayout(parent.getContext(), contentView, leftMenu, rightMenu);
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        onCompatBindViewHolder(holder, position, payloads);
    }

    public void onCompatBindViewHolder(VH holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }
}
