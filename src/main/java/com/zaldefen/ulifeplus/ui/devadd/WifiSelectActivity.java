/*
 * Shows the phone's current Wi-Fi network as the first step of adding a device, takes its password
 * and sends the user on to the pairing screen that matches AddDeviceInfo.addType. refreshWifiInfo
 * fills the SSID field, restores a password remembered under the "savessid" and "savepsw"
 * preferences, and calls updateSsidState to enable or disable Next. It runs from onResume and from
 * a connectivity receiver that initData registers and onDestroy removes. Pressing Next copies the
 * password, SSID, BSSID, IP and MAC into the shared AddDeviceInfo singleton, but opens the next
 * screen only when the typed SSID matches the one the phone is connected to. Separately, onStart
 * requires the GPS provider to be on from API 24 upward.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.addAP.AddApActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWiFiActivityCM;

import logging.Logger;
import app.misc.NetUtils;
import app.misc.NetworkStateUtils;
import app.misc.PermissionHelper;
import app.misc.Prefs;
import app.misc.WifiHelper;
import app.misc.WifiUtils;
import app.ui.BaseActivity;

/**
 * 添加设备第一步WIFI选择界面
 */

public class WifiSelectActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.tv_wifi_change)
    TextView mTvWifiSsid;
    @BindView(R.id.ll_ssid)
    LinearLayout mLlSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.ll_psw)
    LinearLayout mLlPsw;
    @BindView(R.id.btn_step_notice)
    Button mBtnStepNotice;
    @BindView(R.id.txt_5g_wifi_tip)
    TextView mTxt5gWifiTip;
    @BindView(R.id.ll_wifi_tip)
    LinearLayout mLlWifiTip;
    @BindView(R.id.eye_psw)
    ImageView mEyePsw;
    @BindView(R.id.check_box_rempsw)
    CheckBox mCheckBoxRempsw;
    private boolean pswVisible = false;//密码是否可见
    /**
     * Created in initData; onDestroy unregisters it only while it is non-null and then clears it.
     */
    BroadcastReceiver wifiReceiver;
    /**
     * Replaced by a fresh instance on every refreshWifiInfo call that passes the Wi-Fi check, so
     * Next reads BSSID, IP and MAC from the most recent helper.
     */
    WifiHelper wifiHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_select);
        // Next stays disabled until updateSsidState accepts a non-empty SSID.
        mBtnStepNotice.setEnabled(false);
        IntentFilter intentFilter = new IntentFilter();
        // CONNECTIVITY_ACTION fires on network changes, so switching or dropping Wi-Fi re-runs
        // refreshWifiInfo while this screen exists.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                refreshWifiInfo();

            }
        };
        registerReceiver(wifiReceiver, intentFilter);
        wifiHelper = new WifiHelper(this);

    }


    @Override
    protected void handleIntent(Intent getIntent) {


    }

    @OnClick({R.id.eye_psw, R.id.btn_step_notice, R.id.tv_wifi_change, R.id.wifi_selecte_rem_psw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eye_psw://控制密码是否可见
                if (!pswVisible) {
                    // Changing the transformation method resets the cursor, so both branches
                    // restore focus and move the selection to the end of the text.
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_eyes_open);
                } else {
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_eyes_close);
                }
                pswVisible = !pswVisible;
                break;
            case R.id.btn_step_notice://下一步,判断手机网络，根据不同设备跳转到不同界面
                // The password is copied into AddDeviceInfo before the SSID check, so it is stored
                // even when that check fails and no screen opens.
                AddDeviceInfo.getInfo().wifiPsw = mEtWifiPsw.getText().toString();
                // Checked saves both SSID and password. Unchecked blanks both, so refreshWifiInfo
                // leaves the box unticked for that network.
                if (mCheckBoxRempsw.isChecked()) {
                    Prefs.putString("savessid", mEtWifiSsid.getText().toString());
                    Prefs.putString("savepsw", mEtWifiPsw.getText().toString());

                } else {
                    Prefs.putString("savessid", "");
                    Prefs.putString("savepsw", "");
                }

                // Called before the getters below, which read their values from this helper.
                wifiHelper.updateConnectionInfo();
                String ssid = WifiUtils.getConnectedSsid(this);
                String wifi = mEtWifiSsid.getText().toString();
                //判断SSID和手机连接的SSID是否同一个
                if (TextUtils.equals(ssid, wifi)) {

                    AddDeviceInfo.getInfo().ssid = wifi;
                    AddDeviceInfo.getInfo().bssid = wifiHelper.getBssid();
                    AddDeviceInfo.getInfo().localIp = wifiHelper.getIpAddress();
                    AddDeviceInfo.getInfo().phoneMac = wifiHelper.getMacAddress();

                    if (AddDeviceInfo.getInfo().addType == AddDeviceInfo.TYPE_AP) {
                        // AP mode also stores the formatted SSID from a second
                        // updateConnectionInfo call under the "SSID" preference, then returns so
                        // the type checks below are skipped.
                        Prefs.putString("SSID", NetUtils.formatSsid(wifiHelper.updateConnectionInfo().getSSID()));
                        openActivity(AddApActivityCM.class);
                        return;
                    }

                    // An addType other than AP, WIFI or CODE opens nothing.
                    if (AddDeviceInfo.getInfo().addType == AddDeviceInfo.TYPE_WIFI) {
                        openActivity(AddWiFiActivityCM.class);
                    } else if (AddDeviceInfo.getInfo().addType == AddDeviceInfo.TYPE_CODE) {
                        openActivity(QrActivityCM.class);
                    }

                } else {//手机连接的wifi和选择的ssid不一致
                    showToast("net not same SSID");

                }

                break;
            case R.id.tv_wifi_change://更换wifi，跳转到wifi设置列表
                // Returning from system settings runs onResume, which reloads the SSID and
                // password state.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.wifi_selecte_rem_psw:
                // The row flips the checkbox, so a tap on the row toggles remember-password just
                // as a tap on the box does.
                mCheckBoxRempsw.setChecked(!mCheckBoxRempsw.isChecked());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != wifiReceiver) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshWifiInfo();
        // Each resume masks the password again and resets the eye icon and flag, so a revealed
        // password is hidden after leaving and returning.
        mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码控件设置成不可见
        mEyePsw.setImageResource(R.drawable.icon_eyes_close);
        pswVisible = false;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including returns from other screens, so the permission and
        // GPS checks repeat each time.
        PermissionHelper.checkPermissions(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked; if it is off, the dialog's OK button closes this
            // screen.
            boolean gpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnable) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Notice");
                builder.setMessage(R.string.location_permission_tip);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.show();
            }
        }
    }


    //更新当前下一步的状态
    public void updateSsidState(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            mBtnStepNotice.setEnabled(false);
        } else {
            // A smartWifiModule value of 19 skips both 5 GHz checks below.
            boolean isMultiModel = AddDeviceInfo.getInfo().smartWifiModule == 19 ? true : false;
            // Example: with a module value other than 19, SSID "Home-5G" fails the name check,
            // which disables Next and shows the 5G tip; "Home" still fails if NetUtils.is5GWifi
            // reports the current link as 5 GHz. The contains check is case-sensitive, so
            // "home-5g" passes it.
            if (isMultiModel || (!ssid.contains("5G") && !NetUtils.is5GWifi(this))) {
                mBtnStepNotice.setEnabled(true);
                mLlWifiTip.setVisibility(View.VISIBLE);
                mTxt5gWifiTip.setVisibility(View.GONE);
            } else {
                mBtnStepNotice.setEnabled(false);
                // INVISIBLE rather than GONE keeps the tip area's space while the 5G warning is
                // shown.
                mLlWifiTip.setVisibility(View.INVISIBLE);
                mTxt5gWifiTip.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshWifiInfo() {

        int netState = NetworkStateUtils.getNetworkType(this);
        // Any network type other than Wi-Fi clears the SSID and disables Next, and leaves the
        // password field and checkbox untouched.
        if (netState != ConnectivityManager.TYPE_WIFI) {
            mEtWifiSsid.setText(null);
            mBtnStepNotice.setEnabled(false);
            return;
        }
        wifiHelper = new WifiHelper(this);
        // First candidate is the SSID from WifiHelper, passed through NetUtils.formatSsid.
        String wifiSSID = wifiHelper.updateConnectionInfo().getSSID();
        String wifiInfossid = NetUtils.formatSsid(wifiSSID);
        Logger.e("WifiSelectActivity", "wifiInfossid" + wifiInfossid);
        if (!TextUtils.isEmpty(wifiInfossid))
        {
            mEtWifiSsid.setText(wifiInfossid);
            updateSsidState(wifiInfossid);//设置状态
        }


        // Second candidate comes from WifiUtils; when it is non-empty it overwrites the first in
        // the field and re-runs updateSsidState. When both candidates are empty, the field and
        // button keep their previous state.
        String ssid = WifiUtils.getConnectedSsid(this);
        Logger.e("WifiSelectActivity", "ssid" + ssid);
        if (!TextUtils.isEmpty(ssid)) {
            mEtWifiSsid.setText(ssid);
            updateSsidState(ssid);//设置状态

        }
        String oldSsid = Prefs.getString("savessid", "");
        String oldPsw = Prefs.getString("savepsw", "");
        // The remembered password is restored only when the saved SSID equals this WifiUtils SSID;
        // any other network clears the password and unticks the box.
        if (TextUtils.equals(oldSsid, ssid)) {
            mEtWifiPsw.setText(oldPsw);
            // Putting the cursor after the restored password lets further typing append to it.
            mEtWifiPsw.setSelection(TextUtils.isEmpty(oldPsw) ? 0 : oldPsw.length());

            mCheckBoxRempsw.setChecked(true);
        } else {
            mEtWifiPsw.setText("");
            mCheckBoxRempsw.setChecked(false);
        }
    }



}
