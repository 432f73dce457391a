/*
 * Binds the night settings layout to SettingNightActivity's fields and wires four views so that
 * their taps reach its onClick. The constructor looks up each view by id in source and casts it to
 * the field's type. For each clickable view it also keeps the view in a private field, so unbind
 * can remove its listener later. unbind clears every field and listener and may run only once; a
 * second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

public class SettingNightActivity_ViewBinding implements Unbinder {
  private SettingNightActivity target;

  private View viewBackImg;

  private View viewItemNightAuto;

  private View viewItemNightSwitch;

  private View viewItemNightOff;

  public SettingNightActivity_ViewBinding(final SettingNightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from this text,
    // when the layout lacks the id. A missing view therefore fails at bind time instead of as a
    // later NullPointerException.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // castView throws if the view found under this id is not an ImageView.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener drops further taps until the next frame, so a quick double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in one step and are not kept, since there is
    // no listener to remove later.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_night_switch, "field 'mItemNightSwitch' and method 'onClick'");
    target.mItemNightSwitch = Utils.castView(view, R.id.item_night_switch, "field 'mItemNightSwitch'", ItemView.class);
    viewItemNightSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_night_auto, "field 'mItemNightAuto' and method 'onClick'");
    target.mItemNightAuto = Utils.castView(view, R.id.item_night_auto, "field 'mItemNightAuto'", ItemView.class);
    viewItemNightAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_night_off, "field 'mItemNightOff' and method 'onClick'");
    target.mItemNightOff = Utils.castView(view, R.id.item_night_off, "field 'mItemNightOff'", ItemView.class);
    viewItemNightOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingNightActivity target = this.target;
    // target doubles as the bound flag; clearing it before anything else makes a second unbind
    // fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mItemNightSwitch = null;
    target.mItemNightAuto = null;
    target.mItemNightOff = null;
    target.mRightText = null;

    // Each listener captured target, so removing the listeners stops the views from keeping the
    // activity reachable.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewItemNightSwitch.setOnClickListener(null);
    viewItemNightSwitch = null;
    viewItemNightAuto.setOnClickListener(null);
    viewItemNightAuto = null;
    viewItemNightOff.setOnClickListener(null);
    viewItemNightOff = null;
  }
}
