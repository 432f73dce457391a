/*
 * "Mine" account screen that shows the user name and sends each menu tap to a page, a web view, a
 * dialog or logout. initViews fills in the name and hides the feedback and cloud entries when the
 * user_type resource is 27. The cloud entry opens the cloud status list only if a known device
 * supports cloud. Otherwise it shows a subscription dialog, which offers a store link only on the
 * CN server. Logout asks for confirmation first and lets PlatformModule drive the loading
 * indicator through its callback.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.account.DeleteAccountActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.experience.ExperienceActivityCM;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.psw.modify.MineSettingActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;

import java.util.ArrayList;
import java.util.List;

import app.data.PlatformModule;
import app.misc.Prefs;
import app.platform.session.ServerManager;
import app.ui.BaseActivity;
import app.ui.BaseFragment;
import device.DeviceManager;

/**
 * “我的”界面
 */

public class MineFragment extends BaseFragment<MinePresent> {

    @BindView(R.id.mine_tv_username)
    TextView mineTvUsername;
    @BindView(R.id.mine_miv_feedback)
    View mMineMivFeedback;
    @BindView(R.id.mine_miv_cloud)
    View mMineMivCloud;
    /**
     * Rebuilt on every cloud tap; only whether it is empty is used, to tell whether any device
     * supports cloud.
     */
    List<Boolean> cloudSupportList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    private void showSubscribeDialog() {
        // Back presses and outside taps are turned off below, so the cancel or pay text is the
        // only way to close this dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_FS);
        View view = View.inflate(getActivity(), R.layout.dialog_subscribtion_no_device, null);
        // The pay text is shown only when the server URL equals "CN_URL"; on other servers the
        // dialog offers cancel alone.
        boolean isChinaVersion = TextUtils.equals("CN_URL", ServerManager.getInstance().getUrl());
        view.findViewById(R.id.subscrition_txt_pay).setVisibility(isChinaVersion ? View.VISIBLE : View.GONE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.subscrition_txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.subscrition_txt_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the online store page in MallActivity and then dismisses the dialog.
                MallActivity.launch(activity, getString(R.string.online_store_page_title), "https://t-console.camvendor.example/dashboard-store/index.html");
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void initViews() {
        mineTvUsername.setText(UserInfo.getUserName());
        // With user_type 27, feedback and cloud are hidden, but their click bindings in
        // onViewClicked stay in place.
        if (27 == getResources().getInteger(R.integer.user_type)) {
            mMineMivFeedback.setVisibility(View.GONE);
            mMineMivCloud.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.mine_miv_feedback, R.id.mine_miv_FAQ, R.id.mine_miv_cloud, R.id.mine_miv_message, R.id.mine_miv_experience,  R.id.mine_miv_about, R.id.mine_miv_setting, R.id.mine_miv_logout, R.id.itv_delete_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_miv_FAQ:
                // The FAQ address resource depends on ServerManager.environment: 102 picks the CN
                // string and any other value picks the EN one.
                WebPageActivity.start(activity, getString(R.string.faq), getString(ServerManager.environment == 102 ? R.string.faq_url_cn : R.string.faq_url_en), "");
                break;

            case R.id.mine_miv_feedback:
                // The feedback host uses the same "CN_URL" check as the subscription dialog and is
                // opened with caching enabled.
                String url = TextUtils.equals(ServerManager.getInstance().getUrl(), "CN_URL") ? "http://cn-css.camvendor.example/api/portal/portal-service/feedback/feedback-list" : "http://css.camvendor.example/api/portal/portal-service/feedback/feedback-list";
                WebPageActivity.startWithCache(activity, getString(R.string.feedback_page_title), url, null, true);
                break;
            case R.id.mine_miv_experience:
                //跳转体验官页面
                openActivity(ExperienceActivityCM.class);
                break;
            case R.id.mine_miv_cloud:
                //跳转到云服务页面
                List<Device> list = DeviceManager.getInstance().getDevices();
                // A null or empty device list means there is nothing to check, so the dialog is
                // shown and the loop is skipped.
                if (list == null || list.isEmpty()) {
                    showSubscribeDialog();
                    return;
                }
                // Cleared first so entries from an earlier tap don't carry over. For example,
                // devices with isSuportCloud false, true, false leave one entry and open the
                // status list, while all false leave it empty and show the dialog.
                cloudSupportList.clear();
                for (Device device : list) {
                    boolean isSuportCloud = device.isSuportCloud;
                    if (isSuportCloud) {
                        cloudSupportList.add(isSuportCloud);
                    }
                }
                if (cloudSupportList == null || cloudSupportList.isEmpty()) {
                    showSubscribeDialog();
                    return;
                }
                openActivity(CloudStatusListActivityCM.class);
                break;

            case R.id.mine_miv_message:
                openActivity(MessageCenterActivityCM.class);
                break;
            case R.id.mine_miv_about:
                //跳转到关于界面
                openActivity(AboutActivityCM.class);
                break;
            case R.id.mine_miv_setting:
                //跳转到设置界面
                openActivity(MineSettingActivity.class);
                break;
            case R.id.mine_miv_logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.logout_confirm);
                builder.setPositiveButton(R.string.string_logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which1) {
                        dialog.dismiss();
                        Prefs.putBoolean("isShow", true);
                        // Both callbacks cast activity to BaseActivity, so this fragment must sit
                        // in a BaseActivity. onStart shows the loading message and complete hides
                        // it.
                        PlatformModule.getInstance().logout(activity, false, new PlatformModule.LogoutCallback() {

                            @Override
                            public void complete() {
                                ((BaseActivity) activity).hideLoading2();
                            }

                            @Override
                            public void onStart() {
                                ((BaseActivity) activity).showMessage(null, false);
                            }
                        });
                    }
                });
                builder.setNegativeButton(R.string.config_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.itv_delete_account:
                openActivity(DeleteAccountActivity.class);

                break;
        }
    }

}
