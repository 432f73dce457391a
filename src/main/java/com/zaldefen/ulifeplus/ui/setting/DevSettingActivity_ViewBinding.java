/*
 * Connects the views of a device-settings layout to fields of a DevSettingActivity and sends their
 * clicks to the activity's single onClick method, then undoes all of it. The constructor looks up
 * each view by resource id under the given root and assigns it, cast to its type, to the matching
 * activity field. Views that take clicks also get a debouncing listener and are kept in a private
 * field of this class. unbind reverses this in three steps: it clears the activity's fields,
 * detaches every listener it installed, and drops its own references. unbind must follow the
 * constructor exactly once.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;


/**
 * Holds state only between construction and unbind; the target field doubles as the flag that says
 * whether the bindings are still live.
 */
public class DevSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until the first unbind call; unbind reads it, nulls it, and
   * treats a null value as "already cleared".
   */
  private DevSettingActivity target;

  /**
   * Each of these private View fields keeps one view that received a click listener, so unbind can
   * detach it without going through the activity's fields, which it has already nulled by then;
   * back_img and btn_delete_dev have no activity field at all and are reachable only through here.
   */
  private View itemMotionView;
  private View itemTempView;
  private View itemCryView;
  private View itemCloudView;
  private View itemNightView;
  private View itemShareView;
  private View itemAlbumView;
  private View itemClockView;
  private View itemWifiView;
  private View itemInfoView;
  private View itemVoiceDetectionView;
  private View itemTalkModeView;
  private View itemAccessView;
  private View itemLightView;
  private View itemAddSensorView;
  private View itemSceneTaskView;
  private View itemPlayMusicView;
  private View itemSoundLightView;
  private View itemAIView;
  private View backImgView;
  private View deleteDevButtonView;

  /**
   * Every lookup below is required, so a layout without any one of these ids throws midway
   * through; fields bound before that point stay assigned and no unbinder is returned to release
   * them.
   */
  public DevSettingActivity_ViewBinding(final DevSettingActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast happen in one call; the quoted description only appears in the exception
    // message if the id is absent or the view is of the wrong type.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // Click-bound views are looked up as plain Views first, so the same reference can be stored on
    // the activity after the cast, kept here for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.item_motion, "field 'mItemMotion' and method 'onClick'");
    target.mItemMotion = Utils.castView(view, R.id.item_motion, "field 'mItemMotion'", ItemView.class);
    itemMotionView = view;
    // Every listener forwards to the same target.onClick, so the activity has to tell the sources
    // apart by the clicked view's id; the debouncing base class suppresses a click that arrives
    // while an earlier click is still being handled, and it routes the call through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This calls the final constructor parameter, not this.target, so nulling this.target in
        // unbind does not stop the call; only removing the listener does.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_temp, "field 'mItemTemp' and method 'onClick'");
    target.mItemTemp = Utils.castView(view, R.id.item_temp, "field 'mItemTemp'", ItemView.class);
    itemTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cry, "field 'mItemCry' and method 'onClick'");
    target.mItemCry = Utils.castView(view, R.id.item_cry, "field 'mItemCry'", ItemView.class);
    itemCryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here, views that are only stored and never clicked are bound; unbind nulls their
    // activity fields but has no private reference or listener to release for them.
    target.mLlPart1 = Utils.findRequiredViewAsType(source, R.id.ll_part_1, "field 'mLlPart1'", LinearLayout.class);
    target.mItemCamSwitch = Utils.findRequiredViewAsType(source, R.id.item_cam_switch, "field 'mItemCamSwitch'", ItemView.class);
    target.mItemCamMic = Utils.findRequiredViewAsType(source, R.id.item_cam_mic, "field 'mItemCamMic'", ItemView.class);
    target.mLlPart2 = Utils.findRequiredViewAsType(source, R.id.ll_part_2, "field 'mLlPart2'", LinearLayout.class);
    target.mLlPart3 = Utils.findRequiredViewAsType(source, R.id.ll_part_3, "field 'mLlPart3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_cloud, "field 'mItemCloud' and method 'onClick'");
    target.mItemCloud = Utils.castView(view, R.id.item_cloud, "field 'mItemCloud'", ItemView.class);
    itemCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Indicator and rotate rows are assigned without a listener, so any interaction with them has
    // to be wired by the activity itself.
    target.mItemIndicator = Utils.findRequiredViewAsType(source, R.id.item_indicator, "field 'mItemIndicator'", ItemView.class);
    target.mItemRotate = Utils.findRequiredViewAsType(source, R.id.item_rotate, "field 'mItemRotate'", ItemView.class);
    // The night row is clickable, so it follows the same find, cast, store, and listen sequence as
    // the motion row above.
    view = Utils.findRequiredView(source, R.id.item_night, "field 'mItemNight' and method 'onClick'");
    target.mItemNight = Utils.castView(view, R.id.item_night, "field 'mItemNight'", ItemView.class);
    itemNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlPart4 = Utils.findRequiredViewAsType(source, R.id.ll_part_4, "field 'mLlPart4'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_share, "field 'mItemShare' and method 'onClick'");
    target.mItemShare = Utils.castView(view, R.id.item_share, "field 'mItemShare'", ItemView.class);
    itemShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The tf row is bound for field access only; unlike its album neighbour it gets no click
    // forwarding.
    target.mItemTf = Utils.findRequiredViewAsType(source, R.id.item_tf, "field 'mItemTf'", ItemView.class);
    view = Utils.findRequiredView(source, R.id.item_album, "field 'mItemAlbum' and method 'onClick'");
    target.mItemAlbum = Utils.castView(view, R.id.item_album, "field 'mItemAlbum'", ItemView.class);
    itemAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlPart6 = Utils.findRequiredViewAsType(source, R.id.ll_part_6, "field 'mLlPart6'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_clock, "field 'mItemClock' and method 'onClick'");
    target.mItemClock = Utils.castView(view, R.id.item_clock, "field 'mItemClock'", ItemView.class);
    itemClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_wifi, "field 'mItemWifi' and method 'onClick'");
    target.mItemWifi = Utils.castView(view, R.id.item_wifi, "field 'mItemWifi'", ItemView.class);
    itemWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_info, "field 'mItemInfo' and method 'onClick'");
    target.mItemInfo = Utils.castView(view, R.id.item_info, "field 'mItemInfo'", ItemView.class);
    itemInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Infrared, cellular data, and the part-8 container are display-only bindings and are nulled
    // with the rest during unbind.
    target.mItemInfrared = Utils.findRequiredViewAsType(source, R.id.item_infrared, "field 'mItemInfrared'", ItemView.class);
    target.mItemCellulardata = Utils.findRequiredViewAsType(source, R.id.item_cellulardata, "field 'mItemCellulardata'", ItemView.class);
    target.mLlPart8 = Utils.findRequiredViewAsType(source, R.id.ll_part_8, "field 'mLlPart8'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_voice_detection, "field 'mItemVoiceDetection' and method 'onClick'");
    target.mItemVoiceDetection = Utils.castView(view, R.id.item_voice_detection, "field 'mItemVoiceDetection'", ItemView.class);
    itemVoiceDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_talk_mode, "field 'mItemTalkMode' and method 'onClick'");
    target.mItemTalkMode = Utils.castView(view, R.id.item_talk_mode, "field 'mItemTalkMode'", ItemView.class);
    itemTalkModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlPart9 = Utils.findRequiredViewAsType(source, R.id.ll_part_9, "field 'mLlPart9'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_access, "field 'mItemAccess' and method 'onClick'");
    target.mItemAccess = Utils.castView(view, R.id.item_access, "field 'mItemAccess'", ItemView.class);
    itemAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Both flip rows are bound without click handling, even though the light row that follows gets
    // a listener.
    target.mItemFlipHor = Utils.findRequiredViewAsType(source, R.id.item_flip_hor, "field 'mItemFlipHor'", ItemView.class);
    target.mItemFlipVer = Utils.findRequiredViewAsType(source, R.id.item_flip_ver, "field 'mItemFlipVer'", ItemView.class);
    view = Utils.findRequiredView(source, R.id.item_light, "field 'mItemLight' and method 'onClick'");
    target.mItemLight = Utils.castView(view, R.id.item_light, "field 'mItemLight'", ItemView.class);
    itemLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_add_sensor, "field 'mItemAddSensor' and method 'onClick'");
    target.mItemAddSensor = Utils.castView(view, R.id.item_add_sensor, "field 'mItemAddSensor'", ItemView.class);
    itemAddSensorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_scene_task, "field 'mItemSceneTask' and method 'onClick'");
    target.mItemSceneTask = Utils.castView(view, R.id.item_scene_task, "field 'mItemSceneTask'", ItemView.class);
    itemSceneTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_play_music, "field 'mItemPlayMusic' and method 'onClick'");
    target.mItemPlayMusic = Utils.castView(view, R.id.item_play_music, "field 'mItemPlayMusic'", ItemView.class);
    itemPlayMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sound_light, "field 'mItemSoundLight' and method 'onClick'");
    target.mItemSoundLight = Utils.castView(view, R.id.item_sound_light, "field 'mItemSoundLight'", ItemView.class);
    itemSoundLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The two smd rows are field-only bindings; the AI row after them is the last clickable row
    // that has an activity field.
    target.mItemSetsmd = Utils.findRequiredViewAsType(source, R.id.item_setsmd, "field 'mItemSetsmd'", ItemView.class);
    target.mItemObjSmd = Utils.findRequiredViewAsType(source, R.id.item_objsmd, "field 'mItemObjSmd'", ItemView.class);
    view = Utils.findRequiredView(source, R.id.item_ai, "field 'mItemAI' and method 'onClick'");
    target.mItemAI = Utils.castView(view, R.id.item_ai, "field 'mItemAI'", ItemView.class);
    itemAIView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // No activity field is assigned here, so the description names only the method; backImgView is
    // the sole reference this class keeps to it.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Same pattern as the back image: click-only, with deleteDevButtonView as the only handle for
    // detaching the listener later.
    view = Utils.findRequiredView(source, R.id.btn_delete_dev, "method 'onClick'");
    deleteDevButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Releases every binding made by the constructor; calling it twice throws.
   */
  @Override
  public void unbind() {
    DevSettingActivity target = this.target;
    // A second call finds target already null and fails loudly, instead of calling
    // setOnClickListener on the private view fields that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so even a call that fails partway leaves this
    // binder marked as spent.
    this.target = null;

    // Clearing the activity's view fields lets the view tree be collected independently of the
    // activity; activity code that reads these fields after unbind sees null.
    target.mTextTitle = null;
    target.mItemMotion = null;
    target.mItemTemp = null;
    target.mItemCry = null;
    target.mLlPart1 = null;
    target.mItemCamSwitch = null;
    target.mItemCamMic = null;
    target.mLlPart2 = null;
    target.mLlPart3 = null;
    target.mItemCloud = null;
    target.mItemIndicator = null;
    target.mItemRotate = null;
    target.mItemNight = null;
    target.mLlPart4 = null;
    target.mItemShare = null;
    target.mItemTf = null;
    target.mItemAlbum = null;
    target.mLlPart6 = null;
    target.mItemClock = null;
    target.mItemWifi = null;
    target.mItemInfo = null;
    target.mItemInfrared = null;
    target.mItemCellulardata = null;
    target.mLlPart8 = null;
    target.mItemVoiceDetection = null;
    target.mItemTalkMode = null;
    target.mLlPart9 = null;
    target.mItemAccess = null;
    target.mItemFlipHor = null;
    target.mItemFlipVer = null;
    target.mItemLight = null;
    target.mItemAddSensor = null;
    target.mItemSceneTask = null;
    target.mItemPlayMusic = null;
    target.mItemSoundLight = null;
    target.mItemSetsmd = null;
    target.mItemObjSmd = null;
    target.mItemAI = null;

    // Each listener is removed before its reference is dropped because the anonymous listener
    // captured the activity, so a view that outlives the activity would otherwise keep calling
    // into it and keep it reachable.
    itemMotionView.setOnClickListener(null);
    itemMotionView = null;
    itemTempView.setOnClickListener(null);
    itemTempView = null;
    itemCryView.setOnClickListener(null);
    itemCryView = null;
    itemCloudView.setOnClickListener(null);
    itemCloudView = null;
    itemNightView.setOnClickListener(null);
    itemNightView = null;
    itemShareView.setOnClickListener(null);
    itemShareView = null;
    itemAlbumView.setOnClickListener(null);
    itemAlbumView = null;
    itemClockView.setOnClickListener(null);
    itemClockView = null;
    itemWifiView.setOnClickListener(null);
    itemWifiView = null;
    itemInfoView.setOnClickListener(null);
    itemInfoView = null;
    itemVoiceDetectionView.setOnClickListener(null);
    itemVoiceDetectionView = null;
    itemTalkModeView.setOnClickListener(null);
    itemTalkModeView = null;
    itemAccessView.setOnClickListener(null);
    itemAccessView = null;
    itemLightView.setOnClickListener(null);
    itemLightView = null;
    itemAddSensorView.setOnClickListener(null);
    itemAddSensorView = null;
    itemSceneTaskView.setOnClickListener(null);
    itemSceneTaskView = null;
    itemPlayMusicView.setOnClickListener(null);
    itemPlayMusicView = null;
    itemSoundLightView.setOnClickListener(null);
    itemSoundLightView = null;
    itemAIView.setOnClickListener(null);
    itemAIView = null;
    // The back image and delete button get the same detach step even though the activity never
    // held them.
    backImgView.setOnClickListener(null);
    backImgView = null;
    deleteDevButtonView.setOnClickListener(null);
    deleteDevButtonView = null;
  }
}
