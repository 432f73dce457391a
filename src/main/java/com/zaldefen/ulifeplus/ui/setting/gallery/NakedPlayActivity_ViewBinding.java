/*
 * Binds NakedPlayActivity's GL frame surface from the layout and clears it on unbind; calling
 * unbind a second time throws, since the target is already cleared.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;

public class NakedPlayActivity_ViewBinding implements Unbinder {
  private NakedPlayActivity target;

  public NakedPlayActivity_ViewBinding(NakedPlayActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or it is not a GLFrameSurface.
    target.glFrameSurface = Utils.findRequiredViewAsType(source, R.id.gl_frame_surface, "field 'glFrameSurface'", GLFrameSurface.class);
  }

  @Override
  public void unbind() {
    NakedPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glFrameSurface = null;
  }
}
