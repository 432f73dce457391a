/*
 * Shows a clock setting screen whose only action is a reset button. Clicks on that button go to
 * TimeSettingPresenter.resetTime, which queries the device time and reports the outcome later as a
 * toast. ButterKnife binds the back image, title and button in onCreate, and initData then sets
 * the title text. The static open helper launches TimeSettingActivityCM with a device id extra.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;

import app.ui.BaseActivity;

public class TimeSettingActivity extends BaseActivity<TimeSettingPresenter> {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.btn_time_resetting)
    Button btnTimeResetting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_setting;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        textTitle.setText(R.string.setting_clock);
    }

    /**
     * Both bound clicks arrive here, and the default case ignores any other id.
     */
    @OnClick({R.id.back_img, R.id.btn_time_resetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_time_resetting:
                // The outcome arrives later in TimeSettingPresenter.onDevResult as a resetDevTime result,
                // not as a return value.
                presenter.resetTime();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleIntent(Intent extras) {

    }

    //region Public Static method
    public static void open(Activity activity, String deviceId) {
        // The launched class is TimeSettingActivityCM, not this class, and the id travels under
        // the key EXTRA_DEVICE_ID.
        Intent intent = new Intent(activity, TimeSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }
    //endregion
}
