/*
 * Binds the base activity's video view by id at construction and clears it once on unbind,
 * throwing if unbind is called twice.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import butterknife.internal.Utils;

public class TFMessageActivity_ViewBinding implements Unbinder {
  private TFMessageActivity target;

  public TFMessageActivity_ViewBinding(TFMessageActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.videoView or that view is not a GosCloudVideoView.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", GosCloudVideoView.class);
  }

  @Override
  public void unbind() {
    TFMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
  }
}
