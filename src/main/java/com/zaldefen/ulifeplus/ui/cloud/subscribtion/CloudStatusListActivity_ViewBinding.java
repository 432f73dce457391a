/*
 * Binds the list activity's fields to views found in the given source view; each lookup is
 * required, so a missing id fails during construction. unbind nulls the fields and may run only
 * once: a second call throws IllegalStateException because target is already cleared.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class CloudStatusListActivity_ViewBinding implements Unbinder {
  private CloudStatusListActivity target;

  public CloudStatusListActivity_ViewBinding(CloudStatusListActivity target, View source) {
    this.target = target;

    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CloudStatusListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;
  }
}
