/*
 * Screen for choosing between online and offline Wi-Fi setup for one device. start passes the
 * device id to the ConfigWifiSelectCM subclass, and handleIntent reads it back. Each click opens
 * the matching setup screen with that id; the offline path calls AddDeviceInfo.release first.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig.OfflineConfigActivity;
import com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig.OnlineConfigActivity;

import app.ui.BaseActivity;

public class ConfigWifiSelect extends BaseActivity {

    /**
     * Read only from the intent; it stays null if the caller sent no EXTRA_DEVICE_ID.
     */
    String deviceId;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    public static void start(Activity activity, String deviceId) {
        // Launches the subclass, so that class is the one declared as the activity.
        Intent intent = new Intent(activity, ConfigWifiSelectCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_select);
    }

    @OnClick({R.id.item_online, R.id.item_offline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_online:
                // The online path leaves AddDeviceInfo unchanged.
                OnlineConfigActivity.launch(this, deviceId);
                break;
            case R.id.item_offline:
                // Called before the offline screen opens, so it starts with AddDeviceInfo
                // released.
                AddDeviceInfo.release();
                OfflineConfigActivity.launch(this, deviceId);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_wifi_select;
    }
}
