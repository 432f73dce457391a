/*
 * Fills MessageCenterActivity's view fields from the inflated layout and routes clicks on five
 * views to its onClick, then undoes all of this in unbind. The constructor looks up each id as a
 * required view, so a missing or wrongly typed view fails at bind time instead of later. For each
 * clickable view it keeps a reference only so that unbind can detach the listener. unbind works
 * once: it clears the target first and throws if called again.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.ItemView;

import butterknife.internal.Utils;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null marks the bindings as cleared.
   */
  private MessageCenterActivity target;

  private View rightTextView;

  private View settingsView;

  private View selectAllView;

  private View backView;

  private View deleteView;

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    // A debouncing listener ignores a click that comes too soon after another, so a quick double
    // tap doesn't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    target.mSelectMenu = Utils.findRequiredView(source, R.id.select_menu, "field 'mSelectMenu'");
    view = Utils.findRequiredView(source, R.id.item_view_settings, "field 'mItemViewSettings' and method 'onClick'");
    target.mItemViewSettings = Utils.castView(view, R.id.item_view_settings, "field 'mItemViewSettings'", ItemView.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll' and method 'onClick'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_img and btn_delete get click handling but no field in the activity, so only the
    // listener reference is kept.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields is what lets its null checks, such as the one in scrollToItem,
    // see the views as gone.
    target.mTextTitle = null;
    target.mRightText = null;
    target.mRecyclerView = null;
    target.mSelectMenu = null;
    target.mItemViewSettings = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
    target.mBtnSelectAll = null;

    // Listeners are removed so the views no longer call back into the released activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
