/*
 * Wires the settings screen's title and list views to their fields and the back image's click to
 * onViewClicked, and undoes that wiring in unbind. Each lookup is required, so binding fails if
 * the layout lacks one of these ids.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class MessageSettingsActivity_ViewBinding implements Unbinder {
    private MessageSettingsActivity target;

    private View viewBackImg;

    public MessageSettingsActivity_ViewBinding(final MessageSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The back view is kept so unbind can remove its click listener; clicks pass through
        // Butterknife's debouncing listener, which drops rapid repeats.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        viewBackImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MessageSettingsActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mRecyclerView = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
    }
}
