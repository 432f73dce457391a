/*
 * Confirmation screen reached for sensor type 1. On start it shows a highlighted hint and calls
 * the presenter's confirm(0, 1), then asks the user whether the sensor responded. Either answer
 * opens AddSensorActivity with an addStatus of fail or success plus the device id, and then closes
 * this screen.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.setting.addsensor.AddSensorActivity;

import app.ui.BaseActivity;

public class UserConfimActivity extends BaseActivity<UserConfirmPresenter> implements UserConfirmView {
    @BindView(R.id.tv_toast)
    TextView tvToast;
    String deviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_confirm;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The string resource supplies the format, and the highlighted word is wrapped in a font
        // tag that Html.fromHtml turns into colored text.
        String str = String.format(getResources().getString(R.string.ti_shi_3_4), "<font color=#1FBCD2>" + getString(R.string.ti_shi_di) + "</font>");
        tvToast.setText(Html.fromHtml(str));
        presenter.confirm(0, 1);
    }


    @Override
    public void onSensorPaired(String newSensorId) {

    }

    @Override
    public void onSensorDeleted() {

    }

    @OnClick({R.id.btn_no, R.id.btn_yes})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                // Before reporting failure, the presenter's checkSensor is called with 0 and null.
                presenter.checkSensor(0, null);
                Intent intent = new Intent(this, AddSensorActivity.class);
                intent.putExtra("addStatus", "fail");
                intent.putExtra("EXTRA_DEVICE_ID", deviceId);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_yes:
                Intent intent1 = new Intent(this, AddSensorActivity.class);
                intent1.putExtra("addStatus", "success");
                // Only the yes path sets showListFromDev.
                intent1.putExtra("showListFromDev", true);
                intent1.putExtra("EXTRA_DEVICE_ID", deviceId);
                startActivity(intent1);
                finish();
                break;
        }
    }
}
