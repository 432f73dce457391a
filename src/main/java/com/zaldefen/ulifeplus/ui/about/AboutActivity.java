/*
 * Shows the about screen with the app name as title and the installed version name. Tapping the
 * matching views opens the user agreement in WebPageActivity or goes back.
 * AboutActivity_ViewBinding wires the view fields and the click handler when ButterKnife.bind runs
 * in onCreate.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

import app.misc.AppUtils;

import app.ui.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.about_tv_appName)
    TextView aboutTvAppName;
    @BindView(R.id.about_tv_versition)
    TextView aboutTvVersition;
    @BindView(R.id.about_siv_userAgreement)
    SettingItemView aboutSivUserAgreement;
    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        textTitle.setText(getString(R.string.app_name));
        aboutTvVersition.setText(AppUtils.getVersionName(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Populates the @BindView fields and click listeners; these fields stay null until this
        // call.
        ButterKnife.bind(this);
    }

    /**
     * Both views route here, and the id decides the action: open the agreement page with its
     * title, URL and local URI strings, or act as back.
     */
    @OnClick(value = {R.id.about_siv_userAgreement,R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_siv_userAgreement:
                WebPageActivity.start(this,getString(R.string.user_agreement),getString(R.string.user_agreement_url),getString(R.string.local_uri));
                break;
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }
}
