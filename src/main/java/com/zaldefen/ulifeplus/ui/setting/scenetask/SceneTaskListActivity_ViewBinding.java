/*
 * Binds the scene list layout's title, add icon and list view into SceneTaskListActivity's fields;
 * each lookup throws if the id is missing or the view has another type. No listeners are attached,
 * so unbind only clears the three fields, and it throws on a second call.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class SceneTaskListActivity_ViewBinding implements Unbinder {
  private SceneTaskListActivity target;

  public SceneTaskListActivity_ViewBinding(SceneTaskListActivity target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textViewTitle'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.lvSceneList = Utils.findRequiredViewAsType(source, R.id.lv_scene, "field 'lvSceneList'", ListView.class);
  }

  @Override
  public void unbind() {
    SceneTaskListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.rightImg = null;
    target.lvSceneList = null;
  }
}
