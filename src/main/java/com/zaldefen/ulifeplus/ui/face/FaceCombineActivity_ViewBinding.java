/*
 * Connects FaceCombineActivity's annotated fields to views found under the source view, and routes
 * clicks on the relation row and the merge and cancel buttons to its onClick. The constructor must
 * run before those fields are used. unbind nulls every bound field, removes the three click
 * listeners and throws IllegalStateException if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.face;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

public class FaceCombineActivity_ViewBinding implements Unbinder {
    private FaceCombineActivity target;

    /**
     * Clickable views are kept so that unbind can detach their listeners.
     */
    private View relationView;

    private View mergeView;

    private View cancelView;

    public FaceCombineActivity_ViewBinding(final FaceCombineActivity target, View source) {
        this.target = target;
        View view;
        // Each lookup is required; the description string names the field or method in the error
        // raised when the id is missing from the layout.
        target.lrv_ai_list = Utils.findRequiredViewAsType(source, R.id.lrv_ai_list, "field 'lrv_ai_list'", GosSwipeMenuRecyclerView.class);
        target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
        target.spi_type = Utils.findRequiredViewAsType(source, R.id.spi_type, "field 'spi_type'", Spinner.class);
        target.ll_sure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'll_sure'", LinearLayout.class);
        // ll_relation is both a bound field and a click source, so it is found once, then cast and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.ll_relation, "field 'll_relation' and method 'onClick'");
        target.ll_relation = Utils.castView(view, R.id.ll_relation, "field 'll_relation'", LinearLayout.class);
        relationView = view;
        // DebouncingOnClickListener ignores clicks until its re-enable post runs, so a rapid double
        // tap fires onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
        // The merge and cancel buttons have no field; they are kept only so that their listeners
        // can be removed.
        view = Utils.findRequiredView(source, R.id.btn_merge, "method 'onClick'");
        mergeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FaceCombineActivity target = this.target;
        // target doubles as the bound flag: it is cleared here, so a second unbind fails this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrv_ai_list = null;
        target.mSwipeRefreshLay = null;
        target.spi_type = null;
        target.ll_sure = null;
        target.ll_relation = null;
        target.tv_relation = null;

        relationView.setOnClickListener(null);
        relationView = null;
        mergeView.setOnClickListener(null);
        mergeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
