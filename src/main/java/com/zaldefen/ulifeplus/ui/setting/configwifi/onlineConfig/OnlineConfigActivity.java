/*
 * Lists the Wi-Fi networks a device reports and lets the user pick one and enter its password.
 * initData asks the presenter for the list. The reply arrives in showWifiList, which refills the
 * list the adapter already holds. Tapping a row opens a dialog with the SSID and a password field
 * with a show/hide toggle. Its setup button sends both to configureWifi, and the presenter then
 * leaves the screen when the device answers.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseActivity;
import app.device.model.DevWifiInfo;

public class OnlineConfigActivity extends BaseActivity<OnlineConfigPresenter> implements OnlineConfigView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.config_wifi_recyclerview)
    RecyclerView mConfigWifiRecyclerview;

    WifiListAdapter wifiAdapter;

    /**
     * The adapter is given this same list instance, so it must be changed in place and never
     * reassigned.
     */
    List<DevWifiInfo> wifiList = new ArrayList<>();

    /**
     * Replaced on every showPasswordDialog call; the cancel listener dismisses whichever dialog is
     * current.
     */
    Dialog configDialog;
    /**
     * Tracks whether the open dialog shows the password in clear text; reset to false for each new
     * dialog.
     */
    boolean passwordVisible = false;

    public static void launch(Activity aty, String deviceId) {
        Intent intent = new Intent(aty, OnlineConfigActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        aty.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_setting_online;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.txt_config_title);
        setupRecyclerView();
        presenter.requestWifiList();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mConfigWifiRecyclerview.setLayoutManager(layoutManager);
        wifiAdapter = new WifiListAdapter(this, wifiList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mConfigWifiRecyclerview.addItemDecoration(dividerItemDecoration);
        wifiAdapter.setOnItemClickListener(new WifiListAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // The position indexes wifiList, which matches the adapter's rows because both
                // share one list.
                showPasswordDialog(wifiList.get(position).ssid);
            }
        });
        mConfigWifiRecyclerview.setAdapter(wifiAdapter);
    }

    @Override
    public void showWifiList(List<DevWifiInfo> infos) {
        // Clear then addAll keeps the adapter's reference valid. An empty reply leaves an empty
        // list on screen.
        hideLoading2();
        wifiList.clear();
        wifiList.addAll(infos);
        wifiAdapter.notifyDataSetChanged();
    }

    public void showPasswordDialog(String ssid) {
        configDialog = new Dialog(this, R.style.Dialog_FS);
        // Back cannot close the dialog; here only the cancel button dismisses it.
        configDialog.setCancelable(false);
        View inflate = View.inflate(this, R.layout.dialog_config_wifi, null);
        ImageView eye = inflate.findViewById(R.id.eye_online_psw);
        EditText wifiEdit = inflate.findViewById(R.id.wifi_edit);
        EditText pswEdit = inflate.findViewById(R.id.wifi_psw_edit);
        eye.setImageResource(R.drawable.icon_eyes_close);
        pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordVisible = false;
        wifiEdit.setText(ssid);
        inflate.findViewById(R.id.config_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configDialog.dismiss();
            }
        });
        // Setup does not dismiss the dialog, and the password is sent untrimmed; the presenter
        // switches to the main screen once the device replies.
        inflate.findViewById(R.id.config_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = pswEdit.getText().toString();
                presenter.configureWifi(ssid, password);
            }
        });
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle swaps the transformation, keeps focus on the field, puts the cursor
                // back at the end and switches the eye icon.
                if (passwordVisible) {
                    passwordVisible = false;
                    pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswEdit.requestFocus();
                    pswEdit.setSelection(pswEdit.getText().length());
                    eye.setImageResource(R.drawable.icon_eyes_close);
                } else {
                    passwordVisible = true;
                    pswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswEdit.requestFocus();
                    pswEdit.setSelection(pswEdit.getText().length());
                    eye.setImageResource(R.drawable.icon_eyes_open);
                }
            }
        });
        configDialog.setContentView(inflate);
        configDialog.show();
    }

}
