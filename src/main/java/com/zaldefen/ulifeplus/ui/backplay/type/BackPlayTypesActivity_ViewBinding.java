/*
 * Binds BackPlayTypesActivity's annotated fields to views in the given root and routes clicks on
 * the photo and video rows to its onClick; unbind reverses this. The constructor looks up each
 * view once. It keeps the two clickable rows in its own fields so unbind can detach their
 * listeners after the activity's fields are cleared.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BackPlayTypesActivity_ViewBinding implements Unbinder {
    private BackPlayTypesActivity target;

    private View photoRlView;
    private View videoRlView;

    public BackPlayTypesActivity_ViewBinding(final BackPlayTypesActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id. The description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.photo_rl, "field 'photoRl' and method 'onClick'");
        target.photoRl = Utils.castView(view, R.id.photo_rl, "field 'photoRl'", RelativeLayout.class);
        photoRlView = view;
        // DebouncingOnClickListener drops further clicks posted before the current one is handled,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_rl, "field 'videoRl' and method 'onClick'");
        target.videoRl = Utils.castView(view, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
        videoRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views take no clicks, so they are only located and cast.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    }

    @Override
    public void unbind() {
        BackPlayTypesActivity target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoRl = null;
        target.videoRl = null;
        target.textTitle = null;
        target.rightImg = null;
        target.rightText = null;

        // Removing the listeners means the rows no longer hold a reference to the activity.
        photoRlView.setOnClickListener(null);
        photoRlView = null;
        videoRlView.setOnClickListener(null);
        videoRlView = null;
    }
}
