/*
 * Connects the views in NetCheckActivity's layout to its fields and later releases them. The
 * constructor looks up each field's view by id within source and casts it to the field's type;
 * unbind nulls all of those fields and clears the stored target. The retry button gets no listener
 * here, because NetCheckActivity registers itself as that button's click listener in initData.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.CheckVeiw;


public class NetCheckActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind; null afterwards, which marks the binding as
   * released.
   */
  private NetCheckActivity target;

  /**
   * Each lookup is a required one, and the quoted field name identifies the field in the error
   * raised when the id is missing from source or the view has another type.
   */
  public NetCheckActivity_ViewBinding(NetCheckActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // checkView is cast to the project's CheckVeiw class, so the layout element must be that class
    // or a subclass.
    target.mCheckView = Utils.findRequiredViewAsType(source, R.id.checkView, "field 'mCheckView'", CheckVeiw.class);
    target.mTxtCheck = Utils.findRequiredViewAsType(source, R.id.txt_check, "field 'mTxtCheck'", TextView.class);
    target.mCheckTip1 = Utils.findRequiredViewAsType(source, R.id.check_tip1, "field 'mCheckTip1'", TextView.class);
    target.mCheckTip2 = Utils.findRequiredViewAsType(source, R.id.check_tip2, "field 'mCheckTip2'", TextView.class);
    target.mRlCheckTip1 = Utils.findRequiredViewAsType(source, R.id.rl_check_tip1, "field 'mRlCheckTip1'", RelativeLayout.class);
    target.mDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.download_speed, "field 'mDownloadSpeed'", TextView.class);
    target.mUpdateSpeed = Utils.findRequiredViewAsType(source, R.id.update_speed, "field 'mUpdateSpeed'", TextView.class);
    target.mRlCheckSuccess = Utils.findRequiredViewAsType(source, R.id.rl_check_success, "field 'mRlCheckSuccess'", LinearLayout.class);
    target.mCheckFailTip1 = Utils.findRequiredViewAsType(source, R.id.check_fail_tip1, "field 'mCheckFailTip1'", TextView.class);
    target.mCheckFailTip2 = Utils.findRequiredViewAsType(source, R.id.check_fail_tip2, "field 'mCheckFailTip2'", TextView.class);
    target.mCheckFailTip3 = Utils.findRequiredViewAsType(source, R.id.check_fail_tip3, "field 'mCheckFailTip3'", TextView.class);
    target.mCheckFailTip4 = Utils.findRequiredViewAsType(source, R.id.check_fail_tip4, "field 'mCheckFailTip4'", TextView.class);
    target.mRlCheckFail = Utils.findRequiredViewAsType(source, R.id.rl_check_fail, "field 'mRlCheckFail'", RelativeLayout.class);
    target.mBtnCheckAgain = Utils.findRequiredViewAsType(source, R.id.btn_check_again, "field 'mBtnCheckAgain'", Button.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    target.mResultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'mResultImg'", ImageView.class);
    target.mTxtCurrNet = Utils.findRequiredViewAsType(source, R.id.txt_curr_net, "field 'mTxtCurrNet'", TextView.class);
    // initData uses this view in setupList to set its layout manager and adapter, so it must be
    // bound before initData runs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NetCheckActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the views are no longer reachable
    // through the activity.
    target.mTextTitle = null;
    target.mCheckView = null;
    target.mTxtCheck = null;
    target.mCheckTip1 = null;
    target.mCheckTip2 = null;
    target.mRlCheckTip1 = null;
    target.mDownloadSpeed = null;
    target.mUpdateSpeed = null;
    target.mRlCheckSuccess = null;
    target.mCheckFailTip1 = null;
    target.mCheckFailTip2 = null;
    target.mCheckFailTip3 = null;
    target.mCheckFailTip4 = null;
    target.mRlCheckFail = null;
    target.mBtnCheckAgain = null;
    target.mTvFeedback = null;
    target.mResultImg = null;
    target.mTxtCurrNet = null;
    target.mRecyclerView = null;
  }
}
