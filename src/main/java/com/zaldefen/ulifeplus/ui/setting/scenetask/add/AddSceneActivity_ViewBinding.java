/*
 * Connects the scene screen's fields to its layout views and routes clicks on four of those views
 * to its onClick. The constructor looks up each id in source, casts it to the field's type, and
 * keeps the four clickable views so unbind can detach their listeners. unbind then drops every
 * field and listener and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class AddSceneActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private AddSceneActivity target;

    /**
     * The four clickable views are kept only so unbind can remove their listeners.
     */
    private View viewRightText;
    private View viewSceneName;
    private View viewAddScene;
    private View viewAddCondition;

    public AddSceneActivity_ViewBinding(AddSceneActivity target, View source) {
        this.target = target;

        // A missing id or a wrong type throws an IllegalStateException whose message includes the
        // given description.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textViewTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.right_text, "field 'textViewRight' and method 'onClick'");
        target.textViewRight = Utils.castView(view, R.id.right_text, "field 'textViewRight'", TextView.class);
        viewRightText = view;
        // The debouncing listener ignores further clicks until a reset posted to the main thread
        // runs, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These list and text views are bound without listeners.
        target.lvSensorList = Utils.findRequiredViewAsType(source, R.id.lv_sensor_list, "field 'lvSensorList'", ListView.class);
        target.lvConditionList = Utils.findRequiredViewAsType(source, R.id.lv_condition_list, "field 'lvConditionList'", ListView.class);
        target.tvNoSensor = Utils.findRequiredViewAsType(source, R.id.tv_no_sensor, "field 'tvNoSensor'", TextView.class);
        target.tvNoCondition = Utils.findRequiredViewAsType(source, R.id.tv_no_condition, "field 'tvNoCondition'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.scene_name, "field 'tvSceneName' and method 'onClick'");
        target.tvSceneName = Utils.castView(view2, R.id.scene_name, "field 'tvSceneName'", SettingItemView.class);
        viewSceneName = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSceneTaskDelete = Utils.findRequiredViewAsType(source, R.id.tv_scene_task_delete, "field 'tvSceneTaskDelete'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.add_scene, "field 'sivAddScene' and method 'onClick'");
        target.sivAddScene = Utils.castView(view3, R.id.add_scene, "field 'sivAddScene'", SettingItemView.class);
        viewAddScene = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.add_condition, "field 'sivAddCondition' and method 'onClick'");
        target.sivAddCondition = Utils.castView(view4, R.id.add_condition, "field 'sivAddCondition'", SettingItemView.class);
        viewAddCondition = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddSceneActivity target = this.target;
        // A second unbind fails here instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields in the activity dereferences null.
        target.textViewTitle = null;
        target.textViewRight = null;
        target.lvSensorList = null;
        target.lvConditionList = null;
        target.tvNoSensor = null;
        target.tvNoCondition = null;
        target.tvSceneName = null;
        target.tvSceneTaskDelete = null;
        target.sivAddScene = null;
        target.sivAddCondition = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the activity.
        viewRightText.setOnClickListener(null);
        viewRightText = null;
        viewSceneName.setOnClickListener(null);
        viewSceneName = null;
        viewAddScene.setOnClickListener(null);
        viewAddScene = null;
        viewAddCondition.setOnClickListener(null);
        viewAddCondition = null;
    }
}
