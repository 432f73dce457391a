/*
 * Butter Knife binding: the constructor finds each required view in source, assigns it to the
 * activity's fields, and routes btn_update clicks to onClick through a debouncing listener. Butter
 * Knife's required lookups throw if a view is missing or has the wrong type. unbind reverses this
 * by clearing the fields and the click listener.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class DevSoftInfoActivity_ViewBinding implements Unbinder {
  private DevSoftInfoActivity target;

  private View viewBtnUpdate;

  public DevSoftInfoActivity_ViewBinding(final DevSoftInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mSivAutoUpdate = Utils.findRequiredViewAsType(source, R.id.siv_auto_update, "field 'mSivAutoUpdate'", SettingItemView.class);
    target.mSivDevVersion = Utils.findRequiredViewAsType(source, R.id.siv_dev_version, "field 'mSivDevVersion'", SettingItemView.class);
    target.mSivDevNewVersion = Utils.findRequiredViewAsType(source, R.id.siv_dev_new_version, "field 'mSivDevNewVersion'", SettingItemView.class);
    target.mLlDes = Utils.findRequiredViewAsType(source, R.id.ll_des, "field 'mLlDes'", LinearLayout.class);
    target.mTvVersionDes = Utils.findRequiredViewAsType(source, R.id.tv_version_des, "field 'mTvVersionDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    // Keeps the button so unbind can detach its listener.
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DevSoftInfoActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSivAutoUpdate = null;
    target.mSivDevVersion = null;
    target.mSivDevNewVersion = null;
    target.mLlDes = null;
    target.mTvVersionDes = null;
    target.mBtnUpdate = null;

    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
  }
}
