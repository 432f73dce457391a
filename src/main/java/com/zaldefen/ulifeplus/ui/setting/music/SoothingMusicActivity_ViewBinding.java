/*
 * Connects the layout's views to SoothingMusicActivity's fields and routes clicks on the back
 * image and the right-hand text to its onViewClicked. The constructor finds each view as required
 * and casts it, keeping the two clickable views so that unbind can detach their listeners. unbind
 * clears all references and may be called only once.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;


public class SoothingMusicActivity_ViewBinding implements Unbinder {
    private SoothingMusicActivity target;

    private View backImgView;
    private View rightTextView;

    public SoothingMusicActivity_ViewBinding(final SoothingMusicActivity target, View source) {
        this.target = target;

        View view;
        // The description string is what the error message names if the view is missing from the
        // layout or has the wrong type.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        // Clicks pass through a DebouncingOnClickListener before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SoothingMusicActivity target = this.target;
        // A second unbind throws, since target is set to null on the first call before the fields
        // are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightText = null;
        target.mRecyclerView = null;

        // Listeners are removed so the views stop holding the anonymous classes that reference the
        // activity.
        backImgView.setOnClickListener(null);
        backImgView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
