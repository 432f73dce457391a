/*
 * Screen that drives a device bind through Add4GPresenter. The step button calls startBinding, and
 * the presenter reports back through onBindResult or onBindTimeout. A result of 0 shows a success
 * toast and opens the main screen after a one-second delay. Any other result, or a timeout, shows
 * a reusable failure dialog that leads to NetCheckActivity. Both back paths call stopBinding, so
 * no poll or timeout outlives the screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.a4g;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;

import app.misc.ErrorMessages;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.BaseActivity;

public class Add4GActivity extends BaseActivity<Add4GPresenter> implements Add4GView {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.iv_add4g)
    ImageView ivAdd4g;

    /**
     * Built on the first failure and reused afterwards, so repeated failures, or a timeout after a
     * failed result, show the same dialog instance instead of stacking new ones.
     */
    Dialog failDialog;

    @Override
    protected void handleIntent(Intent intent) {
    }

    private void showFailDialog() {
        if ( failDialog == null ) {
            failDialog = new Dialog(this, R.style.Dialog_FS);
            failDialog.setCancelable(true);
            failDialog.setCanceledOnTouchOutside(true);

            View lay = View.inflate(this, R.layout.dialog_4g_qr_add_dev_failed, null);
            failDialog.setContentView(lay);

            lay.findViewById(R.id.btn_add4g_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetCheckActivity.start(Add4GActivity.this, 2);
                }
            });
        }

        failDialog.show();
    }

    @Override
    public void onBindTimeout() {
        showFailDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add4_g;
    }

    @Override
    public void onBindResult(int result) {
        // 0 is the only success code. Every other value goes through ErrorMessages for the toast
        // text and also opens the failure dialog.
        if ( result == 0 ) {
            showToast(getString(R.string.bind_dev_success));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                    finish();
                }
            }, 1000);
        } else {
            showFailDialog();
            showToast(ErrorMessages.getMessage(result));

        }
    }

    @Override
    protected void initData(Bundle savedData) {
        backImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        textTitle.setText(R.string.add_dev_4g_smart);
        Glide.with(this)
                .load(R.drawable.link_4g)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(ivAdd4g);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes the presenter's pending timeout and register checks after the default back
        // handling, so onBindTimeout is not called once the screen is gone.
        presenter.stopBinding();
    }

    @OnClick({R.id.back_img, R.id.btn_step_link})
    public void onClick(View view) {
        switch ( view.getId() ) {
            case R.id.back_img:
                presenter.stopBinding();
                finish();
                break;
            case R.id.btn_step_link:
                // The presenter ignores taps while a bind is already polling, so repeated clicks
                // do not post a second timeout.
                presenter.startBinding();
                break;
        }
    }
}
