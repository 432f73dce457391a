/*
 * Binds VrPlayActivity's views from its inflated layout: the title, VR video view, pager, toolbar,
 * recording and talk widgets, camera status views and loading frame. Only the record and phone
 * text views get click listeners, and both go to onViewClicked. Their views are kept in recordView
 * and phoneView so unbind() can remove those listeners. unbind() nulls every field the constructor
 * set, so the activity must not use these fields after unbinding, and calling it twice throws.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;

import butterknife.internal.Utils;

public class VrPlayActivity_ViewBinding implements Unbinder {
    private VrPlayActivity target;

    /**
     * Held only so unbind can detach the click listeners; the other bound views need nothing
     * beyond nulling their fields.
     */
    private View recordView;
    private View phoneView;


    public VrPlayActivity_ViewBinding(VrPlayActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view isn't of
        // the given class, so each of these ids must exist in the activity's layout.
        target.textTitle = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'textTitle'", TextView.class);
        target.mVideoView = Utils.findRequiredViewAsType(view, R.id.video_view, "field 'mVideoView'", VrVideoView.class);
        target.mViewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mCusorImg = Utils.findRequiredViewAsType(view, R.id.cusor_img, "field 'mCusorImg'", ImageView.class);
        // findRequiredView and castView split the lookup so the raw view can also be given a
        // listener.
        View recordTvView = Utils.findRequiredView(view, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
        target.mRecordTv = Utils.castView(recordTvView, R.id.record_tv, "field 'mRecordTv'", TextView.class);
        recordView = recordTvView;
        // The same onViewClicked handles both this view and the phone view, receiving the clicked
        // view as its argument.
        recordTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mSpeakTv is bound but gets no listener here.
        target.mSpeakTv = Utils.findRequiredViewAsType(view, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
        View phoneTvView = Utils.findRequiredView(view, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
        target.mPhoneTv = Utils.castView(phoneTvView, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
        phoneView = phoneTvView;
        phoneTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTalkStatusView = Utils.findRequiredViewAsType(view, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
        target.mRecordTips = Utils.findRequiredViewAsType(view, R.id.record_tips, "field 'mRecordTips'", TextView.class);
        target.mTvCameraStatus = Utils.findRequiredViewAsType(view, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
        target.mRlDevSwitch = Utils.findRequiredViewAsType(view, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
        target.mLSwitchButton = Utils.findRequiredViewAsType(view, R.id.lsb_dev_switch, "field 'mLSwitchButton'", LSwitchButton.class);
        target.mToolBar = Utils.findRequiredViewAsType(view,R.id.tool_bar,"field 'mToolBar'", Toolbar.class);
        target.mMidLayout = Utils.findRequiredViewAsType(view,R.id.mid_layout,"field 'mMidLayout'",RelativeLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(view,R.id.bottom_layout,"field 'mBottomLayout'", LinearLayout.class);
        target.mRightImg = Utils.findRequiredViewAsType(view,R.id.right_img,"field 'mRightImg'", ImageView.class);
        target.mFlLoading = Utils.findRequiredViewAsType(view,R.id.fl_loading,"field 'mFlLoading'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        VrPlayActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textTitle = null;
        target.mVideoView = null;
        target.mViewpager = null;
        target.mCusorImg = null;
        target.mRecordTv = null;
        target.mSpeakTv = null;
        target.mPhoneTv = null;
        target.mTalkStatusView = null;
        target.mRecordTips = null;
        target.mTvCameraStatus = null;
        target.mRlDevSwitch = null;
        target.mLSwitchButton = null;
        target.mToolBar = null;
        target.mMidLayout = null;
        target.mBottomLayout = null;
        target.mRightImg = null;
        target.mFlLoading = null;

        // The listeners are removed through the stored views, since the matching target fields
        // were just nulled.
        recordView.setOnClickListener(null);
        recordView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
