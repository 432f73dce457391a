/*
 * Screen that switches a device between telephone (full-duplex) and talk-back call modes. start
 * passes the device id and current mode as extras, and handleIntent reads them back. initData
 * shows the stored mode, then saves each later choice at once with Device.setFullDuplex. The
 * caller always gets result code 1.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.views.RadioGroup;

import app.ui.BaseActivity;
import logging.Logger;

public class CallModeActivity extends BaseActivity {

    protected String deviceId;
    protected boolean fullDuplex;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    public static void start(Activity activity, String deviceId, int requestCode, boolean fullDuplex) {
        // Launches the CallModeActivityCM subclass. The extra keys, including the "FUll" spelling,
        // must match handleIntent exactly.
        Intent intent = new Intent(activity, CallModeActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_FUll_DUPLEX", fullDuplex);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // If the extra is missing, the screen falls back to telephone mode.
        fullDuplex = intent.getBooleanExtra("EXTRA_FUll_DUPLEX", true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set before any choice is made, so the caller gets code 1 even if nothing changes.
        setResult(1);
        mTextTitle.setText(R.string.setting_talk_mode);
        // The initial check happens before the listener is attached, so showing the stored mode
        // does not save it again.
        mRadioGroup.check(fullDuplex ?
                R.id.radioBtn_telephone_mode : R.id.radioBtn_talk_back_mode);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Logger.log("CallModeActivity", "checkedId=" + checkedId);
                // Any button other than the telephone one stores false, meaning talk-back.
                Device.setFullDuplex(deviceId, checkedId == R.id.radioBtn_telephone_mode);
            }
        });
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_mode;
    }
}
