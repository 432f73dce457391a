/*
 * Wires DeleteAccountActivity's annotated fields and its onClick handler to layout views, and
 * clears them again in unbind. Seven views are stored in the activity's fields. Three clickable
 * views, the confirm button, the get-code button and the back image, get debouncing listeners that
 * all call onClick. Those three are kept here so unbind can detach them.
 */
package com.zaldefen.ulifeplus.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.PhoneCode;

import butterknife.internal.Utils;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
    private DeleteAccountActivity target;

    private View viewDeleteConfirm;

    private View viewGetCode;

    private View viewBack;

    public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
        this.target = target;

        View view;
        target.groupTip = Utils.findRequiredViewAsType(source, R.id.group_tip, "field 'groupTip'", Group.class);
        target.groupDelete = Utils.findRequiredViewAsType(source, R.id.group_delete, "field 'groupDelete'", Group.class);
        target.tvDeleteTitle = Utils.findRequiredViewAsType(source, R.id.tv_delete_title, "field 'tvDeleteTitle'", TextView.class);
        // The confirm button is both a field and a click source, so it is found once and then cast
        // to Button; castView throws if the view has another type.
        view = Utils.findRequiredView(source, R.id.btn_delete_confirm, "field 'btnDeleteConfirm' and method 'onClick'");
        target.btnDeleteConfirm = Utils.castView(view, R.id.btn_delete_confirm, "field 'btnDeleteConfirm'", Button.class);
        viewDeleteConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPhoneCode = Utils.findRequiredViewAsType(source, R.id.pc_code, "field 'mPhoneCode'", PhoneCode.class);
        target.mTvSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to, "field 'mTvSendTo'", TextView.class);
        target.mTvResend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'mTvResend'", TextView.class);
        // The get-code button and the back image are bound for clicks only, so no field on the
        // activity receives them.
        view = Utils.findRequiredView(source, R.id.btn_delete_get_code, "method 'onClick'");
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeleteAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind hit the exception above.
        this.target = null;

        target.groupTip = null;
        target.groupDelete = null;
        target.tvDeleteTitle = null;
        target.btnDeleteConfirm = null;
        target.mPhoneCode = null;
        target.mTvSendTo = null;
        target.mTvResend = null;

        // Detaching the listeners drops the references to the activity that the views hold.
        viewDeleteConfirm.setOnClickListener(null);
        viewDeleteConfirm = null;
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
