/*
 * Puts the switch view from the layout into the activity field and clears it again on unbind.
 * unbind works once; a second call throws IllegalStateException because target is already null.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;


public class CryAlarmActivity_ViewBinding implements Unbinder {
  private CryAlarmActivity target;

  public CryAlarmActivity_ViewBinding(CryAlarmActivity target, View source) {
    this.target = target;

    target.item_cry_switch = Utils.findRequiredViewAsType(source, R.id.item_cry_switch, "field 'item_cry_switch'", ItemView.class);
  }

  @Override
  public void unbind() {
    CryAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_cry_switch = null;
  }
}
