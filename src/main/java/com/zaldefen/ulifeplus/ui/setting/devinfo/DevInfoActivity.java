/*
 * Device information screen. It shows the device's name, type, id, firmware and storage, switches
 * the video frequency between 60 and 50 Hz, formats the SD card and opens the rename and stream
 * password screens. initData calls presenter.loadDevice, and the presenter then fills the rows
 * through the DevInfoView callbacks. An upgrade goes in steps: setSwitchState marks an update as
 * available, a click on the firmware row opens showUpdateDialog, and confirming calls
 * presenter.startUpgrade(true). The presenter then reports codes to showProgress, which runs a
 * progress dialog and a 3000 ms timeout.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.SettingItemView;

import app.ui.BaseActivity;
import device.DeviceManager;
import app.widget.ProgressDialog;

public class DevInfoActivity extends BaseActivity<DevInfoPresenter> implements DevInfoView, View.OnClickListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.devinfo_siv_shan)
    SettingItemView devinfoSivShan;
    @BindView(R.id.devinfo_yy_soft)
    SettingItemView devinfoYySoft;
    @BindView(R.id.devinfo_device_name)
    SettingItemView devinfoDeviceName;
    @BindView(R.id.devinfo_update_password)
    SettingItemView devinfoUpdatePassword;
    @BindView(R.id.devinfo_device_type)
    SettingItemView devinfoDeviceType;
    @BindView(R.id.devinfo_device_id)
    SettingItemView devinfoDeviceId;
    @BindView(R.id.devinfo_wifi_name)
    SettingItemView devinfoWifiName;
    @BindView(R.id.devinfo_xt_soft)
    SettingItemView devinfoXtSoft;
    @BindView(R.id.siv_un_useed_space)
    SettingItemView sivUnUseedSpace;
    @BindView(R.id.siv_used_space)
    SettingItemView sivUsedSpace;
    @BindView(R.id.btn_format_sd)
    Button btnFormatSd;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.devinfo_info_tf)
    TextView devinfoInfoTf;
    @BindView(R.id.devinfo_stream_password)
    TextView devinfoStreamPassword;
    @BindView(R.id.devinfo_ll_camera_info)
    LinearLayout devinfoLlCameraInfo;
    /**
     * Set by setSwitchState. On devices whose capabilities report httpsSupport 1, showUpdateDialog
     * opens only while this is true.
     */
    boolean updateAvailable = false;


    /**
     * Upgrade timeout. showProgress queues a message with what 100, due 3000 ms later, while an
     * upgrade runs. The message is removed when the user confirms an update or when the progress
     * dialog is dismissed or retried. If it fires, presenter.startUpgrade(false) is called.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // timeout
                case 100:
                    presenter.startUpgrade(false);
                    break;
            }
            return false;
        }
    });
    private ProgressDialog updateDialog;
    private Dialog downloadSuccessDialog;


    /**
     * Shows the confirm dialog for a firmware upgrade, or returns with no dialog when no update is
     * known. Devices with httpsSupport 1 depend on updateAvailable and show
     * newerVerResult.version. Other devices need newerVersionInfo with a non-null fileName, and
     * they show that name plus the note if there is one.
     */
    private void showUpdateDialog() {
        DevCap cap = presenter.device.getDevCap();
        if (cap.httpsSupport == 1) {
            if (!updateAvailable) {
                return;
            }
        } else if (presenter.newerVersionInfo == null || presenter.newerVersionInfo.fileName == null) {
            return;
        }

        // Back press and outside touches can't close it, so the user must pick Update or Next
        // time.
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        dialog.setContentView(R.layout.activity_update);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        if (cap.httpsSupport == 1) {
            TextView versionName = dialog.findViewById(R.id.tv_versionName);
            versionName.append(presenter.newerVerResult.version);
        } else {
            ((TextView) dialog.findViewById(R.id.tv_versionName)).append(presenter.newerVersionInfo.fileName + "");
            // The firmware description (note) is followed by a newline.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(presenter.newerVersionInfo.note)) {
                builder.append(presenter.newerVersionInfo.note + "\n");
            }
            ((TextView) dialog.findViewById(R.id.tv_updateContent)).setText(builder.toString());
        }

        dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // cancel the pending timeout
                timeoutHandler.removeMessages(100);
                // Set before startUpgrade so the progress reports that follow open the progress
                // dialog and arm the timeout in showProgress.
                updateInProgress = true;

                Device device = presenter.device;
                if (device != null) {
                    showLoading();
                    presenter.startUpgrade(true);

                }

            }
        });
        dialog.findViewById(R.id.btn_nextTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });

        dialog.show();
    }

    /**
     * True from confirming an update until the progress dialog is dismissed or retried.
     * showProgress shows the dialog and arms the timeout only while it is set.
     */
    private boolean updateInProgress = false;


    /**
     * Starts the DevInfoActivityCM subclass and passes the device id under EXTRA_DEVICE_ID.
     */
    public static void launch(Activity act, String deviceId) {
        Intent intent = new Intent(act, DevInfoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        act.startActivity(intent);
    }

    @Override
    public void showMessage(String msg) {

        devinfoWifiName.setRightText(msg);
    }

    @Override
    public void setSwitchState( boolean isChecked ) {

        // Kept for showUpdateDialog; the version tag on the firmware row follows the same value.
        updateAvailable = isChecked;

        devinfoYySoft.setVersionTagVisibility( isChecked ? View.VISIBLE : View.GONE );

        // The firmware row is not in the @OnClick list, so it gets a click listener only here.
        // Once set, the listener stays even if the value later turns false.
        if ( isChecked ) {
            devinfoYySoft.setOnClickListener(this);
        }
    }

    @Override
    public void showDevName(String name) {
        devinfoDeviceName.setLeftText(name);
    }

    @Override
    public void showSettings(int ntsc, String used, String unused) {

        // A negative first argument means no card: the format button is hidden and the usage rows
        // are left as they were. Zero or more shows both sizes and the format button.
        if (ntsc >= 0) {

            devinfoInfoTf.setText(R.string.devinfo_TF_card);
            sivUsedSpace.setRightText(used);
            sivUnUseedSpace.setRightText(unused);

            btnFormatSd.setVisibility(View.VISIBLE);


        } else {
            devinfoInfoTf.setText(R.string.devinfo_not_TFcard);
            btnFormatSd.setVisibility(View.INVISIBLE);
        }



    }

    @Override
    public void showDevType(String str) {

        devinfoDeviceType.setRightText(str);
    }

    @Override
    public void showStatus(int status) {
        // Zero shows the night auto text and disables the row so the frequency picker can't open.
        // Any other value is shown with an Hz suffix and enables the row; for example, 50 becomes
        // 50Hz.
        if (status == 0) {
            devinfoSivShan.setRightText(getString(R.string.night_auto));
            devinfoSivShan.setEnabled(false);
        } else {
            devinfoSivShan.setRightText(status + "Hz");
            devinfoSivShan.setEnabled(true);
        }
    }

    @Override
    public void showWifi(String wifiName, String soft) {
        devinfoXtSoft.setRightText(wifiName);
        devinfoYySoft.setRightText(soft);
    }


    @Override
    public void showDevId(String id) {
    }

    @Override
    public void showDevCap(String deviceId, DevCap cap) {
        devinfoDeviceId.setRightText(deviceId);
        // The stream password rows are only ever made visible here, when the capabilities support
        // it; nothing in this class hides them again.
        if (cap != null && cap.isSupportStreamPsw) {
            devinfoStreamPassword.setVisibility(View.VISIBLE);
            devinfoUpdatePassword.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the presenter's upgrade codes. Zero and anything from 100 up are progress, drawn as
     * the code minus 100. All other values close the progress dialog and report a result: 1, 2 and
     * 3 are errors shown as toasts, 4 or 5 mean the firmware downloaded, and any other code just
     * closes the dialog.
     */
    @Override
    public void showProgress(int progress) {
        if (progress == 0 || progress >= 100) {
            if (updateDialog == null) {
                updateDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        timeoutHandler.removeMessages(100);
                        updateInProgress = false;
                    }
                });
                updateDialog.setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        timeoutHandler.removeMessages(100);
                        updateInProgress = false;
                        presenter.queryUpgradeInfo();
                    }
                });
            }

            // Each report made while updateInProgress is set shows the dialog and queues one more
            // timeout message 3000 ms ahead. Earlier messages are not removed here.
            if (updateInProgress) {
                updateDialog.show();
                // set timeout
                timeoutHandler.sendEmptyMessageDelayed(100, 3000);
            }

            if (progress == 0) {
                updateDialog.updateProgress(progress, 100);
            } else {
                // Code 130 moves the bar 5 past its current value once it has reached 30, capped
                // at 98; below 30 it jumps to 30. At 40 the code becomes 145 and the bar shows 45.
                // At 95 it would be 200, which is capped to 198, so the bar shows 98.
                if (progress == 130) {
                    int now = updateDialog.getProgress();
                    if (now >= 30) {
                        progress = now + 105;
                    }
                    if (progress >= 200) {
                        progress = 198;
                    }
                }
                // Subtracting 100 turns codes 100 to 199 into 0 to 99 percent.
                updateDialog.updateProgress(progress - 100, 100);
            }
        } else {
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            if (progress == 1) {
                showToast(getString(R.string.update_dev_soft_param_error));
            } else if (progress == 2) {
                showToast(getString(R.string.update_dev_soft_thread_error));
            } else if (progress == 3) {
                showToast(getString(R.string.update_dev_soft_check_error));
            } else if (progress == 4 || progress == 5) {
                //下载成功
                presenter.clearDeviceCap();
                // Built once and can't be cancelled by back press or outside touch, so its one
                // button is the only way out.
                if (downloadSuccessDialog == null) {
                    downloadSuccessDialog = new Dialog(this, R.style.loading_dialog);
                    downloadSuccessDialog.setContentView(R.layout.item_down_load_success_dialog);
                    downloadSuccessDialog.setCancelable(false);
                    downloadSuccessDialog.setCanceledOnTouchOutside(false);
                    downloadSuccessDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadSuccessDialog.dismiss();

                            // 如果设备升级成功则返回主页
                            startActivity(new Intent(DevInfoActivity.this, MainActivityCM.class));
                            finish();
                        }
                    });
                }
                downloadSuccessDialog.show();
            }

        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void showErrorCode(int error) {
        // The code itself is not shown. Every failure gives the same request failed toast and
        // closes any open progress dialog.
        showToast(getString(R.string.request_failed));
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        textTitle.setText(getString(R.string.devinfo_device_message));

        devinfoSivShan.setEnabled(false);

        btnFormatSd.setVisibility(View.INVISIBLE);// 隐藏


        // Must run before the next line, which reads presenter.device.
        presenter.loadDevice();

        if (presenter.device.isMultiSplit) {
            devinfoLlCameraInfo.setVisibility(View.GONE);
        }

    }

    /**
     * Handles clicks from the views in this list and from the firmware row, whose listener is
     * added in setSwitchState. The camera info block is listed but has no case, so its clicks do
     * nothing.
     */
    @OnClick({R.id.devinfo_device_name,
              R.id.devinfo_update_password,
              R.id.devinfo_ll_camera_info,
              R.id.devinfo_siv_shan,
              R.id.btn_format_sd
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_format_sd:

                // Formatting starts only after the user confirms in this dialog; cancel just
                // closes it.
                final Dialog dialog = new Dialog(DevInfoActivity.this, R.style.loading_dialog);
                dialog.setContentView(R.layout.item_confirm_cancel_dialog);

                ((TextView) dialog.findViewById(R.id.tv_msg)).setText(R.string.confirm_format_tf_card);
                dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        presenter.formatDevSdCard();
                    }
                });
                dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.devinfo_device_name:
                ModifyDevNameActivity.startForDevice(DevInfoActivity.this, presenter.deviceId);
                break;
            case R.id.devinfo_siv_shan:
                int initialIndex = 0;
                // Index 0 is 60 Hz and index 1 is 50 Hz, matching the item order below. Any stored
                // value other than 60 preselects 50 Hz.
                if (presenter.currentNtscPal == 60) {
                    initialIndex = 0;
                } else {
                    initialIndex = 1;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final int initialIndex1 = initialIndex;
                builder.setSingleChoiceItems(new String[]{"60HZ", "50HZ"}, initialIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Picking the frequency that is already selected only closes the dialog
                        // and sends nothing to the device.
                        if (initialIndex1 != which) {
                            presenter.setNtscPal(which == 0 ? 60 : 50);
                        }
                    }
                });
                builder.show();
                break;
            case R.id.devinfo_update_password:
                StreamPswActivity.launch(this, 1002, presenter.deviceId);
                break;
            case R.id.devinfo_yy_soft:
                Device device = DeviceManager.getInstance().getDevice(presenter.deviceId);
                if (!device.isOwn) {
                    // 共享用户因为没有登录权限，不能点击固件升级。
                    showToast(R.string.share_user_no_update);
                } else {
                    // When the user_type integer resource is 27, owners go to DevSoftInfoActivity,
                    // and only if the device reports a new update. Any other user type opens
                    // showUpdateDialog instead.
                    if (27 == getResources().getInteger(R.integer.user_type)) {
                        if (device.hasDevNewUpdate) {
                            DevSoftInfoActivity.launch(this, presenter.deviceId, 0);
                        }
                    } else {
                        showUpdateDialog();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.showDeviceName();
        }
    }
}
