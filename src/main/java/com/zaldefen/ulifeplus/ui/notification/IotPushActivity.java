/*
 * Shows an alert screen for a sensor push message. The screen has an icon chosen from the
 * message's url field, a cause text chosen from its alarmType, the message's origin and its time.
 * initData hands the message's subId, the user name and the uid to the presenter, which may call
 * dismissNotification to reveal the sound controls. Tapping the speaker sends state 0 through the
 * presenter and locks the button until a new intent arrives. The camera button opens live play for
 * the message's device or reports that the device is missing.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import device.DeviceManager;

import app.misc.ToastUtils;

import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IotPushActivity extends BaseActivity<IotPushPresenter> implements NotificationCallback {

    @BindView(R.id.iv_sensor)
    ImageView ivSensor;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.iv_sound)
    ImageView ivSound;
    @BindView(R.id.iv_sound_speaker)
    ImageView ivSoundSpeaker;
    private String deviceId;
    PushMessage pushMessage;

    /**
     * Both the whole message and its uid go into the intent. Any exception while building or
     * starting it, such as a null msg, is printed and nothing is started.
     */
    public static void start(Context context, PushMessage msg) {
        Intent intent = new Intent(context, IotPushActivity.class);
        try {
            intent.putExtra("EXTRA_PUSH_MSG", msg);
            intent.putExtra("EXTRA_DEVICE_ID", msg.uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iot_alarm;
    }

    @Override
    protected void handleIntent(Intent in) {
        // The bound views are written here, so they must already be set when this runs.
        pushMessage = (PushMessage) in.getSerializableExtra("EXTRA_PUSH_MSG");
        deviceId = pushMessage.uid;
        String url = pushMessage.url;
        if (url != null) {
            try {
                // The url field carries a number: 1, 2 and 3 pick the alarm, door and PIR icons, 4
                // picks SOS unless alarmType is 59, and any other number sets resource 0. A
                // non-numeric url throws NumberFormatException, which the empty catch swallows,
                // leaving the icon as it was.
                int alarmType = Integer.parseInt(url);
                int resId = 0;
                if (alarmType == 2) {
                    resId = R.drawable.ic_door;
                } else if (alarmType == 3) {
                    resId = R.drawable.ic_pir;
                } else if (alarmType == 1) {
                    resId = R.drawable.ic_alarm;
                } else if (alarmType == 4) {
                    if (pushMessage.alarmType != 59) {
                        resId = R.drawable.ic_sos;
                    } else {
                        resId = R.drawable.ic_alarm;
                    }
                }
                ivSensor.setImageResource(resId);
            } catch (Exception e) {
            }
        }
        // Several codes share a text: 54 and 57 both show door break, and 51, 55, 58 and 60 all
        // show low battery. A code not listed leaves the cause text unchanged.
        if (pushMessage.alarmType == 54) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_break));
        } else if (pushMessage.alarmType == 53) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_close));
        } else if (pushMessage.alarmType == 52) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_open));
        } else if (pushMessage.alarmType == 55) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        } else if (pushMessage.alarmType == 51) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        } else if (pushMessage.alarmType == 56) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_pir_alarm));
        } else if (pushMessage.alarmType == 57) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_break));
        } else if (pushMessage.alarmType == 58) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        } else if (pushMessage.alarmType == 60) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        } else if (pushMessage.alarmType == 59) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_sos_alarm));
        }
        // The come_from string is used as a format pattern, with detail as its argument.
        tvPosition.setText(String.format(getResources().getText(R.string.come_from).toString(), pushMessage.detail));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        // tsDisplay is read as epoch milliseconds and shown as year-month-day, a hyphen, then
        // 24-hour time with seconds.
        String format = formatter.format(new Date(pushMessage.tsDisplay));
        tvTime.setText(format);
    }


    @OnClick(R.id.iv_sound_speaker)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_sound_speaker) {
            ivSoundSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_speaker_close));
            presenter.setSpeakerState(0);
            // Disabling the button keeps later taps from sending the state again until onNewIntent
            // re-enables it.
            ivSoundSpeaker.setEnabled(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent; the speaker button is then
        // reset so it can be used again.
        setIntent(intent);
        ivSoundSpeaker.setEnabled(true);
        ivSoundSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_speaker_open));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String userName = UserInfo.getUserName();
        presenter.bindPushSubscription(pushMessage.subId, userName, pushMessage.uid);

    }

    @Override
    public void dismissNotification() {
        ivSound.setVisibility(View.VISIBLE);
        ivSoundSpeaker.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_close, R.id.iv_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_camera:
                // An empty device id shows a not-detected toast with the message's name appended
                // instead of opening play.
                if (TextUtils.isEmpty(deviceId)) {
                    showToast(getString(R.string.this_device_is_not_detected) + pushMessage.name);
                } else {
                    // The device list is refreshed before the lookup; when no device matches, an
                    // error toast shows and this screen stays open.
                    DeviceManager.getInstance().refresh();
                    Device device = DeviceManager.getInstance().getDevice(deviceId);
                    if (device == null) {
                        ToastUtils.showToast(this, getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
                        return;
                    }
                    PlayActivity.launch(this, device.deviceUid, 0);
                    finish();
                }
                break;
        }
    }
}
