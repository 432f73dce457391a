/*
 * Binds the Wi-Fi chooser's title and both option items to the activity. Each item gets a
 * debouncing click listener that passes the clicked view to ConfigWifiSelect.onClick, where the
 * view id picks the setup path. unbind clears these bindings once.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;


public class ConfigWifiSelect_ViewBinding implements Unbinder {
  private ConfigWifiSelect target;

  private View itemOnlineView;

  private View itemOfflineView;

  public ConfigWifiSelect_ViewBinding(final ConfigWifiSelect target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_online, "method 'onClick'");
    itemOnlineView = view;
    // Both items call the same onClick with their own view, so that method tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_offline, "method 'onClick'");
    itemOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigWifiSelect target = this.target;
    // A second unbind throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;

    // Both listeners are removed so neither item keeps a reference to the activity.
    itemOnlineView.setOnClickListener(null);
    itemOnlineView = null;
    itemOfflineView.setOnClickListener(null);
    itemOfflineView = null;
  }
}
