/*
 * Lets the user pick how a device will be added. initData reveals one row for each method that
 * AddDeviceInfo.getInfo() reports as supported. A tap on a row writes the matching type constant
 * into addType on the object getInfo returns and closes the screen, leaving the choice there for
 * later readers.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;

import app.ui.BaseActivity;

public class WaySelectActivity extends BaseActivity {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.rl_wifi)
    RelativeLayout mRlWifi;
    @BindView(R.id.rl_qr)
    RelativeLayout mRlQr;
    @BindView(R.id.rl_ap)
    RelativeLayout mRlAp;
    @BindView(R.id.rl_net)
    RelativeLayout mRlNet;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_way_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_select_way);

        AddDeviceInfo info = AddDeviceInfo.getInfo();

        // Rows are only ever made visible here; a row whose flag is false keeps the visibility it
        // has in the layout.
        if (info.isSupportWIFI) {
            mRlWifi.setVisibility(View.VISIBLE);
        }

        if (info.isSupportQR) {
            mRlQr.setVisibility(View.VISIBLE);
        }

        if (info.isSupportAP) {
            mRlAp.setVisibility(View.VISIBLE);
        }

        if (info.isSupportLAN) {
            mRlNet.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_wifi, R.id.rl_qr, R.id.rl_ap, R.id.rl_net})
    public void onClick(View view) {
        // Any of the four bound rows finishes the screen; an id matching none of the cases would
        // leave addType unchanged and still finish.
        AddDeviceInfo addDeviceInfo = AddDeviceInfo.getInfo();
        // 添加方式: 1 WiFi, 2 二维码, 7 AP, 3 有线
        switch (view.getId()) {
            case R.id.rl_wifi:
                addDeviceInfo.addType = AddDeviceInfo.TYPE_WIFI;
                break;
            case R.id.rl_qr:
                addDeviceInfo.addType = AddDeviceInfo.TYPE_CODE;
                break;
            case R.id.rl_ap:
                addDeviceInfo.addType = AddDeviceInfo.TYPE_AP;
                break;
            case R.id.rl_net:
                addDeviceInfo.addType = AddDeviceInfo.TYPE_LAN;
                break;
        }
        finish();
    }

}
