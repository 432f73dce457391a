/*
 * Connects GuideActivity's pager and three indicator images from the inflated view and sends pager
 * clicks to onViewClicked through a debouncing listener. unbind reverses every assignment and may
 * run only once.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    /**
     * Kept apart from target.vp so unbind can still detach the click listener after the target's
     * fields are cleared.
     */
    private View vpView;

    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and this description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.guide_vp, "field 'vp' and method 'onViewClicked'");
        target.vp = Utils.castView(view, R.id.guide_vp, "field 'vp'", ViewPager.class);
        vpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.p1 = Utils.findRequiredViewAsType(source, R.id.guide_point1, "field 'p1'", ImageView.class);
        target.p2 = Utils.findRequiredViewAsType(source, R.id.guide_point2, "field 'p2'", ImageView.class);
        target.p3 = Utils.findRequiredViewAsType(source, R.id.guide_point3, "field 'p3'", ImageView.class);
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // The target is nulled on the first unbind, so a second call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vp = null;
        target.p1 = null;
        target.p2 = null;
        target.p3 = null;

        vpView.setOnClickListener(null);
        vpView = null;
    }
}
