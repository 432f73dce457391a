/*
 * Binds the gallery screen's views to fields on GalleryActivity and routes their clicks to its
 * onViewClicked method, all inside the constructor. Six clickable views are found, cast where a
 * field needs them, and given a DebouncingOnClickListener, and a reference to each is kept in this
 * binding. unbind must be called once, after which the target's fields are null and every stored
 * view has its listener removed; a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, so a null value means the bindings were
   * already cleared.
   */
  private GalleryActivity target;

  /**
   * The six stored views are held only so unbind can remove their click listeners, since those
   * anonymous listeners keep a reference to the target.
   */
  private View btnSelectAllView;

  private View btnDeleteView;

  private View rightTextView;

  private View tvSelectVideoView;

  private View tvSelectPictureView;

  private View backImgView;

  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted
    // description names the field and method in that error; castView then checks that the view is
    // a Button.
    view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll' and method 'onViewClicked'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
    btnSelectAllView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched, so
    // a rapid double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The select menu is bound as a plain View with no cast, so any view type in the layout is
    // accepted.
    target.mSelectMenu = Utils.findRequiredView(source, R.id.select_menu, "field 'mSelectMenu'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNoFilesTip = Utils.findRequiredViewAsType(source, R.id.tv_noFilesTip, "field 'mTvNoFilesTip'", TextView.class);
    target.mIvNoFilesTip = Utils.findRequiredViewAsType(source, R.id.iv_noFileTip, "field 'mIvNoFilesTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_video, "field 'tvSelectVideo' and method 'onViewClicked'");
    target.tvSelectVideo = Utils.castView(view, R.id.tv_select_video, "field 'tvSelectVideo'", TextView.class);
    tvSelectVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_picture, "field 'tvSelectPicture' and method 'onViewClicked'");
    target.tvSelectPicture = Utils.castView(view, R.id.tv_select_picture, "field 'tvSelectPicture'", TextView.class);
    tvSelectPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.menuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'menuContainer'", LinearLayout.class);
    target.galleryContainer = Utils.findRequiredViewAsType(source, R.id.gallery_container, "field 'galleryContainer'", RelativeLayout.class);
    // The back image gets only a click handler and no field on the target, so unbind clears its
    // listener but has no target field to null.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    // Reading the target into a local first means the rest of the method still works after the
    // field is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSelectAll = null;
    target.mBtnDelete = null;
    target.mSelectMenu = null;
    target.mRecyclerView = null;
    target.mRightText = null;
    target.mTvNoFilesTip = null;
    target.mIvNoFilesTip = null;
    target.tvSelectVideo = null;
    target.tvSelectPicture = null;
    target.menuContainer = null;
    target.galleryContainer = null;

    // Each listener is removed before its reference is dropped so that the view, which may outlive
    // this binding, no longer holds the activity through the listener.
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    tvSelectVideoView.setOnClickListener(null);
    tvSelectVideoView = null;
    tvSelectPictureView.setOnClickListener(null);
    tvSelectPictureView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
