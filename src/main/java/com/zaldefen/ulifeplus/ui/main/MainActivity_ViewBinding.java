/*
 * Binds MainActivity's three indicator views and routes their clicks to its onClick. For each id
 * the constructor looks up the required view, casts it to ShadeView into the activity field, keeps
 * the view and sets a debounced click listener. unbind reverses all of this, and it can only be
 * called once.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ShadeView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this to detect a second call.
   */
  private MainActivity target;

  private View indicatorCameraView;

  private View indicatorMallView;

  private View indicatorMineView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain all three indicators.
    view = Utils.findRequiredView(source, R.id.id_indicator_camera, "field 'mIdIndicatorCamera' and method 'onClick'");
    target.mIdIndicatorCamera = Utils.castView(view, R.id.id_indicator_camera, "field 'mIdIndicatorCamera'", ShadeView.class);
    indicatorCameraView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so fast taps on a tab do not run
    // onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_indicator_mall, "field 'mIdIndicatorMall' and method 'onClick'");
    target.mIdIndicatorMall = Utils.castView(view, R.id.id_indicator_mall, "field 'mIdIndicatorMall'", ShadeView.class);
    indicatorMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_indicator_mine, "field 'mIdIndicatorMine' and method 'onClick'");
    target.mIdIndicatorMine = Utils.castView(view, R.id.id_indicator_mine, "field 'mIdIndicatorMine'", ShadeView.class);
    indicatorMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdIndicatorCamera = null;
    target.mIdIndicatorMall = null;
    target.mIdIndicatorMine = null;

    // The kept view references are used here because the activity fields were already nulled
    // above.
    indicatorCameraView.setOnClickListener(null);
    indicatorCameraView = null;
    indicatorMallView.setOnClickListener(null);
    indicatorMallView = null;
    indicatorMineView.setOnClickListener(null);
    indicatorMineView = null;
  }
}
