/*
 * Connects the device information layout to DevInfoActivity. The constructor finds each view by id
 * and stores it in the matching activity field, and five of the views also get a click listener
 * that passes clicks to the activity's onClick. unbind undoes this by clearing the fields and
 * removing those listeners. It works once; a second call throws IllegalStateException because
 * target is already null. The firmware row is bound only as a field, so its clicks reach the
 * activity only through the listener set in setSwitchState.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;


public class DevInfoActivity_ViewBinding implements Unbinder {
  private DevInfoActivity target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View deviceNameView;
  private View updatePasswordView;
  private View cameraInfoView;
  private View shanView;
  private View formatSdView;

  public DevInfoActivity_ViewBinding(DevInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id, with the quoted field text in the
    // message; findRequiredViewAsType also checks the view's type.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    View view;
    // Clickable views are found first and cast after, so the same View can be kept for the
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.devinfo_device_name, "field 'devinfoDeviceName' and method 'onClick'");
    target.devinfoDeviceName = Utils.castView(view, R.id.devinfo_device_name, "field 'devinfoDeviceName'", SettingItemView.class);
    deviceNameView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has handled. It
    // passes the view to the shared onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devinfoStreamPassword = Utils.findRequiredViewAsType(source, R.id.devinfo_stream_password, "field 'devinfoStreamPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.devinfo_update_password, "field 'devinfoUpdatePassword' and method 'onClick'");
    target.devinfoUpdatePassword = Utils.castView(view, R.id.devinfo_update_password, "field 'devinfoUpdatePassword'", SettingItemView.class);
    updatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devinfoXtSoft = Utils.findRequiredViewAsType(source, R.id.devinfo_xt_soft, "field 'devinfoXtSoft'", SettingItemView.class);
    // The firmware row gets no listener here.
    target.devinfoYySoft = Utils.findRequiredViewAsType(source, R.id.devinfo_yy_soft, "field 'devinfoYySoft'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.devinfo_ll_camera_info, "field 'devinfoLlCameraInfo' and method 'onClick'");
    target.devinfoLlCameraInfo = Utils.castView(view, R.id.devinfo_ll_camera_info, "field 'devinfoLlCameraInfo'", LinearLayout.class);
    cameraInfoView = view;
    // The camera info block is wired to onClick, which has no case for its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devinfoDeviceType = Utils.findRequiredViewAsType(source, R.id.devinfo_device_type, "field 'devinfoDeviceType'", SettingItemView.class);
    target.devinfoDeviceId = Utils.findRequiredViewAsType(source, R.id.devinfo_device_id, "field 'devinfoDeviceId'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.devinfo_siv_shan, "field 'devinfoSivShan' and method 'onClick'");
    target.devinfoSivShan = Utils.castView(view, R.id.devinfo_siv_shan, "field 'devinfoSivShan'", SettingItemView.class);
    shanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devinfoWifiName = Utils.findRequiredViewAsType(source, R.id.devinfo_wifi_name, "field 'devinfoWifiName'", SettingItemView.class);
    target.sivUsedSpace = Utils.findRequiredViewAsType(source, R.id.siv_used_space, "field 'sivUsedSpace'", SettingItemView.class);
    target.sivUnUseedSpace = Utils.findRequiredViewAsType(source, R.id.siv_un_useed_space, "field 'sivUnUseedSpace'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_format_sd, "field 'btnFormatSd' and method 'onClick'");
    target.btnFormatSd = Utils.castView(view, R.id.btn_format_sd, "field 'btnFormatSd'", Button.class);
    formatSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.devinfoInfoTf = Utils.findRequiredViewAsType(source, R.id.devinfo_info_tf, "field 'devinfoInfoTf'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity while this.target is set to null first, so any later
    // unbind call throws.
    DevInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.devinfoDeviceName = null;
    target.devinfoStreamPassword = null;
    target.devinfoUpdatePassword = null;
    target.devinfoXtSoft = null;
    target.devinfoYySoft = null;
    target.devinfoLlCameraInfo = null;
    target.devinfoDeviceType = null;
    target.devinfoDeviceId = null;
    target.devinfoSivShan = null;
    target.devinfoWifiName = null;
    target.sivUsedSpace = null;
    target.sivUnUseedSpace = null;
    target.btnFormatSd = null;
    target.textTitle = null;
    target.devinfoInfoTf = null;

    // Removes the listeners so they no longer reach the activity, then drops the view references.
    deviceNameView.setOnClickListener(null);
    deviceNameView = null;
    updatePasswordView.setOnClickListener(null);
    updatePasswordView = null;
    cameraInfoView.setOnClickListener(null);
    cameraInfoView = null;
    shanView.setOnClickListener(null);
    shanView = null;
    formatSdView.setOnClickListener(null);
    formatSdView = null;
  }
}
