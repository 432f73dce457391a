/*
 * Binds CloudPackageActivity's package container, free and pay buttons and agreement text from the
 * given root. Clicks on both buttons go to the activity's onClick through debouncing listeners.
 * unbind clears the activity's fields and then the two buttons' listeners, and it may be called
 * only once.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CloudPackageActivity_ViewBinding implements Unbinder {
    private CloudPackageActivity target;

    private View btnFreeView;
    private View btnToPayView;

    public CloudPackageActivity_ViewBinding(final CloudPackageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout.
        target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_free, "field 'btnFree' and method 'onClick'");
        target.btnFree = Utils.castView(view, R.id.btn_free, "field 'btnFree'", Button.class);
        btnFreeView = view;
        // Clicks are debounced, so a rapid second tap on the free button does not launch
        // PayActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'onClick'");
        target.btnToPay = Utils.castView(view, R.id.btn_to_pay, "field 'btnToPay'", Button.class);
        // Kept so that unbind can remove the listener after target's fields are nulled.
        btnToPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    }

    @Override
    public void unbind() {
        CloudPackageActivity target = this.target;
        // Guards against a second call after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPackage = null;
        target.btnFree = null;
        target.btnToPay = null;
        target.tvAgreement = null;

        // Removing the listeners drops the buttons' references to the activity.
        btnFreeView.setOnClickListener(null);
        btnFreeView = null;
        btnToPayView.setOnClickListener(null);
        btnToPayView = null;
    }
}
