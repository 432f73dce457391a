/*
 * Binds the detail activity's fields to views found in the source view. Clicks on the preview area
 * and on the button both go to onViewClicked, which tells them apart by id. Every lookup is
 * required, so a missing id fails during construction. The two clickable views are kept so that
 * unbind can detach their listeners; unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CloudDetailActivity_ViewBinding implements Unbinder {
  private CloudDetailActivity target;

  private View rlCloudDetailView;

  private View btnCloudDetailView;

  public CloudDetailActivity_ViewBinding(final CloudDetailActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mCloudDetailPlayImage = Utils.findRequiredViewAsType(source, R.id.cloud_detail_play_image, "field 'mCloudDetailPlayImage'", ImageView.class);
    target.mCloudDetailPlayTag = Utils.findRequiredViewAsType(source, R.id.cloud_detail_play_tag, "field 'mCloudDetailPlayTag'", ImageView.class);
    View view;
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.rl_cloud_detail, "field 'mRlCloudDetail' and method 'onViewClicked'");
    target.mRlCloudDetail = Utils.castView(view, R.id.rl_cloud_detail, "field 'mRlCloudDetail'", RelativeLayout.class);
    rlCloudDetailView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
    // finished dispatching, so a double tap opens one screen or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerViewDetail = Utils.findRequiredViewAsType(source, R.id.recycler_view_detail, "field 'mRecyclerViewDetail'", RecyclerView.class);
    // Reuses the same local variable; the button gets its own stored reference and listener, in
    // the same way as the preview area.
    view = Utils.findRequiredView(source, R.id.btn_cloud_detail, "field 'mBtnCloudDetail' and method 'onViewClicked'");
    target.mBtnCloudDetail = Utils.castView(view, R.id.btn_cloud_detail, "field 'mBtnCloudDetail'", Button.class);
    btnCloudDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlCloudServiceInfo = Utils.findRequiredViewAsType(source, R.id.rl_cloud_service_info, "field 'mRlCloudServiceInfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CloudDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mCloudDetailPlayImage = null;
    target.mCloudDetailPlayTag = null;
    target.mRlCloudDetail = null;
    target.mRecyclerViewDetail = null;
    target.mBtnCloudDetail = null;
    target.mRlCloudServiceInfo = null;

    // Detaching the listeners drops their reference to the activity, so these views no longer
    // reach it after unbind.
    rlCloudDetailView.setOnClickListener(null);
    rlCloudDetailView = null;
    btnCloudDetailView.setOnClickListener(null);
    btnCloudDetailView = null;
  }
}
