package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;

public class AddSensorActivity_ViewBinding implements Unbinder {
  private AddSensorActivity target;

  private View viewDoorSensor;

  private View viewInfraredSensor;

  private View viewSoundSensor;

  private View viewSosSensor;

  /**
   * Binds the seven activity fields and routes clicks on the four add buttons to target.onClick.
   * The button views are kept so unbind can detach their listeners.
   */
  public AddSensorActivity_ViewBinding(final AddSensorActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = t0.c_2.c(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.listDoor = t0.c_2.c(source, R.id.list_door, "field 'listDoor'", ListView.class);
    target.listInfrared = t0.c_2.c(source, R.id.list_infrared, "field 'listInfrared'", ListView.class);
    target.listSound = t0.c_2.c(source, R.id.list_sound, "field 'listSound'", ListView.class);
    target.listSos = t0.c_2.c(source, R.id.list_sos, "field 'listSos'", ListView.class);
    target.tvAddStatus = t0.c_2.c(source, R.id.tv_add_status, "field 'tvAddStatus'", TextView.class);
    target.swipeRefreshLayout = t0.c_2.c(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = t0.c_2.b(source, R.id.door_sensor, "method 'onClick'");
    viewDoorSensor = view;
    view.setOnClickListener(new t0.b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = t0.c_2.b(source, R.id.infrared_sensor, "method 'onClick'");
    viewInfraredSensor = view;
    view.setOnClickListener(new t0.b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = t0.c_2.b(source, R.id.sound_sensor, "method 'onClick'");
    viewSoundSensor = view;
    view.setOnClickListener(new t0.b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = t0.c_2.b(source, R.id.sos_sensor, "method 'onClick'");
    viewSosSensor = view;
    view.setOnClickListener(new t0.b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddSensorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.listDoor = null;
    target.listInfrared = null;
    target.listSound = null;
    target.listSos = null;
    target.tvAddStatus = null;
    target.swipeRefreshLayout = null;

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
