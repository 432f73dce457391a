/*
 * Binds the IoT alert screen's views to its fields. It routes the speaker click to onClick and the
 * close and camera clicks to onViewClicked, and unbind clears all of it. Each lookup is required,
 * so binding fails if the layout lacks any of these ids.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class IotPushActivity_ViewBinding implements Unbinder {
    private IotPushActivity target;

    private View viewSoundSpeaker;
    private View viewClose;
    private View viewCamera;

    public IotPushActivity_ViewBinding(final IotPushActivity target, View source) {
        this.target = target;

        View view;
        target.ivSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'ivSensor'", ImageView.class);
        target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.ivSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'ivSound'", ImageView.class);
        // The speaker view is both a field and a click target, so it is found once and then cast
        // to ImageView for the field.
        view = Utils.findRequiredView(source, R.id.iv_sound_speaker, "field 'ivSoundSpeaker' and method 'onClick'");
        target.ivSoundSpeaker = Utils.castView(view, R.id.iv_sound_speaker, "field 'ivSoundSpeaker'", ImageView.class);
        // Clicked views are kept so unbind can detach their listeners; Butterknife's debouncing
        // listener drops rapid repeat clicks.
        viewSoundSpeaker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Close and camera share onViewClicked, which tells them apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
        viewCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        IotPushActivity target = this.target;
        // Calling unbind a second time throws, because target is nulled on the first call before
        // the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSensor = null;
        target.tvCause = null;
        target.tvTime = null;
        target.tvPosition = null;
        target.ivSound = null;
        target.ivSoundSpeaker = null;

        // Listeners are removed so the views hold no reference to the activity after unbinding.
        viewSoundSpeaker.setOnClickListener(null);
        viewSoundSpeaker = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewCamera.setOnClickListener(null);
        viewCamera = null;
    }
}
