/*
 * Binds the title and recycler view by id, failing if either is missing, and nulls both in unbind.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;


public class OnlineConfigActivity_ViewBinding implements Unbinder {
  private OnlineConfigActivity target;

  public OnlineConfigActivity_ViewBinding(OnlineConfigActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mConfigWifiRecyclerview = Utils.findRequiredViewAsType(source, R.id.config_wifi_recyclerview, "field 'mConfigWifiRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OnlineConfigActivity target = this.target;
    // A second unbind throws because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mConfigWifiRecyclerview = null;
  }
}
