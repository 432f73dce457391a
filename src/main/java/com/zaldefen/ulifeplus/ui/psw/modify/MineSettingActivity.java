/*
 * Settings screen with a title, a back image and one item that opens the password change screen.
 * Clicks on the back image and the item both go through onViewClicked, which dispatches on the
 * view id.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

import app.ui.BaseActivity;

public class MineSettingActivity extends BaseActivity {


    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.minesetting_miv_modifypsw)
    ItemView minesettingMivModifypsw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setting;
    }


    @Override
    protected void handleIntent(Intent intent) {
        // Sets a fixed title; nothing in the intent is read.
        textTitle.setText(getString(R.string.string_setting));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the three annotated fields and the onViewClicked handler; they stay null until
        // this call.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.back_img, R.id.minesetting_miv_modifypsw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.minesetting_miv_modifypsw:
                openActivity(ModifyPswActivity.class);
                break;
            // Ignores any other id; only the two ids in the annotation are routed here.
            default:
                break;
        }
    }


}
