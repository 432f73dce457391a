/*
 * Looks up the fragment's views in the inflated layout and stores them in its fields. Clicks on
 * the add button and on the right image go to the fragment's onClick through debouncing listeners.
 * The clicked views are kept here so that unbind can detach their listeners; unbind also nulls the
 * fragment's fields and throws if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;

public class DevListFragment_ViewBinding implements Unbinder {

    private DevListFragment target;

    private View addDeviceView;
    private View rightImgView;

    public DevListFragment_ViewBinding(final DevListFragment target, View source) {
        this.target = target;


        // Each required lookup fails with the quoted field name if the view is missing or has
        // another type.
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
        target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        rightImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIdLr = Utils.findRequiredViewAsType(source, R.id.id_lr, "field 'mIdLr'", LRecyclerView.class);
        target.mRlNoDevice = Utils.findRequiredViewAsType(source, R.id.rl_no_device, "field 'mRlNoDevice'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_main_add_device, "method 'onClick'");
        addDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        DevListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a second unbind throw instead of running
        // twice.
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mIdLr = null;
        target.mRlNoDevice = null;

        rightImgView.setOnClickListener(null);
        rightImgView = null;
        addDeviceView.setOnClickListener(null);
        addDeviceView = null;
    }
}
