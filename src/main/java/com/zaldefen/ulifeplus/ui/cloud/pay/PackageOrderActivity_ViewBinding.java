/*
 * Binds PackageOrderActivity's renew button and info container from the given root, and sends
 * debounced renew clicks to the activity's onClick. unbind clears both fields and the button
 * listener, and throws if the bindings were already cleared.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PackageOrderActivity_ViewBinding implements Unbinder {

    private PackageOrderActivity target;

    private View btnRenewView;

    public PackageOrderActivity_ViewBinding(final PackageOrderActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no btn_renew, naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.btn_renew, "field 'mBtnRenew' and method 'onClick'");
        target.mBtnRenew = Utils.castView(view, R.id.btn_renew, "field 'mBtnRenew'", Button.class);
        btnRenewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llCloudInfo = Utils.findRequiredViewAsType(source, R.id.ll_cloud_info, "field 'llCloudInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PackageOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnRenew = null;
        target.llCloudInfo = null;

        // Detaching the listener drops the button's reference to the activity.
        btnRenewView.setOnClickListener(null);
        btnRenewView = null;
    }
}
