/*
 * Binds the dates screen's views to the activity's fields: the constructor finds each required
 * view in source by id and casts it to the field's type, and unbind clears every bound field along
 * with the stored target.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class BackPlayDatesActivity_ViewBinding implements Unbinder {
  private BackPlayDatesActivity target;

  public BackPlayDatesActivity_ViewBinding(BackPlayDatesActivity target, View source) {
    this.target = target;

    target.lrvView = Utils.findRequiredViewAsType(source, R.id.lrv_view, "field 'lrvView'", LRecyclerView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.mStubNoTf = Utils.findRequiredViewAsType(source, R.id.view_stub_no_tf, "field 'mStubNoTf'", ViewStub.class);
    target.mTvNoFile = Utils.findRequiredViewAsType(source, R.id.tv_no_file, "field 'mTvNoFile'", TextView.class);
  }

  @Override
  public void unbind() {
    BackPlayDatesActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrvView = null;
    target.backImg = null;
    target.textTitle = null;
    target.rightImg = null;
    target.mStubNoTf = null;
    target.mTvNoFile = null;
  }
}
