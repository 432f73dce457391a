/*
 * Drives the screen for adding a device over Wi-Fi. It shows a GIF while scanning, four
 * step-status views and a status text, and a presenter pushes each phase to it through the view
 * callbacks. Setup acquires a multicast lock, starts a LAN device search with 2000 as its limit
 * argument and then calls presenter.initState. onResume starts the scan, onStop stops it, and
 * onDestroy releases the scan before dropping the lock. Phases run from scan to device report to
 * bind, then end in success, which opens the main screen, or failure, which shows the code and a
 * retry path.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ant.liao.GifView;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.devadd.AddWayActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.views.BindStatusView;

import app.ui.BaseActivity;

import app.misc.LanScanner;

public class AddWiFiActivity extends BaseActivity<AddWiFiPresenterT> implements AddWiFiView {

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
    @BindView(R.id.tv_qr_status)
    TextView mTvQrStatus;

    /**
     * Resets all four steps to 100 and hides them along with the GIF. It shows the code as
     * "status:<code>", so the presenter's timeout call with 0 displays "status:0". It then opens
     * the retry dialog, which also brings the add button back.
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
        showRetryDialog();
    }

    /**
     * Each phase method sets the steps before the current one to 102, the current one to 101 and
     * the rest to 100. It shows all four steps and hides the status text. Here steps 1 and 1_1 are
     * done and step 2 is current.
     */
    @Override
    public void showStartBind() {
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep1_1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        mTvQrStatus.setVisibility(View.INVISIBLE);
    }

    /**
     * First phase: step 1 is current at 101 and the later steps are 100. The add button is hidden
     * while the GIF plays, and only showRetryDialog makes it visible again.
     */
    @Override
    public void showStartScan() {
        mAddQrGif.setVisibility(View.VISIBLE);
        mBtnQrAdd.setVisibility(View.INVISIBLE);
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
     * Phase between matching and binding, used while the presenter polls whether the device is
     * online. Step 1 becomes 102 and step 1_1 becomes current at 101.
     */
    @Override
    public void showDevReport() {
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep1_1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        mTvQrStatus.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_common;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_dev_title);
        // The lock is taken before the LAN search starts and released in onDestroy, so these two
        // calls must stay paired.
        LanScanner.acquireMulticastLock(AddWiFiActivity.this);
        LanConnection.searchLanDevice(DevType.ALL, 2000);
        mAddQrGif.setGifImage(R.drawable.wifi_configuration);
        presenter.initState();
    }

    /**
     * Restarts pairing through the presenter. The button is hidden by showStartScan and shown
     * again with the retry label by showRetryDialog.
     */
    @OnClick({R.id.btn_qr_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qr_add:
                presenter.startScan();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter may be null here, so it is checked. The scan is released before the
        // multicast lock is dropped and before super.onDestroy runs.
        if (presenter != null) {
            presenter.releaseScan();
        }
        LanScanner.releaseMulticastLock();
        super.onDestroy();
    }

    /**
     * Scanning restarts each time the screen comes back to the foreground and is stopped in
     * onStop, so leaving the screen pauses pairing.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
     * On failure every step is reset to 100 and hidden, and the code appears as status text; no
     * retry dialog opens on this path. On success steps 1, 1_1 and 2 go to 102 at once. Step 3
     * follows after 1000 ms and the main screen opens at 1500 ms, so step 3 shows as done for
     * about half a second first.
     */
    @Override
    public void onBindResult(boolean success, int code) {
        if (!success) {
            mBsvWifiStep1.setBindStatus(100);
            mBsvWifiStep1_1.setBindStatus(100);
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep3.setBindStatus(100);
            mBsvWifiStep1.setVisibility(View.INVISIBLE);
            mBsvWifiStep1_1.setVisibility(View.INVISIBLE);
            mBsvWifiStep2.setVisibility(View.INVISIBLE);
            mBsvWifiStep3.setVisibility(View.INVISIBLE);
            mAddQrGif.setVisibility(View.INVISIBLE);
            mTvQrStatus.setVisibility(View.VISIBLE);
            mTvQrStatus.setText("status:" + code);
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
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                }
            }, 1500);
        }
    }

    /**
     * Built on the first retry and reused for later timeouts, so its layout and listeners are set
     * up once.
     */
    Dialog failDialog;

    /**
     * Turns the add button into a retry button and hides the GIF before showing the dialog.
     */
    void showRetryDialog() {
        mBtnQrAdd.setText(R.string.qr_add_retry);
        mBtnQrAdd.setVisibility(View.VISIBLE);
        mAddQrGif.setVisibility(View.INVISIBLE);
        if (failDialog == null) {
            failDialog = new Dialog(this, R.style.Dialog_FS);
            failDialog.setCancelable(true);
            failDialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed_goscom, null);
            failDialog.setContentView(view);
            view.findViewById(R.id.net_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves the dialog open and starts the network check with 2 as its argument.
                    NetCheckActivity.start(AddWiFiActivity.this, 2);
                }
            });
            view.findViewById(R.id.other_way).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog, opens the add-way screen with EXTRA_CODE 100 and finishes
                    // this screen, which ends this pairing attempt.
                    failDialog.dismiss();
                    Intent intent = new Intent(AddWiFiActivity.this, AddWayActivity.class);
                    intent.putExtra("EXTRA_CODE", 100);
                    startActivity(intent);
                    finish();
                }
            });
        }
        failDialog.show();
    }

}
