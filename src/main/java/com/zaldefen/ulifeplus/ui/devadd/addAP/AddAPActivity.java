/*
 * Screen for adding a device through a scan run by AddAPPresenter. initData starts the first scan,
 * and the presenter reports progress through the AddApView callbacks, which update four
 * BindStatusView steps, a GIF and a retry button. Progress moves status 101 along the steps, with
 * earlier steps at 102 and later ones at 100. A successful bind sets all steps to 102 and opens
 * the main screen, while a failed bind hides everything and finishes. Scan timeouts and messages
 * reset the steps and offer a retry through lazily built dialogs, and onStart requires the GPS
 * provider to be enabled.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ant.liao.GifView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.devadd.AddWayActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.views.BindStatusView;

import app.ui.BaseActivity;

import app.misc.PermissionHelper;

public class AddAPActivity extends BaseActivity<AddAPPresenter> implements AddApView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.add_qr_gif)
    GifView mAddQrGif;
    @BindView(R.id.bsv_wifi_step_1)
    BindStatusView mBsvWifiStep1;
    @BindView(R.id.bsv_wifi_step_1_1)
    BindStatusView mBsvWifiStep1_1;
    @BindView(R.id.bsv_wifi_step_2)
    BindStatusView mBsvWifiStep2;
    @BindView(R.id.bsv_wifi_step_3)
    BindStatusView mBsvWifiStep3;
    @BindView(R.id.btn_qr_add)
    Button mBtnQrAdd;

    /**
     * retryDialog and retryMsgView are created together on the first showMessage and then reused.
     * Later calls only replace the message text.
     */
    private Dialog retryDialog;
    private TextView retryMsgView;
    /**
     * Not cancelable, so the confirm button, which also finishes the activity, is the only way to
     * close it.
     */
    private Dialog resetDialog;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onBindResult(boolean result) {
        // On failure every step is reset to 100 and hidden, along with the GIF, before finishing.
        // The button is left as it was.
        if ( !result ) {
            mBsvWifiStep1.setBindStatus(100);
            mBsvWifiStep1_1.setBindStatus(100);
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep3.setBindStatus(100);
            mBsvWifiStep1.setVisibility(View.INVISIBLE);
            mBsvWifiStep1_1.setVisibility(View.INVISIBLE);
            mBsvWifiStep2.setVisibility(View.INVISIBLE);
            mBsvWifiStep3.setVisibility(View.INVISIBLE);
            mAddQrGif.setVisibility(View.INVISIBLE);
            finish();
        } else {
            mBsvWifiStep1.setBindStatus(102);
            mBsvWifiStep1_1.setBindStatus(102);
            mBsvWifiStep2.setBindStatus(102);
            mBsvWifiStep3.setBindStatus(102);
            mBsvWifiStep1.setVisibility(View.VISIBLE);
            mBsvWifiStep1_1.setVisibility(View.VISIBLE);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
            mBsvWifiStep3.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                }
            }, 1000);
        }
    }

    @Override
    public void onDeviceBound() {
        // Second stage of the sequence that showScanning starts: 101 moves from step 1 to step
        // 1_1, and step 1 takes 102.
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep1_1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        // The retry button stays disabled and hidden while progress is reported, so it cannot
        // trigger startScan during a scan.
        mBtnQrAdd.setEnabled(false);
        mBtnQrAdd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDeviceOnline() {
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep1_1.setBindStatus(102);
        // Third stage: 101 moves on to step 2, and both step 1 views are at 102. Step 3 stays at
        // 100 until onBindResult.
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        mBtnQrAdd.setEnabled(false);
        mBtnQrAdd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showScanning() {
        // First stage: only step 1 is at 101. The GIF is made visible only here and hidden only by
        // a failed bind.
        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep1_1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        mAddQrGif.setVisibility(View.VISIBLE);
        mBtnQrAdd.setEnabled(false);
        mBtnQrAdd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNeedUnbind() {

        if ( resetDialog == null ) {
            resetDialog = new Dialog(this, R.style.Dialog_FS);
            resetDialog.setCancelable(false);
            resetDialog.setCanceledOnTouchOutside(false);

            View dialog = View.inflate(this, R.layout.dialog_dev_un_reset, null);
            resetDialog.setContentView(dialog);

            dialog.findViewById(R.id.btn_confirm)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resetDialog.dismiss();
                            finish();
                        }
                    });

        }

        resetDialog.show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_common;
    }

    @Override
    protected void initData(Bundle savedData) {
        mTextTitle.setText(R.string.add_dev_title);
        mAddQrGif.setGifImage(R.drawable.wifi_configuration);

        // Scanning starts as soon as the screen is set up. The retry button calls startScan again
        // after a timeout or a message.
        presenter.init();
        presenter.startScan();
    }

    @OnClick(R.id.btn_qr_add)
    public void onClick(View view) {
        switch ( view.getId() ) {
            case R.id.btn_qr_add:
                presenter.startScan();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // stopScan runs before releaseScan, and both are skipped when no presenter exists.
        if (presenter != null){
            presenter.stopScan();
            presenter.releaseScan();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from settings checks location again. Only the GPS
        // provider counts: with GPS off, the notice appears even if network location is on, and OK
        // finishes the activity.
        PermissionHelper.showLocationTip(this);
        LocationManager locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled){
            // A new dialog is built each time, so every start with GPS off shows another one.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Notice");
            builder.setMessage(R.string.location_permission_tip);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onScanTimeout() {
        // A timeout resets all four steps to 100 but leaves them visible, then makes the button a
        // visible, enabled retry.
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep1_1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBtnQrAdd.setEnabled(true);
        mBtnQrAdd.setVisibility(View.VISIBLE);
        mBtnQrAdd.setText(R.string.qr_add_retry);
        showQrFailDialog();
    }

    @Override
    public void showMessage(String msg) {
        if ( retryDialog == null ) {
            retryDialog = new Dialog(this, R.style.Dialog_FS);
            retryDialog.setCancelable(false);
            retryDialog.setCanceledOnTouchOutside(false);

            View lay = View.inflate(this, R.layout.dialog_retry_connect_wifi, null);
            retryMsgView = lay.findViewById(R.id.tv_msg);
            retryDialog.setContentView(lay);

            lay.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryDialog.dismiss();
                    // Opens the system Wi-Fi settings and leaves this activity in place, so
                    // onStart runs again on return.
                    Intent cIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(cIntent);
                }
            });
            lay.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryDialog.dismiss();
                    finish();
                }
            });
        }
        retryMsgView.setText(msg);
        retryDialog.show();
        // Same reset as onScanTimeout, except that the dialog shown here is the retry dialog
        // rather than qrFailDialog.
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep1_1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBtnQrAdd.setEnabled(true);
        mBtnQrAdd.setVisibility(View.VISIBLE);
        mBtnQrAdd.setText(R.string.qr_add_retry);
    }

    /**
     * Built on the first scan timeout and then reused. Unlike the other dialogs, it can be
     * cancelled by back or by a touch outside it.
     */
    Dialog qrFailDialog;

    void showQrFailDialog() {
        if (qrFailDialog == null){
            qrFailDialog = new Dialog(this, R.style.Dialog_FS);
            qrFailDialog.setCancelable(true);
            qrFailDialog.setCanceledOnTouchOutside(true);

            View lay = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed_goscom, null);
            qrFailDialog.setContentView(lay);

            lay.findViewById(R.id.net_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetCheckActivity.start(AddAPActivity.this, 2);
                }
            });

            lay.findViewById(R.id.other_way).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qrFailDialog.dismiss();
                    // Dismisses the dialog before launching AddWayActivity with EXTRA_CODE 100.
                    // This screen stays open underneath.
                    Intent phoneIntent = new Intent(AddAPActivity.this, AddWayActivity.class);
                    phoneIntent.putExtra("EXTRA_CODE", 100);
                    startActivity(phoneIntent);

                }
            });
        }
        qrFailDialog.show();
    }
}
