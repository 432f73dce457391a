/*
 * Shows the phone's current Wi-Fi name and collects a password so a device can be pointed at that
 * network, then hands off to a QR scan screen. The presenter fills the SSID through showSsid on
 * each resume and network change. The button sends the trimmed SSID and password to submitWifi,
 * which calls back openQrScan only when both are non-empty. onStart checks that GPS location is
 * on, and its dialog closes the screen when it is not.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;

import app.ui.BaseActivity;
import app.misc.PermissionHelper;

public class OfflineConfigActivity extends BaseActivity<OfflineConfigPresenter> implements OfflineConfigView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.offline_edit_ssid)
    EditText mOfflineEditSsid;
    @BindView(R.id.ll_offline_ssid)
    LinearLayout mLlOfflineSsid;
    @BindView(R.id.offline_edit_psw)
    EditText mOfflineEditPsw;
    @BindView(R.id.ll_offline_edit_psw)
    LinearLayout mLlOfflineEditPsw;
    @BindView(R.id.btn_offline)
    Button mBtnOffline;
    @BindView(R.id.txt_offline_5g)
    TextView mTvOffline5G;

    /**
     * Starts the CM subclass rather than this class, passing the device id as the EXTRA_DEVICE_ID
     * extra.
     */
    public static void launch(Activity aty, String deviceId) {
        Intent intent = new Intent(aty, OfflineConfigActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        aty.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_offline_config;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.offline_title);
        // Focus goes to the password because the SSID field is normally filled by the presenter.
        mOfflineEditPsw.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the Wi-Fi connection each time the screen returns, so a network switched in
        // system settings shows up here.
        presenter.refreshWifiInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PermissionHelper.showLocationTip(this);
        LocationManager locationManager = (LocationManager) getSystemService(android.content.Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. When it is off, OK closes the screen. The dialog stays
        // cancelable, so Back dismisses it and leaves the screen open.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Notice");
            builder.setMessage(R.string.location_permission_tip);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    OfflineConfigActivity.this.finish();
                }
            });
            builder.show();
        }
    }

    @OnClick({R.id.btn_offline})
    public void onViewClicked(View view) {
        // Only btn_offline has a case, so clicks from other bound views that reach here do
        // nothing.
        switch (view.getId()) {
            case R.id.btn_offline:
                // Both values are trimmed, so a password made only of spaces arrives empty and
                // submitWifi rejects it.
                String ssid = mOfflineEditSsid.getText().toString().trim();
                String psw = mOfflineEditPsw.getText().toString().trim();
                presenter.submitWifi(ssid, psw);
                break;
        }
    }


    @Override
    public void showSsid(String ssid, boolean is5G) {
        // A null ssid, as sent for 5G or unreadable networks, clears the field and disables both
        // the password field and the button. INVISIBLE keeps the 5G notice's space in the layout.
        mOfflineEditSsid.setText(ssid);
        mTvOffline5G.setVisibility(is5G ? View.VISIBLE : View.INVISIBLE);
        mOfflineEditPsw.setEnabled(!TextUtils.isEmpty(ssid));
        mBtnOffline.setEnabled(!TextUtils.isEmpty(ssid));
    }

    @Override
    public void openQrScan() {
        openActivity(QrActivityCM.class);
    }

}
