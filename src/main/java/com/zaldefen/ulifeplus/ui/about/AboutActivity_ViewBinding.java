/*
 * Connects AboutActivity's annotated fields and click handler to the views in its layout, and
 * later releases them. The constructor finds each view by id under source, casts it to the field's
 * type and stores it on the activity. The two clickable views are also kept here so unbind can
 * remove their listeners. unbind may be called at most once per binding.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View viewBackImg;

    private View viewUserAgreement;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error message.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        viewBackImg = view;
        // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.aboutTvAppName = Utils.findRequiredViewAsType(source, R.id.about_tv_appName, "field 'aboutTvAppName'", TextView.class);
        target.aboutTvVersition = Utils.findRequiredViewAsType(source, R.id.about_tv_versition, "field 'aboutTvVersition'", TextView.class);
        view = Utils.findRequiredView(source, R.id.about_siv_userAgreement, "field 'aboutSivUserAgreement' and method 'onViewClicked'");
        target.aboutSivUserAgreement = Utils.castView(view, R.id.about_siv_userAgreement, "field 'aboutSivUserAgreement'", SettingItemView.class);
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.textTitle = null;
        target.aboutTvAppName = null;
        target.aboutTvVersition = null;
        target.aboutSivUserAgreement = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it alive.
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
    }
}
