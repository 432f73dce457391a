/*
 * Settings screen for one camera. handleIntent reads the device id, and initData asks the
 * presenter to refresh the device. Each showDevCap call then rebuilds which setting rows and
 * grouped sections are visible, using the device and its capability record. All toggle rows report
 * to onItemCheckedChanged, which passes each change to the matching presenter setter; the
 * cellular-data toggle is only stored locally. Tap rows in onClick open a sub-screen for the
 * presenter's device id. The presenter pushes current switch states back through the show*
 * callbacks. Results from sub-screens come back under request codes 101 (talk mode) and 102 (night
 * vision).
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.ui.face.FaceRecordActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.AddSensorActivity;
import com.zaldefen.ulifeplus.ui.setting.callmode.CallModeActivity;
import com.zaldefen.ulifeplus.ui.setting.configwifi.ConfigWifiSelect;
import com.zaldefen.ulifeplus.ui.setting.cryalarm.CryAlarmActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivity;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivity;
import com.zaldefen.ulifeplus.ui.setting.light.SettingLightActivity;
import com.zaldefen.ulifeplus.ui.setting.move.SettingMoveMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivity;
import com.zaldefen.ulifeplus.ui.setting.night.SettingNightActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.SceneTaskListActivity;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivity;
import com.zaldefen.ulifeplus.ui.setting.sound.SettingSoundMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.soundlight.SoundLightActivity;
import com.zaldefen.ulifeplus.ui.setting.temp.TempSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.thirdaccess.ThirdAccess0Activity;
import com.zaldefen.ulifeplus.ui.setting.time.TimeSettingActivity;
import com.zaldefen.ulifeplus.views.ItemView;

import app.ui.BaseActivity;

import app.device.model.DevParamInfo;

import app.misc.Prefs;

import device.DeviceManager;

/**
 * 摄像机设备 设置
 *
 */

public class DevSettingActivity extends BaseActivity<DevSettingPresenter> implements DevSettingView, ItemView.OnItemCheckedListener {
    /**
     * Set once in handleIntent from the intent's device id. The talk-mode row, the Wi-Fi rule in
     * updateSystemItems and onResume read this field; most other paths use the Device passed in or
     * presenter.deviceId.
     */
    private Device device;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.item_access)
    ItemView mItemAccess;
    @BindView(R.id.item_play_music)
    ItemView mItemPlayMusic;
    @BindView(R.id.item_scene_task)
    ItemView mItemSceneTask;
    @BindView(R.id.item_add_sensor)
    ItemView mItemAddSensor;
    @BindView(R.id.item_light)
    ItemView mItemLight;
    @BindView(R.id.ll_part_1)
    LinearLayout mLlPart1;
    @BindView(R.id.ll_part_2)
    LinearLayout mLlPart2;
    @BindView(R.id.item_objsmd)
    ItemView mItemObjSmd;

    @BindView(R.id.item_voice_detection)
    ItemView mItemVoiceDetection;
    @BindView(R.id.item_infrared)
    ItemView mItemInfrared;
    @BindView(R.id.item_temp)
    ItemView mItemTemp;
    @BindView(R.id.ll_part_3)
    LinearLayout mLlPart3;
    @BindView(R.id.item_cam_switch)
    ItemView mItemCamSwitch;
    @BindView(R.id.item_cam_mic)
    ItemView mItemCamMic;

    @BindView(R.id.item_setsmd)
    ItemView mItemSetsmd;

    @BindView(R.id.item_talk_mode)
    ItemView mItemTalkMode;


    @BindView(R.id.item_cellulardata)
    ItemView mItemCellulardata;
    @BindView(R.id.item_album)
    ItemView mItemAlbum;
    @BindView(R.id.item_cloud)
    ItemView mItemCloud;
    @BindView(R.id.item_tf)
    ItemView mItemTf;
    @BindView(R.id.ll_part_4)
    LinearLayout mLlPart4;
    @BindView(R.id.item_night)
    ItemView mItemNight;
    @BindView(R.id.item_rotate)
    ItemView mItemRotate;
    @BindView(R.id.item_indicator)
    ItemView mItemIndicator;
    @BindView(R.id.item_cry)
    ItemView mItemCry;


    @BindView(R.id.item_sound_light)
    ItemView mItemSoundLight;
    @BindView(R.id.item_motion)
    ItemView mItemMotion;
    @BindView(R.id.ll_part_6)
    LinearLayout mLlPart6;
    @BindView(R.id.ll_part_8)
    LinearLayout mLlPart8;
    @BindView(R.id.item_wifi)
    ItemView mItemWifi;
    @BindView(R.id.item_clock)
    ItemView mItemClock;


    @BindView(R.id.ll_part_9)
    LinearLayout mLlPart9;
    @BindView(R.id.item_info)
    ItemView mItemInfo;

    @BindView(R.id.item_flip_hor)
    ItemView mItemFlipHor;
    @BindView(R.id.item_flip_ver)
    ItemView mItemFlipVer;
    @BindView(R.id.item_share)
    ItemView mItemShare;

    @BindView(R.id.item_ai)
    ItemView mItemAI;

    /**
     * Shows the row only when getTalkTypeSupported() is exactly 2; any other value hides it and
     * returns false. The right-hand text shows telephone mode when full duplex is open and
     * talk-back mode otherwise.
     */
    protected boolean updateTalkMode() {//返回是否支持设置模式
        if (device.getTalkTypeSupported() == 2) {
            boolean isFullDuplexType = device.isOpenFullDuplex();
            mItemTalkMode.setRightText(isFullDuplexType ? R.string.telephone_mode : R.string.talk_back_mode);
            mItemTalkMode.setVisibility(View.VISIBLE);
            return true;
        }
        mItemTalkMode.setVisibility(View.GONE);
        return false;
    }

    /**
     * The TF row needs an owned device, a non-null capability record and hasSdCard. The album row
     * and section 4 are shown whatever the ownership or capabilities.
     */
    protected void updateStorageItems(Device cur, DevCap devCap) {
        if (cur.isOwn && devCap != null) {
            mItemTf.setVisibility(devCap.hasSdCard ? View.VISIBLE : View.GONE);
        } else {
            mItemTf.setVisibility(View.GONE);
        }
        mItemAlbum.setVisibility(View.VISIBLE);
        mLlPart4.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNewerVersion(boolean newVer) {
        mItemInfo.setVersionTagVisibility(newVer ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showVideoMode(boolean isFlip) {
        mItemRotate.setChecked(isFlip);
    }

    /**
     * Each row follows one capability flag. Section 2 is shown when any of motion, voice, PIR or
     * temperature is supported; for example, a record with only hasPir shows the infrared row and
     * the section. For a shared device or a null record, only the section container is hidden, and
     * the rows keep their current visibility.
     */
    protected void updateDetectionItems(Device cur, DevCap devCap) {
        if (cur.isOwn && devCap != null) {
            mItemMotion.setVisibility(devCap.hasMotionDetection ? View.VISIBLE : View.GONE);
            mItemSoundLight.setVisibility(devCap.isSupportSoundLight ? View.VISIBLE : View.GONE);
            mItemVoiceDetection.setVisibility(devCap.hasVoiceDetection ? View.VISIBLE : View.GONE);
            mItemInfrared.setVisibility(devCap.hasPir ? View.VISIBLE : View.GONE);
            mItemTemp.setVisibility(devCap.hasTemp ? View.VISIBLE : View.GONE);
            mItemCry.setVisibility(devCap.isSupportCryAlarm ? View.VISIBLE : View.GONE);
            mLlPart2.setVisibility((devCap.hasMotionDetection || devCap.hasVoiceDetection || devCap.hasPir || devCap.hasTemp) ? View.VISIBLE : View.GONE);
        } else {
            mLlPart2.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPirDetect(boolean sw) {
        mItemInfrared.setChecked(sw);
    }

    @Override
    public void showSmdAlarm(boolean sw) {
        mItemSetsmd.setChecked(sw);
    }

    /**
     * The smart-motion and object-motion rows appear only when their capability value equals 1.
     * The AI row appears when the device's aiSupportType is non-zero. The else branch hides only
     * the camera and mic switches. Talk mode, cellular data and section 3 are refreshed in every
     * case.
     */
    protected void updateCameraItems(Device cur, DevCap devCap) {
        if (cur.isOwn && devCap != null) {
            mItemCamSwitch.setVisibility(devCap.isSupportCamSw ? View.VISIBLE : View.GONE);
            mItemCamMic.setVisibility(devCap.isSupportMicSw ? View.VISIBLE : View.GONE);
            mItemSetsmd.setVisibility(devCap.smartMotionDetection == 1 ? View.VISIBLE : View.GONE);
            mItemObjSmd.setVisibility(devCap.smartObjMotionDetection == 1 ? View.VISIBLE : View.GONE);
            mItemAI.setVisibility(cur.aiSupportType != 0 ? View.VISIBLE : View.GONE);

        } else {
            mItemCamSwitch.setVisibility(View.GONE);
            mItemCamMic.setVisibility(View.GONE);
        }
        updateTalkMode();
        mItemCellulardata.setVisibility(View.VISIBLE);
        mLlPart3.setVisibility(View.VISIBLE);
    }

    /**
     * The rotate row is hidden only for productType 2. Section 6 is shown when at least one of its
     * three rows would be shown; for example, productType 2 with no LED switch and no night vision
     * hides the whole section.
     */
    protected void updateLightItems(Device cur, DevCap devCap) {
        if (cur.isOwn && devCap != null) {
            mItemIndicator.setVisibility(devCap.isSupportLedSw ? View.VISIBLE : View.GONE);
            mItemRotate.setVisibility(cur.productType != 2 ? View.VISIBLE : View.GONE);
            mItemNight.setVisibility(devCap.hasNightVison ? View.VISIBLE : View.GONE);
            mLlPart6.setVisibility((devCap.isSupportLedSw || cur.productType != 2 || devCap.hasNightVison) ? View.VISIBLE : View.GONE);
        } else {
            mLlPart6.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds every section from the same device and capability record, and a null record hides
     * all ownership-gated content. The steps are protected so a subclass can adjust the inputs
     * before the base logic runs, as DevSettingActivityCM does for the access section.
     * updateAccessItems may also call presenter.checkSceneTask.
     */
    @Override
    public void showDevCap(Device cur, DevCap devCap) {
        updateAccessItems(cur, devCap);
        updateDetectionItems(cur, devCap);
        updateCameraItems(cur, devCap);
        updateStorageItems(cur, devCap);
        updateCloudItem(cur, devCap);
        updateLightItems(cur, devCap);
        updateShareItem(cur, devCap);
        updateSystemItems(cur, devCap);
    }

    /**
     * Only the owner sees the share row.
     */
    protected void updateShareItem(Device cur, DevCap devCap) {
        mItemShare.setVisibility(cur.isOwn ? View.VISIBLE : View.GONE);
    }

    /**
     * The third-party access row appears if any one of the four voice-assistant flags is set. With
     * IoT sensor support, the add-sensor row is shown and the scene-task row is left for
     * showIotSensor to set after presenter.checkSceneTask. Without it, both rows are hidden here.
     * Section 1's condition matches the union of its rows' conditions.
     */
    protected void updateAccessItems(Device cur, DevCap devCap) {
        if (cur.isOwn && devCap != null) {
            boolean supportVoiceAssistant = devCap.isSupportAlexaSkills
                    || devCap.isSupportEhco
                    || devCap.isSupportShow
                    || devCap.isSupportGoogleHome;

            mItemAccess.setVisibility(supportVoiceAssistant ? View.VISIBLE : View.GONE);
            mItemPlayMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.GONE);

            if (devCap.isSupportIotSensor) {
                mItemAddSensor.setVisibility(View.VISIBLE);
                presenter.checkSceneTask();
            } else {
                mItemAddSensor.setVisibility(View.GONE);
                mItemSceneTask.setVisibility(View.GONE);
            }
            mItemLight.setVisibility(devCap.hasLightFlag ? View.VISIBLE : View.GONE);

            boolean isShow = supportVoiceAssistant || devCap.isSupportLullaby || devCap.isSupportIotSensor || devCap.hasLightFlag;
            mLlPart1.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            mLlPart1.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLedSwitch(boolean sw) {
        mItemIndicator.setChecked(sw);
    }

    @Override
    public void showCamSwitch(boolean sw) {
        mItemCamSwitch.setChecked(sw);
    }

    @Override
    public void showMicSwitch(boolean sw) {
        mItemCamMic.setChecked(sw);
    }

    /**
     * Parameter info is not shown on this screen, so the callback has no body.
     */
    @Override
    public void showDevParamInfo(DevParamInfo devParamInfo) {
    }

    @Override
    public void showRecord(boolean on) {
        mItemTf.setChecked(on);
    }


    @Override
    public void showSmdObjAlarm(boolean sw) {
        mItemObjSmd.setChecked(sw);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_setting;
    }

    /**
     * The key matches the one openCmSettings writes, so the base screen and its variant resolve
     * the device the same way.
     */
    @Override
    protected void handleIntent(Intent intent) {
        String deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        device = DeviceManager.getInstance().getDevice(deviceId);
    }

    /**
     * Registers this activity as the listener for each toggle row, so onItemCheckedChanged sees
     * their changes. It hides section 9 and starts a presenter refresh, whose results arrive
     * through the show* callbacks. Finally it restores the cellular-data toggle from local
     * preferences.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        mTextTitle.setText(R.string.string_setting);

        mItemTf.setOnCheckedChangeListener(this);

        //检测
        mItemCamSwitch.setOnCheckedChangeListener(this);
        mItemCamMic.setOnCheckedChangeListener(this);
        mItemInfrared.setOnCheckedChangeListener(this);
        mItemSetsmd.setOnCheckedChangeListener(this);
        mItemObjSmd.setOnCheckedChangeListener(this);

        //摄像机
        mItemCellulardata.setOnCheckedChangeListener(this);

        //拍摄状态
        mItemIndicator.setOnCheckedChangeListener(this);
        mItemRotate.setOnCheckedChangeListener(this);
        mItemFlipHor.setOnCheckedChangeListener(this);
        mItemFlipVer.setOnCheckedChangeListener(this);

        mLlPart9.setVisibility(View.GONE);
        presenter.refreshDevice();
        //update from localvar;
        boolean isOn = Prefs.getBoolean("SP_CELLULAR_DATA" + presenter.deviceId, false);
        mItemCellulardata.setChecked(isOn);
    }

    /**
     * Request 101 matches the code passed to CallModeActivity in onClick. resultCode is not
     * checked, so the talk-mode row re-reads the device's duplex flag even after a cancel. Request
     * 102 needs result data, and missing extras read as false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            updateTalkMode();
        } else if (requestCode == 102 && data != null) {
            boolean isNightSwitch = data.getBooleanExtra("NightSwitch", false);
            boolean isNightAuto = data.getBooleanExtra("NightAuto", false);
            showDayNight(isNightSwitch, isNightAuto);

        }
    }

    /**
     * Dispatches on the row's view id. Device settings go to the presenter, while the
     * cellular-data choice is only stored in Prefs under the per-device key read in initData.
     */
    @Override
    public void onItemCheckedChanged(ItemView itemView, boolean isChecked) {
        switch (itemView.getId()) {
            case R.id.item_indicator:
                presenter.setLedSwitch(isChecked);
                break;
            case R.id.item_tf:
                presenter.setRecord(isChecked);
                break;
            case R.id.item_infrared:
                presenter.setPirDetect(isChecked);
                break;

            case R.id.item_setsmd:
                presenter.setSmdAlarm(isChecked);
                break;
            case R.id.item_objsmd:
                presenter.setSmdObjAlarm(isChecked);
                break;
            case R.id.item_cam_switch:
                presenter.setSwitch(isChecked);
                break;
            case R.id.item_cam_mic:
                presenter.setMicSwitch(isChecked);
                break;

            case R.id.item_rotate:
                presenter.setVideoMode(isChecked);
                break;
            case R.id.item_cellulardata:
                Prefs.putBoolean("SP_CELLULAR_DATA" + presenter.deviceId, isChecked);
                break;

        }
    }

    /**
     * An open night switch takes priority over auto. (true, any) shows on, (false, true) shows
     * auto, and (false, false) shows off.
     */
    @Override
    public void showDayNight(boolean NightSwitch, boolean NightAuto) {
        if (NightSwitch) {
            mItemNight.setRightText(R.string.kai_qi);
        } else {
            if (NightAuto) {
                mItemNight.setRightText(R.string.night_auto);
            } else {
                mItemNight.setRightText(R.string.guan_bi);
            }
        }
    }

    /**
     * Visible only for an owned device whose isSuportCloud flag is set.
     */
    protected void updateCloudItem(Device cur, DevCap cap) {
        mItemCloud.setVisibility(cur.isOwn && cur.isSuportCloud ? View.VISIBLE : View.GONE);
    }

    /**
     * The clock row needs an owned device whose capability record supports time zones. The Wi-Fi
     * row is first set by ownership and then forced off for deviceType 3 or 4, or when the
     * user_type resource is 27. That check reads the field device, not cur, and is skipped when
     * the field is null. Section 8 is always shown.
     */
    protected void updateSystemItems(Device cur, DevCap devCap) {
        if (cur.isOwn && devCap != null) {
            mItemClock.setVisibility(devCap.isSupportTimeZone ? View.VISIBLE : View.GONE);
        } else {
            mItemClock.setVisibility(View.GONE);
        }
        mItemWifi.setVisibility(cur.isOwn ? View.VISIBLE : View.GONE);
        if (null != device) {
            int deviceType = device.deviceType;
            if (deviceType == 4 || deviceType == 3 || 27 == getResources().getInteger(R.integer.user_type)) {
                mItemWifi.setVisibility(View.GONE);
            }
        }

        mItemInfo.setVisibility(cur.isOwn ? View.VISIBLE : View.GONE);
        mLlPart8.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the scene-task row, which updateAccessItems leaves for the presenter when IoT sensors
     * are supported.
     */
    @Override
    public void showIotSensor(boolean sceneVisible) {
        if (sceneVisible) {
            mItemSceneTask.setVisibility(View.VISIBLE);
        } else {
            mItemSceneTask.setVisibility(View.GONE);
        }
    }

    /**
     * Messages from the presenter are written into the cloud row's right-hand text.
     */
    @Override
    public void showMessage(String info) {
        mItemCloud.setRightText(info);
    }


    /**
     * Most rows open a sub-screen for presenter.deviceId. The talk-mode row instead passes the
     * field device's uid, its current duplex flag and request code 101, which makes
     * onActivityResult refresh the row on return.
     */
    @OnClick({R.id.back_img, R.id.btn_delete_dev, R.id.item_access, R.id.item_add_sensor, R.id.item_ai,
            R.id.item_album, R.id.item_clock, R.id.item_cloud, R.id.item_cry, R.id.item_info, R.id.item_light,
            R.id.item_motion, R.id.item_night, R.id.item_play_music, R.id.item_scene_task, R.id.item_share,
            R.id.item_sound_light, R.id.item_talk_mode, R.id.item_temp, R.id.item_voice_detection, R.id.item_wifi})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_delete_dev:
                // The delete confirmation warns specifically about cloud service when the device
                // is both owned and cloud-enabled; otherwise it shows the plain delete notice.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);


                // Fetched again by presenter.deviceId rather than taken from the device field.
                Device deviceInfo = DeviceManager.getInstance().getDevice(presenter.deviceId);
                if (deviceInfo.isSuportCloud && deviceInfo.isOwn) {
                    builder.setTitle(R.string.warning_tips);
                    builder.setMessage(R.string.sure_delete_cloud_device);
                } else {
                    builder.setTitle(R.string.notice_care);
                    builder.setMessage(R.string.sure_delete_device);
                }


                builder.setPositiveButton(R.string.message_delete,
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Confirming closes the dialog, then calls applyLevel(0) and reset
                                // on the presenter in that order. Cancelling only closes the
                                // dialog.
                                dialog.dismiss();
                                presenter.applyLevel(0);
                                presenter.reset();

                            }
                        });

                builder.setNegativeButton(R.string.config_cancel,
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        });
                builder.show();
                break;
            case R.id.item_night:
                SettingNightActivity.launch(this, presenter.deviceId);
                break;
            case R.id.item_access:
                ThirdAccess0Activity.launch(this, presenter.deviceId);
                break;
            case R.id.item_clock:
                TimeSettingActivity.open(this, presenter.deviceId);
                break;
            case R.id.item_wifi:
                ConfigWifiSelect.start(this, presenter.deviceId);
                break;
            case R.id.item_info:
                DevInfoActivity.launch(this, presenter.deviceId);
                break;
            case R.id.item_temp:
                TempSettingActivity.launch(this, presenter.deviceId);
                break;
            case R.id.item_cloud:
                // With an existing cloud store on the presenter, the row opens the order screen;
                // otherwise it opens the package selection screen.
                if (presenter.hasCloudStore) {
                    PackageOrderActivity.startForDevice(DevSettingActivity.this, presenter.deviceId);
                } else {
                    CloudPackageActivity.startForDevice(DevSettingActivity.this, presenter.deviceId);
                }
                break;
            case R.id.item_add_sensor:
                AddSensorActivity.start(this, presenter.deviceId);
                break;
            case R.id.item_play_music:
                SoothingMusicActivity.start(this, presenter.deviceId);
                break;
            case R.id.item_light:
                SettingLightActivity.start(this, presenter.deviceId);
                break;
            case R.id.item_talk_mode:
                CallModeActivity.start(this, device.deviceUid, 101, device.isOpenFullDuplex());
                break;
            case R.id.item_motion:
                SettingMoveMotionActivity.start(this, presenter.deviceId);
                break;
            case R.id.item_voice_detection:
                SettingSoundMotionActivity.start(this, presenter.deviceId);
                break;
            case R.id.item_sound_light:
                SoundLightActivity.start(this, presenter.deviceId);
                break;
            case R.id.item_cry:
                CryAlarmActivity.launch(this, presenter.deviceId);
                break;
            case R.id.item_album:
                GalleryActivity.start(this, presenter.deviceId);
                break;
            case R.id.item_scene_task:
                SceneTaskListActivity.launch(this, presenter.deviceId);
                break;
            case R.id.item_share:
                ShareActivity.start(this, presenter.deviceId);
                break;
            case R.id.item_ai:
                FaceRecordActivity.start(this, presenter.deviceId);
                break;
        }
    }

    /**
     * 设置窗口关闭事件
     */
    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Starts the DevSettingActivityCM variant with the same extra key that handleIntent reads.
     */
    public static void openCmSettings(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, DevSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Runs on every resume, so the version tag is re-read from the device's hasDevNewUpdate flag
     * each time the screen returns to the front, but only when the user_type resource is 27.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getResources().getInteger(R.integer.user_type) == 27) {
            showNewerVersion(device.hasDevNewUpdate);
        }
    }
}
