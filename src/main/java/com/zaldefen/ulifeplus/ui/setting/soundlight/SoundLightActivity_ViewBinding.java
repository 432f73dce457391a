/*
 * Wires the sound-and-light screen to its layout. The constructor finds the three item rows, the
 * title and the Save text and stores them in the activity's fields. It attaches click forwarding
 * to the light row, the duration row, the Save text and the back image, all routed to the same
 * onClick. unbind clears the fields and detaches the four listeners, and it may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

public class SoundLightActivity_ViewBinding implements Unbinder {
  private SoundLightActivity target;

  private View rightTextView;

  private View timeView;

  private View backImgView;

  private View lightView;

  public SoundLightActivity_ViewBinding(final SoundLightActivity target, View source) {
    this.target = target;

    View view;
    // The sound row gets no click forwarding; its state is read through isChecked when saving.
    target.mItemSound = Utils.findRequiredViewAsType(source, R.id.siv_sound, "field 'mItemSound'", ItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_light, "field 'mItemLight' and method 'onClick'");
    target.mItemLight = Utils.castView(view, R.id.siv_light, "field 'mItemLight'", ItemView.class);
    lightView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_time, "field 'mItemTime' and method 'onClick'");
    target.mItemTime = Utils.castView(view, R.id.siv_time, "field 'mItemTime'", ItemView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTxTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mTxRight' and method 'onClick'");
    target.mTxRight = Utils.castView(view, R.id.right_text, "field 'mTxRight'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back image has no field, only a listener, so only its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SoundLightActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemSound = null;
    target.mItemLight = null;
    target.mItemTime = null;
    target.mTxTitle = null;
    target.mTxRight = null;

    // Detaching the listeners drops each view's reference back to the activity.
    lightView.setOnClickListener(null);
    lightView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
