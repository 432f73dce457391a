/*
 * Shows the LAN-add instruction screen: initData sets the title, and tapping the add button calls
 * replaceActivity with AddLanActivityCM. The title view and the button are bound through
 * AddLanTipActivity_ViewBinding.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;

import app.ui.BaseActivity;

public class AddLanTipActivity extends BaseActivity {
    @BindView(R.id.text_title) TextView mTextTitle;
    @BindView(R.id.btn_add_lan) Button mBtnAddLan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lan_tip;
    }

    /**
     * No intent extras are read; the screen takes its text from resources.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_1_lan_t);
    }

    @OnClick(R.id.btn_add_lan)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_lan:
                // replaceActivity is used here rather than a plain activity start.
                replaceActivity(AddLanActivityCM.class);
                break;
        }
    }

}
