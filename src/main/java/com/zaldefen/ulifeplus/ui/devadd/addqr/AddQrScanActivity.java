/*
 * Shows the progress of adding a device that is found on the local network. The screen holds a
 * multicast lock from initData until onDestroy, and it runs the presenter's scan while resumed and
 * stops it in onStop. The presenter reports each stage through the AddQrView callbacks, and each
 * callback redraws the four BindStatusView steps and the status text. The one step set to 101
 * moves from step 1 to step 1_1 to step 2 as scanning, device reporting and binding begin.
 * Failures and timeouts hide the steps, print a code and may open one of two dialogs, chosen by
 * addType.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ant.liao.GifView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.AddWayActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig.OfflineConfigActivity;
import com.zaldefen.ulifeplus.views.BindStatusView;

import app.ui.BaseActivity;

import app.misc.LanScanner;

public class AddQrScanActivity extends BaseActivity<AddQrScanPresenterT> implements AddQrView {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.add_qr_gif)
    GifView mAddQrGif;
    @BindView(R.id.btn_qr_add)
    Button mBtnQrAdd;
    @BindView(R.id.bsv_wifi_step_1)
    BindStatusView mBsvWifiStep1;
    @BindView(R.id.bsv_wifi_step_1_1)
    BindStatusView mBsvWifiStep1_1;
    @BindView(R.id.bsv_wifi_step_2)
    BindStatusView mBsvWifiStep2;
    @BindView(R.id.bsv_wifi_step_3)
    BindStatusView mBsvWifiStep3;
    @BindView(R.id.txt_wifi_set)
    TextView mTxtWifiSet;
    @BindView(R.id.tv_qr_status)
    TextView mTvQrStatus;

    /**
     * Copied from the shared AddDeviceInfo in handleIntent. TYPE_SETTING_WIFI selects the
     * offline-config title, the visible wifi-set link and the offline-config dialog instead of the
     * ordinary failure dialog.
     */
    int addType;

    /*失败弹出层*/
    Dialog failDialog;

    /*失败弹出层*/
    Dialog offlineConfigDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_common;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The mode comes from the AddDeviceInfo holder; the intent's own extras are not read.
        addType = AddDeviceInfo.getInfo().addType;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The add button stays hidden, and an invisible view takes no clicks, so the scan is
        // started from onResume rather than by this button.
        mBtnQrAdd.setVisibility(View.INVISIBLE);

        if (addType == AddDeviceInfo.TYPE_SETTING_WIFI) {
            mTextTitle.setText(R.string.title_config_off);

            mTxtWifiSet.setVisibility(View.VISIBLE);
        } else {
            mTextTitle.setText(R.string.add_dev_title);
        }

        // Paired with releaseMulticastLock in onDestroy, so the lock is held for the whole life of
        // the screen, across stop and resume.
        LanScanner.acquireMulticastLock(this);
        mAddQrGif.setGifImage(R.drawable.wifi_configuration);
        // Underlines the wifi-set text so it reads as a link; tapping it opens the failure dialog.
        mTxtWifiSet.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        presenter.init();
    }

    /**
     * Reached through the debounced listeners that the ViewBinding installs. btn_qr_add restarts
     * the scan and shows the animation. txt_wifi_set opens the failure dialog at once, so the user
     * can leave before any timeout.
     */
    @OnClick({R.id.btn_qr_add, R.id.txt_wifi_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qr_add:
                presenter.startScan();

                mAddQrGif.setVisibility(View.VISIBLE);
            break;

            case R.id.txt_wifi_set:
                /*失败弹窗*/
                showFailDialog();
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the presenter is released first, then the multicast lock, then the base
        // class.
        if (presenter != null) {
            presenter.release2();
        }

        LanScanner.releaseMulticastLock();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The scan restarts on every resume, so coming back from NetCheckActivity, which leaves
        // this screen open, begins a fresh scan. onStop pauses it.
        if (presenter != null) {
            presenter.startScan();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (presenter != null) {
            presenter.stopScan();
        }
    }

    /**
     * On failure all four steps are hidden and the code is printed; the shown presenter always
     * passes 0, which gives "status:0". On success steps 1, 1_1 and 2 change at once, step 3
     * changes after 1 s, and the main screen opens at 1.5 s, so the final state stays visible for
     * about half a second.
     */
    @Override
    public void onBindResult(boolean isSuccess, int errorCode) {
        if (!isSuccess) {
            mAddQrGif.setVisibility(View.INVISIBLE);

            mBsvWifiStep1.setBindStatus(100);
            mBsvWifiStep1_1.setBindStatus(100);
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep3.setBindStatus(100);

            mBsvWifiStep1.setVisibility(View.INVISIBLE);
            mBsvWifiStep1_1.setVisibility(View.INVISIBLE);
            mBsvWifiStep2.setVisibility(View.INVISIBLE);
            mBsvWifiStep3.setVisibility(View.INVISIBLE);

            mTvQrStatus.setVisibility(View.VISIBLE);
            mTvQrStatus.setText("status:" + errorCode);
        } else {
            mBsvWifiStep1.setBindStatus(102);
            mBsvWifiStep1_1.setBindStatus(102);
            mBsvWifiStep2.setBindStatus(102);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBsvWifiStep3.setBindStatus(102);
                }
            }, 1000);

            mBsvWifiStep1.setVisibility(View.VISIBLE);
            mBsvWifiStep1_1.setVisibility(View.VISIBLE);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
            mBsvWifiStep3.setVisibility(View.VISIBLE);

            // Measured from the same moment as the step 3 post, so it runs 500 ms after that step
            // changes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                }
            }, 1500);

        }
    }

    /**
     * Applies the same reset as a failed bind and then always opens the failure dialog, which
     * onBindResult does not do.
     */
    @Override
    public void onScanTimeout(int errorCode) {
        mAddQrGif.setVisibility(View.INVISIBLE);

        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep1_1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep1_1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);

        mTvQrStatus.setVisibility(View.VISIBLE);
        mTvQrStatus.setText("status:" + errorCode);

        showFailDialog();
    }

    /**
     * Step 1 gets 101 and the other steps get 100. The status text is hidden so that a code left
     * from an earlier failure does not stay on screen after a retry.
     */
    @Override
    public void showScanStart() {
        mAddQrGif.setVisibility(View.VISIBLE);
        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep1_1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);

        mTvQrStatus.setVisibility(View.INVISIBLE);
    }

    /**
     * Step 1 moves to 102 and the 101 value passes to step 1_1. Called when the presenter has
     * found the device and starts asking whether it is online.
     */
    @Override
    public void reportDevice() {
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep1_1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);

        mTvQrStatus.setVisibility(View.INVISIBLE);    }

    /**
     * Called at the start of the presenter's unbindDevice, before either the force-unbind or the
     * bind request; 101 now sits on step 2.
     */
    @Override
    public void showBindStart() {
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep1_1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);

        mTvQrStatus.setVisibility(View.INVISIBLE);    }

    /**
     * Used in TYPE_SETTING_WIFI mode once the device shows up on the LAN. It shows the toast and
     * replaces this screen with the main screen 1.5 s later.
     */
    @Override
    public void showBindFailedTip() {
        showToast(R.string.distribution_wifi_info_success);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                replaceActivity(MainActivityCM.class);
            }
        }, 1500);
    }

    /**
     * Each dialog is built on first use and kept in its field, so later calls only show it again
     * and its listeners are attached once. TYPE_SETTING_WIFI mode gets offlineConfigDialog; any
     * other mode hides the animation and gets failDialog.
     */
    void showFailDialog() {
        if (AddDeviceInfo.TYPE_SETTING_WIFI == addType) {
            if (null == offlineConfigDialog) {
                offlineConfigDialog = new Dialog(this, R.style.Dialog_FS);
                offlineConfigDialog.setCancelable(true);
                offlineConfigDialog.setCanceledOnTouchOutside(true);
                final View view = View.inflate(this, R.layout.dialog_wifi_qr_setting_wifi_failed, null);
                offlineConfigDialog.setContentView(view);

                view.findViewById(R.id.btn_cfg_off_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        offlineConfigDialog.dismiss();

                        // Gives up on the flow and replaces this screen with the main screen.
                        replaceActivity(MainActivityCM.class);
                    }
                });

                view.findViewById(R.id.btn_cfg_off_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        offlineConfigDialog.dismiss();

                        // The UID is read when the button is clicked, not when the dialog was
                        // built, so it reflects what the holder contains at that moment.
                        String devUid = AddDeviceInfo.getInfo().devUid;

                        OfflineConfigActivity.launch(AddQrScanActivity.this, devUid);
                    }
                });
            }

            offlineConfigDialog.show();
        } else {
            mAddQrGif.setVisibility(View.INVISIBLE);

            if (null == failDialog) {
                failDialog = new Dialog(this, R.style.Dialog_FS);
                failDialog.setCancelable(true);
                failDialog.setCanceledOnTouchOutside(true);
                final View view = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed_goscom, null);
                failDialog.setContentView(view);

                view.findViewById(R.id.net_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the network check without dismissing the dialog or finishing, so
                        // the dialog is still up when the user comes back.
                        NetCheckActivity.start(AddQrScanActivity.this, 2);
                    }
                });


                view.findViewById(R.id.other_way).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        failDialog.dismiss();

                        /*启动添加方式页面*/
                        Intent intent = new Intent(AddQrScanActivity.this, AddWayActivity.class);
                        // AddWayActivity receives EXTRA_CODE 100. This screen then finishes, so
                        // pressing back does not return here.
                        intent.putExtra("EXTRA_CODE", 100);
                        startActivity(intent);

                        finish();
                    }
                });

            }

            failDialog.show();
        }
    }
}
