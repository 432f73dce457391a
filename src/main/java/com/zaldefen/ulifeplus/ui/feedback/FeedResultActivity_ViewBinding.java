/*
 * Wires FeedResultActivity's views. The constructor finds the back image and title inside the
 * given root view, stores them into the activity's fields, and routes back-image clicks to
 * onViewClicked. unbind reverses all of this, and it can run only once.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class FeedResultActivity_ViewBinding implements Unbinder {
    private FeedResultActivity target;
    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View backView;

    public FeedResultActivity_ViewBinding(final FeedResultActivity target, View view) {
        this.target = target;

        View view2;
        view2 = Utils.findRequiredView(view, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view2, R.id.back_img, "field 'backImg'", ImageView.class);
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textTitle = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedResultActivity target = this.target;
        // A second unbind call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.textTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
