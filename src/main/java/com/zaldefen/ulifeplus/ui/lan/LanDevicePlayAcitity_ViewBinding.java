/*
 * Binds the three views of LanDevicePlayAcitity's layout into its fields and clears them again on
 * unbind.
 */
package com.zaldefen.ulifeplus.ui.lan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class LanDevicePlayAcitity_ViewBinding implements Unbinder {
    private LanDevicePlayAcitity target;

    public LanDevicePlayAcitity_ViewBinding(LanDevicePlayAcitity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mQualityTv = Utils.findRequiredViewAsType(source, R.id.quality_tv, "field 'mQualityTv'", Button.class);
    }

    @Override
    public void unbind() {
        LanDevicePlayAcitity target = this.target;
        // A second unbind finds target already null and throws, because the first call cleared it.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mVideoView = null;
        target.mTextTitle = null;
        target.mQualityTv = null;
    }
}
