/*
 * Binds AddSensorActivity's fields to their views and connects the four add buttons to its
 * onClick. The constructor looks each view up by id in source, assigns the title, list and refresh
 * fields, and keeps the button views so unbind can detach their listeners. unbind works once: it
 * nulls the target's fields and the stored views, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

public class AddSensorActivity_ViewBinding implements Unbinder {
  private AddSensorActivity target;

  private View viewDoorSensor;

  private View viewInfraredSensor;

  private View viewSoundSensor;

  private View viewSosSensor;

  /**
   * Each lookup fails with an exception if the id is missing or the view has the wrong type; the
   * quoted text names the field or method in that error.
   */
  public AddSensorActivity_ViewBinding(final AddSensorActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.listDoor = Utils.findRequiredViewAsType(source, R.id.list_door, "field 'listDoor'", ListView.class);
    target.listInfrared = Utils.findRequiredViewAsType(source, R.id.list_infrared, "field 'listInfrared'", ListView.class);
    target.listSound = Utils.findRequiredViewAsType(source, R.id.list_sound, "field 'listSound'", ListView.class);
    target.listSos = Utils.findRequiredViewAsType(source, R.id.list_sos, "field 'listSos'", ListView.class);
    target.tvAddStatus = Utils.findRequiredViewAsType(source, R.id.tv_add_status, "field 'tvAddStatus'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.door_sensor, "method 'onClick'");
    viewDoorSensor = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so one quick
    // double tap opens SensorItemActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.infrared_sensor, "method 'onClick'");
    viewInfraredSensor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_sensor, "method 'onClick'");
    viewSoundSensor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sos_sensor, "method 'onClick'");
    viewSosSensor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddSensorActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails immediately instead of
    // touching fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.listDoor = null;
    target.listInfrared = null;
    target.listSound = null;
    target.listSos = null;
    target.tvAddStatus = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops the views' references to the activity.
    viewDoorSensor.setOnClickListener(null);
    viewDoorSensor = null;
    viewInfraredSensor.setOnClickListener(null);
    viewInfraredSensor = null;
    viewSoundSensor.setOnClickListener(null);
    viewSoundSensor = null;
    viewSosSensor.setOnClickListener(null);
    viewSosSensor = null;
  }
}
