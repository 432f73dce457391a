/*
 * Binds the file list screen's views to the activity's fields and routes four of them (back, edit
 * toggle, select all and delete) to its onClick. The constructor finds each required view by id
 * and casts it to the field's type. The clickable views are also kept in fields of their own, so
 * that unbind can detach their listeners after clearing the target's fields.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BackPlayFileListActivity_ViewBinding implements Unbinder {
  private BackPlayFileListActivity target;

  /**
   * These four hold the clickable views so unbind can still reach them to remove listeners after
   * the target's fields are nulled.
   */
  private View viewBackImg;

  private View viewRightText;

  private View viewSelectAll;

  private View viewDelete;

  /**
   * source is searched for each id; a view missing from it makes findRequiredView throw.
   */
  public BackPlayFileListActivity_ViewBinding(final BackPlayFileListActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched untyped first because the same view is both cast into a field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the next frame, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick, which switches on the view id.
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in one step.
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLrvFileList = Utils.findRequiredViewAsType(source, R.id.lrv_file_list, "field 'mLrvFileList'", GosSwipeMenuRecyclerView.class);
    target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll' and method 'onClick'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", RelativeLayout.class);
    target.mTvNoFilesTip = Utils.findRequiredViewAsType(source, R.id.tv_noFilesTip, "field 'mTvNoFilesTip'", TextView.class);
  }

  @Override
  public void unbind() {
    BackPlayFileListActivity target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mLeftText = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mRightText = null;
    target.mLrvFileList = null;
    target.mSwipeRefreshLay = null;
    target.mBtnSelectAll = null;
    target.mBtnDelete = null;
    target.mSelectMenu = null;
    target.mTvNoFilesTip = null;

    // Listeners are detached so the views no longer call into the activity after unbinding.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
