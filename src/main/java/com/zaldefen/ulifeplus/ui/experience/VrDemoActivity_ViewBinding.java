/*
 * Assigns the eight bound view fields of a VrDemoActivity from a source view, and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which fails if the view is
 * missing or of another type. unbind nulls the same fields.
 */
package com.zaldefen.ulifeplus.ui.experience;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class VrDemoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private VrDemoActivity target;

  /**
   * Assigns the activity's fields directly, so they must not be private.
   */
  public VrDemoActivity_ViewBinding(VrDemoActivity target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VrVideoView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mCusorImg = Utils.findRequiredViewAsType(source, R.id.cusor_img, "field 'mCusorImg'", ImageView.class);
    target.mRecordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    target.mSpeakTv = Utils.findRequiredViewAsType(source, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VrDemoActivity target = this.target;
    // A repeated unbind throws here instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.mVideoView = null;
    target.mViewpager = null;
    target.mCusorImg = null;
    target.mRecordTv = null;
    target.mSpeakTv = null;
    target.mPhoneTv = null;
    target.mVideoLayout = null;
  }
}
