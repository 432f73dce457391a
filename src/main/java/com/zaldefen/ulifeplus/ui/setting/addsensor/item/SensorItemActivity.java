/*
 * Screen that guides the user through adding one type of sensor. handleIntent reads sensorType and
 * the device id and picks the title, hint texts and animation. The add button either sends type 1
 * on to UserConfimActivity or starts pairing through SensorItemPresenter under a countdown dialog
 * that touches outside do not close. The presenter's success or addAgain result, or the
 * countdown's timeout reported as fail, ends in onSensorAdded, which returns the outcome with
 * result code 18 and closes the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;

import app.ui.BaseActivity;

/**
 * 添加传感器时的具体手势界面
 */
public class SensorItemActivity extends BaseActivity<SensorItemPresenter> implements SensorAddedListener {

  @BindView(R.id.btn_add)
  Button btnAdd;
  @BindView(R.id.iv_gif_show)
  ImageView ivGif;
  @BindView(R.id.text_title)
  TextView mTvTitle;
  @BindView(R.id.tv_one)
  TextView tvOne;
  @BindView(R.id.tv_two)
  TextView tvTwo;
  @BindView(R.id.tv_three)
  TextView tvThree;
  @BindView(R.id.ll_three)
  LinearLayout llThree;

  /**
   * Non-null only after pairing has started; onSensorAdded treats it as the sign that a result
   * should be delivered.
   */
  private AlertDialog loadingDialog3;

  private int sensorType;

  private String deviceId;

  @Override
  protected void handleIntent(Intent intent) {
    sensorType = intent.getIntExtra("sensorType", 0);
    deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    // Types 1 to 4 each pick their own texts and animation; any other value leaves the layout's
    // default content.
    switch (sensorType) {
      case 1:
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getText(R.string.sound_sensor));
        tvOne.setText(R.string.ti_shi_3_1);
        tvTwo.setText(R.string.ti_shi_3_2);
        tvThree.setText(R.string.ti_shi_3_3);
        // DiskCacheStrategy.NONE keeps Glide from writing the animation to its disk cache.
        Glide.with(this).load(R.drawable.sound).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);
        break;
      case 2:
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getText(R.string.add_door));
        tvOne.setText(R.string.ti_shi_1_1);
        tvTwo.setText(R.string.ti_shi_3_2);
        tvThree.setText(R.string.ti_shi_2_3);
        Glide.with(this).load(R.drawable.door).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);
        break;
      case 3:
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getText(R.string.add_infrared));
        tvOne.setText(R.string.ti_shi_2_1);
        tvTwo.setText(R.string.ti_shi_3_2);
        tvThree.setText(R.string.ti_shi_2_3);
        Glide.with(this).load(R.drawable.infrared).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);
        break;
      case 4:
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getText(R.string.add_sos));
        // Type 4 has only two hint steps, so the third row is hidden and tvThree is not set.
        llThree.setVisibility(View.GONE);
        tvOne.setText(R.string.ti_shi_4_1);
        tvTwo.setText(R.string.ti_shi_4_2);
        Glide.with(this).load(R.drawable.sos).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);
        break;
    }

  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_show_sensor_goscomm;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
  }

  
  @OnClick(R.id.btn_add)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_add:
        // Type 1 skips the pairing countdown here; the user confirms in UserConfimActivity, and
        // this screen closes without setting a result.
        if (sensorType == 1) {
          Intent intent = new Intent(this, UserConfimActivity.class);
          intent.putExtra("EXTRA_DEVICE_ID", deviceId);
          startActivity(intent);
          finish();
        } else {
          presenter.startPairing(0, sensorType);
          this.loadingDialog3 = new android.app.AlertDialog.Builder(this, R.style.loading_dialog).show();
          this.loadingDialog3.setCanceledOnTouchOutside(false);
          View view2 = LayoutInflater.from(this).inflate(R.layout.dialog_status_view, null);
          DialogStatusView dialogStatusView = view2.findViewById(R.id.dialog_status_view);
          // The callback is registered before startCountdown, because without it the countdown
          // only shows the play icon; code 100 means the 60 s ran out and is reported as fail.
          dialogStatusView.setOnTalkStatusListener(new DialogStatusView.StatusCallback() {
            @Override
            public void onCountdownFinished(int status, int arg) {
              if (status == 100) {
                SensorItemActivity.this.onSensorAdded("fail");
              }
            }
          });
          dialogStatusView.startCountdown();
          this.loadingDialog3.setContentView(view2);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onSensorAdded(String result) {
    // A call that arrives before the dialog exists does nothing, so the screen stays open.
    if (this.loadingDialog3 != null) {
      loadingDialog3.dismiss();
      Intent intent = new Intent();
      intent.putExtra("addStatus", result);
      intent.putExtra("EXTRA_DEVICE_ID", deviceId);
      setResult(18, intent);
      finish();
    }
  }
}
