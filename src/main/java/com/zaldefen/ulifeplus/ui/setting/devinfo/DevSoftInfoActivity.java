/*
 * Shows a sub-device's current software version, any newer version and the auto-upgrade switch,
 * and runs a firmware upgrade with progress and result dialogs. The presenter reports through
 * DevInfoListener callbacks: onNameChanged for the version text, onResult for the new-version
 * rows, onCountChanged for the switch, onRangeChanged for upgrade progress and onTypeChanged for
 * failures. Confirming the update dialog sets upgradeRequested and starts the upgrade. From then
 * on, each progress callback schedules message 100, which asks for status again. This polling loop
 * ends at 100 percent, at a failure state, or when the progress dialog is dismissed.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.SettingItemView;

import app.constant.UpgradeResultCodes;
import device.DeviceManager;
import app.ui.BaseActivity;
import app.widget.UpgradeProgressDialog;

public class DevSoftInfoActivity extends BaseActivity<DevSoftInfoPresenter> implements DevInfoListener, SettingItemView.OnSettingCheckedListener {
    @BindView(R.id.siv_auto_update)
    SettingItemView mSivAutoUpdate;
    @BindView(R.id.siv_dev_version)
    SettingItemView mSivDevVersion;
    @BindView(R.id.siv_dev_new_version)
    SettingItemView mSivDevNewVersion;
    @BindView(R.id.ll_des)
    LinearLayout mLlDes;
    @BindView(R.id.tv_version_des)
    TextView mTvVersionDes;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;
    private UpgradeProgressDialog progressDialog;
    private Dialog successDialog;

    /**
     * Gates the status polling; it is set when the user confirms and cleared when the progress
     * dialog closes.
     */
    private boolean upgradeRequested = false;
    // message 100 asks the presenter for fresh upgrade info
    private Handler statusHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (presenter != null && !isDestroyed()) {
                        presenter.requestUpgradeInfo();
                    }
                    break;
            }
        }
    };

    /**
     * Passes the device id and channel as extras; handleIntent here reads only the id.
     */
    public static void launch(Activity activity, String did, int channel) {
        Intent intent = new Intent(activity, DevSoftInfoActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", did);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        activity.startActivity(intent);
    }

    @Override
    public void onCountChanged(int count) {
        // Only a count of exactly 1 checks the switch; any other value unchecks it.
        mSivAutoUpdate.setChecked(count == 1);
    }

    @Override
    public void onNameChanged(String name) {
        mSivDevVersion.setRightText(name);
    }

    @Override
    public void onRangeChanged(int progress, int state) {
        // The progress dialog is built once, on the first callback, and reused for every later
        // one.
        if (progressDialog == null) {
            progressDialog = new UpgradeProgressDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal stops polling, so a queued message 100 cannot reopen the
                    // dialog.
                    statusHandler.removeMessages(100);
                    upgradeRequested = false;
                }
            });

            progressDialog.setOnButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressDialog.dismiss();
                    statusHandler.removeMessages(100);
                    upgradeRequested = false;
                    // The dialog's button closes the dialog, stops polling, and then calls
                    // checkHttps on the presenter.
                    presenter.checkHttps();
                }
            });
        }
        progressDialog.setProgress(progress, 100);
        // Each callback while an upgrade is requested schedules one more poll 3000 ms later; for
        // example, progress 40 means status is fetched again in three seconds.
        if (upgradeRequested) {
            progressDialog.show();
            statusHandler.sendEmptyMessageDelayed(100, 3 * 1000);
        }
        // At 100 the progress dialog closes and a non-cancelable success dialog, built once, is
        // shown. Its button returns to MainActivityCM and finishes this screen.
        if (progress == 100) {
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            if (null == successDialog) {
                successDialog = new Dialog(this, R.style.Dialog_FS);
                successDialog.setCancelable(false);
                successDialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(this, R.layout.dialog_n_nor, null);
                TextView title = view.findViewById(R.id.tv_title);
                title.setVisibility(View.GONE);
                TextView msg = view.findViewById(R.id.tv_msg);
                msg.setText(R.string.update_success);
                TextView ok = view.findViewById(R.id.ok);
                ok.setText(R.string.yes);
                successDialog.setContentView(view);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        successDialog.dismiss();
                        startActivity(new Intent(DevSoftInfoActivity.this, MainActivityCM.class));
                        finish();
                    }
                });
            }
            successDialog.show();

        } else if (state != UpgradeResultCodes.STATE_DOWNLOADING && state != UpgradeResultCodes.STATE_UPGRADING) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showToast(String.format(getString(R.string.upgrade_failed), state + ""));
        }
    }

    @Override
    public void onItemCheckedChanged(SettingItemView siv, boolean isChecked) {
        switch (siv.getId()) {
            case R.id.siv_auto_update:
                // The switch state is sent as 1 when checked and 0 otherwise.
                presenter.setAutoUpgrade(isChecked ? 1 : 0);
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        String did = intent.getStringExtra("EXTRA_DEVICE_ID");
        // Only the device id is read; the lookup result is stored as-is, even if DeviceManager
        // does not know the id.
        presenter.device = (DeviceManager.getInstance().getDevice(did));
    }

    @Override
    public void onTypeChanged(int type) {
        // Code 10001 opens a dialog saying the version is too low to update. Every other failure
        // code shows a toast and closes the progress dialog.
        if (type == 10001) {
            Dialog dialog = new Dialog(this, R.style.Dialog_FS);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = View.inflate(this, R.layout.dialog_n_nor, null);
            TextView title = view.findViewById(R.id.tv_title);
            title.setVisibility(View.GONE);
            TextView msg = view.findViewById(R.id.tv_msg);
            msg.setText(R.string.low_un_support_update);
            TextView ok = view.findViewById(R.id.ok);
            ok.setText(R.string.dev_add_i_know);
            dialog.setContentView(view);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            showToast(getString(R.string.sofe_update_request_failed));

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        setTitleText(R.string.soft_version);
        // The new-version rows and the update button stay hidden until onResult reports a newer
        // version.
        mSivDevNewVersion.setVisibility(View.INVISIBLE);
        mLlDes.setVisibility(View.INVISIBLE);
        mBtnUpdate.setVisibility(View.INVISIBLE);
        mSivAutoUpdate.setOnCheckedChangeListener(this);
        presenter.loadSubDevice();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_soft_info;
    }

    @OnClick(R.id.btn_update)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(this, R.layout.dialog_n_p_nor, null);
                dialog.setContentView(view);
                TextView title = view.findViewById(R.id.tv_title);
                title.setVisibility(View.GONE);
                TextView msg = view.findViewById(R.id.tv_msg);
                // Reads presenter.newerVerResult, which loadSubDevice sets before the button can
                // become visible.
                msg.setText(getResources().getString(R.string.update_to) + presenter.newerVerResult.version);
                TextView cancel = view.findViewById(R.id.cancel);
                cancel.setText(R.string.next_time);
                TextView ok = view.findViewById(R.id.ok);
                ok.setText(R.string.update_now);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Clears any queued poll before starting, so two polling loops cannot run
                        // at once.
                        statusHandler.removeMessages(100);
                        upgradeRequested = true;
                        presenter.startUpgrade(true);
                    }
                });
                dialog.show();
                break;
        }
    }


    @Override
    public void onResult(boolean isChecked, String version, String des) {
        // Shows the new version, its description and the update button together, or hides all
        // three.
        if (isChecked) {
            mSivDevNewVersion.setRightText(version);
            mTvVersionDes.setText(des);
            mSivDevNewVersion.setVisibility(View.VISIBLE);
            mLlDes.setVisibility(View.VISIBLE);
            mBtnUpdate.setVisibility(View.VISIBLE);
        } else {
            mSivDevNewVersion.setVisibility(View.INVISIBLE);
            mLlDes.setVisibility(View.INVISIBLE);
            mBtnUpdate.setVisibility(View.INVISIBLE);
        }
    }
}
