/*
 * Settings screen with one switch for the device's cry alarm. On start it sets the title, listens
 * to the switch and asks the presenter for the current state. The presenter pushes that state back
 * through setSwitchChecked, and each user toggle is passed to the presenter to write to the
 * device.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

import app.ui.BaseActivity;

public class CryAlarmActivity extends BaseActivity<CryAlarmPresenter> implements CryAlarmView, ItemView.OnItemCheckedListener {
    @BindView(R.id.item_cry_switch)
    ItemView item_cry_switch;
    /**
     * Starts the CryAlarmActivityCM subclass, not this class, and passes the device id under the
     * EXTRA_DEVICE_ID key.
     */
    public static void launch(Activity act, String deviceId) {
        Intent intent = new Intent(act, CryAlarmActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        act.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(R.string.cry_alarm);

        item_cry_switch.setOnCheckedChangeListener(this);

        presenter.requestCryAlarmInfo();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cry_alarm;
    }


    @Override
    public void onItemCheckedChanged(ItemView itemView, boolean isChecked) {
        presenter.setCryAlarmEnabled(isChecked);
    }

    @Override
    public void setSwitchChecked(boolean state) {
        item_cry_switch.setChecked(state);
    }
}
