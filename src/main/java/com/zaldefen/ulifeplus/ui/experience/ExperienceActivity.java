/*
 * Shows two circular images for the current user that spin continuously, each opening
 * VrDemoActivity with its own mode number when tapped. initData loads the images and creates both
 * rotation animators. A tap launches the demo and pauses the spin, onRestart resumes it when the
 * user returns, and onDestroy ends and drops the animators. The animator fields are shared by
 * these steps and are null before initData and after onDestroy, which the later steps check.
 */
package com.zaldefen.ulifeplus.ui.experience;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.goscam.imageloader.ImageLoader;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.UserInfo;

import app.misc.FileUtils;
import app.ui.BaseActivity;

public class ExperienceActivity extends BaseActivity {

  @BindView(R.id.text_title) TextView textTitle;
  @BindView(R.id.item_image) ImageView mItemImage;
  @BindView(R.id.item_one) RelativeLayout mItemOne;
  @BindView(R.id.item_image_two) ImageView mItemImageTwo;
  @BindView(R.id.item_two) RelativeLayout mItemTwo;

  private ObjectAnimator animatorOne;
  private ObjectAnimator animatorTwo;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_experience;
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    textTitle.setText(R.string.string_experience);
    UserInfo userInfo = UlifeplusApp.instance.userInfo;
    // With no user info, "zaldefen" is used as the user name in both image URLs.
    String url360 = FileUtils.buildImageUrl(userInfo == null ? "zaldefen" : userInfo.userName, "v360");
    String url180 = FileUtils.buildImageUrl(userInfo == null ? "zaldefen" : userInfo.userName, "v180");
    ImageLoader.getmInstance().loadCircleImage(url360, R.drawable.circle_bg, mItemImage);
    ImageLoader.getmInstance().loadCircleImage(url180, R.drawable.circle_bg, mItemImageTwo);
    startRotation();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    releaseAnimators();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Restarts only animators that are stopped, such as after pauseRotation; calling start on a
    // running one would restart it from its first value.
    if(animatorOne != null && !animatorOne.isRunning()){
      animatorOne.start();
    }
    if(animatorTwo != null && !animatorTwo.isRunning()){
      animatorTwo.start();

    }
  }

  private void startRotation(){
    animatorOne = ObjectAnimator.ofFloat(mItemImage,"rotation", 0, 360);
    // One full turn every 10 seconds, repeated without end at constant speed.
    animatorOne.setDuration(10000);
    animatorOne.setRepeatCount(ValueAnimator.INFINITE);
    animatorOne.setInterpolator(new LinearInterpolator());
    animatorOne.start();
    animatorTwo = ObjectAnimator.ofFloat(mItemImageTwo,"rotation", 0,360);
    animatorTwo.setDuration(10000);
    animatorTwo.setRepeatCount(ValueAnimator.INFINITE);
    animatorTwo.setInterpolator(new LinearInterpolator());
    animatorTwo.start();
  }

  /**
   * Cancel leaves the image at its current angle, and the values are then shifted to start there.
   * A later start therefore continues, for example, from 90 to 450 degrees instead of snapping
   * back to 0.
   */
  private void pauseRotation(){
    if(animatorOne != null && animatorOne.isRunning()){
      animatorOne.cancel();
      float value = (float)animatorOne.getAnimatedValue();
      animatorOne.setFloatValues(value, value + 360);
    }
    if(animatorTwo != null && animatorTwo.isRunning()){
      animatorTwo.cancel();
      float value = (float)animatorTwo.getAnimatedValue();
      animatorTwo.setFloatValues(value, value + 360);
    }
  }

  private void releaseAnimators(){
    if(animatorOne != null){
      // end jumps to the final value and stops the repeating animation before the reference is
      // dropped.
      animatorOne.end();
      animatorOne = null;
    }
    if(animatorTwo != null){
      animatorTwo.end();
      animatorTwo = null;
    }
  }

  @OnClick({R.id.item_one, R.id.item_two}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.item_one:
        VrDemoActivity.launch(this, 1);
        pauseRotation();
        break;
      case R.id.item_two:
        VrDemoActivity.launch(this, 2);
        pauseRotation();
        break;
    }
  }
}
