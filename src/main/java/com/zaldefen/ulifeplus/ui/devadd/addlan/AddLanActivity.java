/*
 * Screen for adding a device over the local network. AddLanPresenter reports progress through the
 * AddLanView methods, and each of them sets the status and visibility of all four BindStatusView
 * step indicators at once. Scanning follows the lifecycle: onResume starts it and onStop stops it,
 * while the multicast lock is held from initData until onDestroy. On success the screen moves to
 * the main screen after a short delay; on failure a reusable dialog offers a network check or
 * another way to add.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ant.liao.GifView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.devadd.AddWayActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.views.BindStatusView;

import app.ui.BaseActivity;

import app.misc.LanScanner;

public class AddLanActivity extends BaseActivity<AddLanPresenter> implements AddLanView {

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


    @Override
    public void resetViews() {
        // Back to the start: every step gets status 100, and the indicators and the GIF are
        // hidden.
        mAddQrGif.setVisibility(View.INVISIBLE);
        // 设置按钮状态
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep1_1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);


        // 设置view不可见
        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep1_1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showConnecting() {
        // Steps 1 and 1_1 are set to 102 and step 2 to 101, so 101 sits one step further on than
        // in showWaitingForAp.
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep1_1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);


        // 设置view可见
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStepOnePending() {
        // Across these methods 100 is the reset value, 101 sits on one step that moves forward at
        // each stage (1 here, then 1_1, then 2), and the steps before it hold 102.
        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep1_1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);


        // 设置view可见
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnectSuccess() {
        // 设置按钮状态
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep1_1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(102);

        // Step 3 changes to 102 one second later, and the main screen opens half a second after
        // that, at 1.5 s.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBsvWifiStep3.setBindStatus(102);
            }
        }, 1000);

        // 设置view可见
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        }, 1500);
    }

    @Override
    public void showWaitingForAp() {
        // 设置按钮状态
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep1_1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);

        // 设置view可见
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep1_1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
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
        // The multicast lock taken here is held for the life of the screen and released in
        // onDestroy.
        mTextTitle.setText(R.string.add_1_lan_t);
        mAddQrGif.setGifImage(R.drawable.wifi_configuration);
        // 隐藏扫码添加按钮
        findViewById(R.id.btn_qr_add).setVisibility(View.INVISIBLE);
        // 局域网搜索
        LanScanner.acquireMulticastLock(this);
    }

    @OnClick({R.id.btn_qr_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qr_add:
                // The presenter may be absent, so every call made through it on this screen is
                // guarded.
                if (presenter != null) {
                    presenter.startLanScan();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Releases the presenter's scanner first, then the lock taken in initData.
            presenter.releaseLanScanner();
        }
        LanScanner.releaseMulticastLock();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Scanning restarts each time the screen comes back to the foreground and stops in onStop,
        // so it runs only while the screen is shown.
        if (presenter != null) {
            presenter.startLanScan();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stopLanScan();
        }
    }

    @Override
    public void showFailure() {
        // 设置按钮状态
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep1_1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);


        // 设置view不可见
        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep1_1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);
        mAddQrGif.setVisibility(View.INVISIBLE);

        showFailDialog();
    }

    Dialog dialog;

    /**
     * Built on first use and then reused, so its listeners are set only once however often the
     * scan fails.
     */
    void showFailDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog_FS);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed_goscom, null);
            dialog.setContentView(view);

            view.findViewById(R.id.net_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the network check with argument 2 and leaves this screen and the
                    // dialog in place.
                    NetCheckActivity.start(AddLanActivity.this, 2);

                }
            });

            view.findViewById(R.id.other_way).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses the dialog before leaving, passes EXTRA_CODE 100 to
                    // AddWayActivity, and finishes this screen so Back does not return to it.
                    dialog.dismiss();
                    Intent intent = new Intent(AddLanActivity.this, AddWayActivity.class);
                    intent.putExtra("EXTRA_CODE", 100);
                    startActivity(intent);
                    finish();
                }
            });
        }


        dialog.show();
    }
}
