/*
 * Binds PayActivity's views from a root view and routes clicks on the three payment rows and the
 * pay button to the activity's onClick. The constructor looks up each view, casts it and stores it
 * on the target. The clickable views are also kept in private fields so unbind can detach their
 * listeners. unbind may run only once after construction: it nulls every bound field, then clears
 * the listeners.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the bindings; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private PayActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View viewPaypal;
    private View viewZhifubao;
    private View viewWeixin;

    private View viewPay;

    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, when the layout lacks this id;
        // castView throws if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'mLLWeixin' and method 'onClick'");
        target.mLLWeixin = Utils.castView(view, R.id.ll_weixin, "field 'mLLWeixin'", LinearLayout.class);
        viewWeixin = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the main thread
        // runs its posted re-enable, so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhifubao, "field 'mLLZhifubao' and method 'onClick'");
        target.mLLZhifubao = Utils.castView(view, R.id.ll_zhifubao, "field 'mLLZhifubao'", LinearLayout.class);
        viewZhifubao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_paypal, "field 'mLLPaypal' and method 'onClick'");
        target.mLLPaypal = Utils.castView(view, R.id.ll_paypal, "field 'mLLPaypal'", LinearLayout.class);
        viewPaypal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handlers are found and type-checked in one step.
        target.mLLPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'mLLPayType'", LinearLayout.class);
        target.mIvWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'mIvWeixin'", ImageView.class);
        target.mIvZhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'mIvZhifubao'", ImageView.class);
        target.mIvPaypal = Utils.findRequiredViewAsType(source, R.id.iv_paypal, "field 'mIvPaypal'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
        target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
        target.tv_package_name = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tv_package_name'", TextView.class);
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // Clears the target first and throws when it is already null, so a repeated call fails
        // instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLLWeixin = null;
        target.mLLZhifubao = null;
        target.mLLPaypal = null;
        target.mLLPayType = null;
        target.mIvWeixin = null;
        target.mIvZhifubao = null;
        target.mIvPaypal = null;
        target.mBtnPay = null;
        target.tvPrice = null;
        target.tvCount = null;
        target.tvTotalPrice = null;
        target.tvNeedPay = null;
        target.tv_package_name = null;

        // Removing the listeners stops the kept views from reaching the activity through their
        // click handlers.
        viewWeixin.setOnClickListener(null);
        viewWeixin = null;
        viewZhifubao.setOnClickListener(null);
        viewZhifubao = null;
        viewPaypal.setOnClickListener(null);
        viewPaypal = null;
        viewPay.setOnClickListener(null);
        viewPay = null;
    }
}
