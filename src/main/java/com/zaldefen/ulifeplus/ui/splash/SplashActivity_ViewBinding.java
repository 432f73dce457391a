/*
 * Fills SplashActivity.mIvSplash from R.id.splash_iv, failing at construction if that view is
 * missing. unbind clears the field and throws on a second call, because it nulls the target first.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.splash_iv, "field 'mIvSplash'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvSplash = null;
    }
}
