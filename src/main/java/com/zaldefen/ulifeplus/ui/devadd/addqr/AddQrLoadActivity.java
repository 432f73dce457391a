/*
 * Waits for a device added by QR code to become bound to the user, while showing a 120-second
 * countdown. initData starts a one-second tick on handler3 and sends queryUserBind with the stored
 * bind token. On -10000, onPlatResult queries again every 2 seconds. On code 0 it stops the
 * countdown and refreshes the device list, and the getDeviceList reply then opens the main screen.
 * Other replies show an already-bound dialog, an invalid-token result or an error toast. When the
 * countdown ends, isTimedOut stops further polling and a clickable notice offers the
 * connect-failure dialog.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.api.result.QueryUserBindResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.RoundProgressBar;

import app.data.PlatformModule;

import app.misc.AppUtils;
import app.misc.ErrorMessages;
import app.misc.RegexUtils;

import app.ui.BaseActivity;

import event.DevEventListener;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AddQrLoadActivity extends BaseActivity implements DevEventListener {
  @BindView(R.id.back_img) ImageView mBackImg;
  @BindView(R.id.text_title) TextView mTextTitle;
  @BindView(R.id.right_img) ImageView mRightImg;
  @BindView(R.id.iv_scan_tag) ImageView mIvScanTag;
  @BindView(R.id.tv_notice) TextView mTvNotice;
  @BindView(R.id.rl_pb) RelativeLayout mRlPb;
  @BindView(R.id.rpb) RoundProgressBar mRpb;
  @BindView(R.id.tv_pb) TextView mTvPb;
  @BindView(R.id.rl) RelativeLayout mRl;
  /**
   * Countdown length in one-second ticks and also the progress maximum; with elapsedCount at 30,
   * the text shows 90s left.
   */
  int maxCount = 120;
  int elapsedCount = 0;
  /**
   * Carries the countdown ticks, the poll retries and the delayed refresh, so clearing its
   * callbacks cancels all three.
   */
  Handler handler3;
  String bindToken;
  /**
   * The connect-failure dialog, built on first use and reused on later clicks.
   */
  Dialog dialog;
  /**
   * Set on bind success; getDeviceList replies navigate away only once it is true.
   */
  boolean isConnected;
  /**
   * Set when the countdown ends; a queued poll retry checks it and skips the query.
   */
  boolean isTimedOut;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_qr_load;
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    int addType = AddDeviceInfo.getInfo().addType;

    mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
    mRightImg.setVisibility(View.INVISIBLE);
    mTextTitle.setText(R.string.connect_router);
    mRlPb.setVisibility(View.VISIBLE);
    mRpb.setMax(maxCount);
    Glide.with(this).load(AppUtils.getDeviceImageRes(AddDeviceInfo.getInfo().devUid)).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mIvScanTag);
    mTvNotice.setText(R.string.add_qr_load);
    mRl.setVisibility(View.INVISIBLE);
    mTvNotice.setTextColor(getResources().getColor(R.color.textColor));
    handler3 = new Handler();
    startProgressTimer();
    bindToken = AddDeviceInfo.getInfo().bindToken;
    // Registration comes before the query is sent so that its reply reaches onPlatResult; it is
    // undone in onDestroy.
    PlatformModule.getInstance().addCallback(this);
    PlatformModule.getInstance().queryUserBind(bindToken);
  }

  /**
   * Each tick reposts itself. After tick 1 the text ends in 119s, and tick 120 reaches maxCount
   * and ends the countdown instead of reposting.
   */
  void startProgressTimer() {
    handler3.postDelayed(new Runnable() {
      @Override
      public void run() {
        // A tick that runs after the activity begins finishing does nothing and is not reposted,
        // which ends the chain.
        if (isFinishing()) {
          return;
        }
        if (++elapsedCount >= maxCount) {
          mRlPb.setVisibility(View.INVISIBLE);
          // Removes every pending callback on handler3, including a queued poll retry, so the
          // timeout is final.
          handler3.removeCallbacksAndMessages(null);
          isTimedOut = true;
          showTimeoutTip();
        } else {
          mRpb.setProgress(elapsedCount);
          mTvPb.setText(getResources().getString(R.string.please_wait_) + (maxCount - elapsedCount) + "s");
          startProgressTimer();
        }
      }
    }, 1000);
  }

  @OnClick(R.id.back_img)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // Unregistering and clearing handler3 keep ticks, retries and the refresh from running after
    // destruction.
    PlatformModule.getInstance().removeCallback(this);
    handler3.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void onPlatResult(PlatResult result) {
    PlatCmd cmd = result.getPlatCmd();
    int code = result.getResponseCode();
    if (PlatCmd.queryUserBindResult == cmd) {
      hideLoading2();
      // Both signs of 10128 mean the device is already bound. resultDescribe is read as two
      // "&"-separated key=value pairs; for example, "a=1&b=x" gives bindId 1 and bindIpnc x.
      if (code == -10128 || code == 10128) {
        QueryUserBindResult res = (QueryUserBindResult) result;
        String bindId = null;
        String bindIpnc = null;
        try {
          String description = res.resultDescribe;
          String[] split = description.split("&");
          for (int i = 0; i < 2; i++) {
            String[] split1 = split[i].split("=");
            if (i == 0) {
              bindId = split1[1];
            } else if (i == 1) {
              bindIpnc = split1[1];
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        mRlPb.setVisibility(View.INVISIBLE);
        Dialog dialog;
        dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.dialog_n_nor, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        // With an account present, RegexUtils.formatAccount shapes it before it is inserted into
        // the bound-by-other text.
        tvMsg.setText(TextUtils.isEmpty(bindIpnc) ? getResources().getString(R.string.dev_already_bind) : String.format(getResources().getString(R.string.dev_bind_by_other), RegexUtils.formatAccount(bindIpnc)));
        TextView btn = view.findViewById(R.id.ok);
        btn.setText(R.string.hao_de);
        dialog.setContentView(view);
        btn.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            dialog.dismiss();
            replaceActivity(MainActivityCM.class);
          }
        });
        dialog.show();
      } else if (code == -10000) {
        // -10000 repeats the same query after 2 seconds, unless the activity is finishing or the
        // countdown has timed out by then.
        handler3.postDelayed(new Runnable() {
          @Override public void run() {
            if (!isFinishing() && !isTimedOut)
              PlatformModule.getInstance().queryUserBind(bindToken);
          }
        }, 2000);
      } else if (code == 0) {
        mTvNotice.setText(R.string.add_qr_conn_success);
        mTvNotice.setTextColor(getResources().getColor(R.color._FFBD0A));
        isConnected = true;
        mRlPb.setVisibility(View.INVISIBLE);
        // 稍等2秒后刷新设备列表
        handler3.removeCallbacksAndMessages(null);
        handler3.postDelayed(new Runnable() {
          @Override public void run() {
            // With isConnected already true, the getDeviceList reply to this refresh leads to
            // MainActivityCM.
            PlatformModule.getInstance().refreshDeviceList();
          }
        }, 2000);
      } else if (code == -10130) {
        mRlPb.setVisibility(View.INVISIBLE);
        showToast(getString(R.string.token_invalid));
        Intent intent = new Intent();
        // Result code 101 is set before finishing, so the launching screen can tell an invalid
        // token apart from other exits.
        setResult(101, intent);
        finish();
      } else {
        mRlPb.setVisibility(View.INVISIBLE);
        // Any other code ends the flow with the mapped error text. After finish, the next tick
        // sees isFinishing and stops.
        showToast(ErrorMessages.getMessage(code));
        finish();
      }
    } else if (cmd == PlatCmd.getDeviceList) {
      // A device-list reply that arrives before bind success is ignored.
      if (isConnected) {
        replaceActivity(MainActivityCM.class);
      }
    }
  }

  /**
   * Makes the last occurrence of add_qr_timeout_2 inside add_qr_timeout_1 clickable, coloured and
   * without underline; the span runs from index to index plus that text's length.
   */
  public void showTimeoutTip() {
    String txt = getString(R.string.add_qr_timeout_1);
    String notice = getString(R.string.add_qr_timeout_2);
    int len = notice.length();
    int index = txt.lastIndexOf(notice);
    SpannableString sp = new SpannableString(txt);
    sp.setSpan(new ClickableSpan() {
      @Override public void onClick(View widget) {
        showConnectFailDialog();
      }

      @Override public void updateDrawState(TextPaint ds) {
        ds.setColor(getResources().getColor(R.color._FFBD0A));
        ds.setUnderlineText(false);
      }
    }, index, index + len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    // Clearing the text and then appending replaces the countdown notice with the spanned text.
    // LinkMovementMethod is what lets the span receive clicks.
    mTvNotice.setText(null);
    mTvNotice.append(sp);
    mTvNotice.setMovementMethod(LinkMovementMethod.getInstance());
  }

  void showConnectFailDialog() {
    // Built only on the first click. Unlike the other dialogs in this flow it can be cancelled,
    // and its button leads to WifiSelectActivity.
    if (dialog == null) {
      dialog = new Dialog(this, R.style.Dialog_FS);
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);
      View view = View.inflate(this, R.layout.dialog_n_nor, null);
      TextView tvTitle = view.findViewById(R.id.tv_title);
      tvTitle.setText(R.string.ambarella_setup05_fail_title);
      TextView tvMsg = view.findViewById(R.id.tv_msg);
      tvMsg.setText(R.string.ambarella_setup05_fail_txt1);
      TextView btn = view.findViewById(R.id.ok);
      btn.setText(R.string.ambarella_setup05_fail_button2);
      dialog.setContentView(view);
      btn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
          replaceActivity(WifiSelectActivity.class);
        }
      });
    }
    dialog.show();
  }
}
