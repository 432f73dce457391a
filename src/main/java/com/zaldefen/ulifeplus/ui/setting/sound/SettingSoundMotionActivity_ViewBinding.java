/*
 * Connects the sound-motion screen to its layout. The constructor finds each required view in
 * source, casts it into the activity's fields, and attaches click forwarding to the back image and
 * the Save text. unbind undoes all of this. The fields are usable only after construction, and
 * unbind may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingSoundMotionActivity_ViewBinding implements Unbinder {
  private SettingSoundMotionActivity target;

  private View backImgView;

  private View rightTextView;

  /**
   * Utils.findRequiredView throws if an id is missing from the inflated view, so every id bound
   * here must exist in that layout.
   */
  public SettingSoundMotionActivity_ViewBinding(final SettingSoundMotionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // The view is kept so that unbind can detach its listener.
    backImgView = view;
    // ButterKnife's debouncing listener drops clicks that come too soon after the previous one,
    // then calls onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mSivSoundSwitch = Utils.findRequiredViewAsType(source, R.id.siv_sound_switch, "field 'mSivSoundSwitch'", SettingItemView.class);
    target.mMlvSound = Utils.findRequiredViewAsType(source, R.id.mlv_sound, "field 'mMlvSound'", MotionLevelView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSoundDescriptionText = Utils.findRequiredViewAsType(source, R.id.tv_sound_description, "field 'mSoundDescriptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingSoundMotionActivity target = this.target;
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mSivSoundSwitch = null;
    target.mMlvSound = null;
    target.mRightImg = null;
    target.mRightText = null;
    target.mSoundDescriptionText = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
