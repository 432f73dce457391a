/*
 * Binds SplashFragment2's login button and sends its clicks to onViewClicked through a debouncing
 * listener. unbind clears the field and removes the listener, and it throws if called twice.
 */
package com.zaldefen.ulifeplus.ui.splash.splashfragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

public class SplashFragment2_ViewBinding implements Unbinder {
    private SplashFragment2 target;

    /**
     * Kept so unbind can remove the listener after target.btn is nulled.
     */
    private View clickView;

    public SplashFragment2_ViewBinding(final SplashFragment2 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_tologgin, "field 'btn' and method 'onViewClicked'");
        target.btn = Utils.castView(view, R.id.btn_tologgin, "field 'btn'", Button.class);
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SplashFragment2 target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btn = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
