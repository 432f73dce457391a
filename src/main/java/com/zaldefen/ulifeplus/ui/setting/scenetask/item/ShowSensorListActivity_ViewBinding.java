/*
 * Binds ShowSensorListActivity's title and list fields to views in the given root and clears them
 * on unbind. Each lookup throws, naming the field, if the view is missing or has the wrong type.
 * Unbind may run only once, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.item;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ShowSensorListActivity_ViewBinding implements Unbinder {
    private ShowSensorListActivity target;


    public ShowSensorListActivity_ViewBinding(ShowSensorListActivity target, View source) {
        this.target = target;


        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textViewTitle'", TextView.class);
        target.lvScene = Utils.findRequiredViewAsType(source, R.id.lv_scene, "field 'lvScene'", ListView.class);

    }


    @Override
    public void unbind() {
        ShowSensorListActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.textViewTitle = null;
        target.lvScene = null;

    }
}
