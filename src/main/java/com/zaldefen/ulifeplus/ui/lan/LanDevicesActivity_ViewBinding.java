/*
 * Binds the recycler view and the swipe-refresh layout of LanDevicesActivity into its fields, and
 * clears them on unbind.
 */
package com.zaldefen.ulifeplus.ui.lan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class LanDevicesActivity_ViewBinding implements Unbinder {
    private LanDevicesActivity target;

    public LanDevicesActivity_ViewBinding(LanDevicesActivity target, View source) {
        this.target = target;

        // Throws if a view with this id is missing or has another type, naming the field in the
        // message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LanDevicesActivity target = this.target;
        // Unbinding twice throws, because the first call set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLay = null;
    }
}
