/*
 * Screen that offers a default way to add a device and routes to the next setup step. initData
 * picks the default addType on the shared AddDeviceInfo instance from its support flags. onResume
 * draws the matching card from addType each time the screen comes to the front, and the buttons
 * open either the way chooser or the selected flow. onStart checks the location switch on Android
 * 8.1 and later, and the permission callback handles a denied location request.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanTipActivityCM;

import app.ui.BaseActivity;

import app.misc.AppUtils;
import app.misc.DialogHelper;
import app.misc.PermissionHelper;

public class AddWayActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.iv_type)
    ImageView mIvType;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.iv_way)
    ImageView mIvWay;
    @BindView(R.id.tv_way)
    TextView mTvWay;
    @BindView(R.id.tv_way_notice)
    TextView mTvWayNotice;
    @BindView(R.id.rl_way)
    RelativeLayout mRlWay;
    @BindView(R.id.btn_add_dev)
    Button mBtnAddDev;

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_device);
        mRightText.setText(R.string.other_way);
        // Lets the title take the width of its text instead of the width set in the layout.
        ViewGroup.LayoutParams lp = mTextTitle.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTextTitle.setLayoutParams(lp);

        AddDeviceInfo info = AddDeviceInfo.getInfo();
        // Priority is WiFi, then QR, then AP, then LAN; if no flag is set, addType keeps the value
        // it already had.
        if (info.isSupportWIFI) {
            info.addType = AddDeviceInfo.TYPE_WIFI;
        } else if (info.isSupportQR) {
            info.addType = AddDeviceInfo.TYPE_CODE;
        } else if (info.isSupportAP) {
            info.addType = AddDeviceInfo.TYPE_AP;
        } else if (info.isSupportLAN) {
            info.addType = AddDeviceInfo.TYPE_LAN;
        }

        //根据设备id显示对应图片
        Glide.with(this).load(AppUtils.getDeviceImageRes(info.devUid)).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mIvType);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_way;
    }

    @OnClick({R.id.right_text, R.id.rl_way, R.id.btn_add_dev})
    public void onClick(View view) {
        // The other-way text and the card both open the way chooser. The add button opens the LAN
        // tip screen for TYPE_LAN and the WiFi selection screen for every other type.
        switch (view.getId()) {
            case R.id.right_text:
            case R.id.rl_way:
                openActivity(WaySelectActivity.class);
                return;
            case R.id.btn_add_dev:
                if (AddDeviceInfo.getInfo().addType == AddDeviceInfo.TYPE_LAN) {
                    openActivity(AddLanTipActivityCM.class);
                } else {
                    openActivity(WifiSelectActivity.class);
                }
          default:
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra reads as 0; only 100 reopens the way chooser.
        int code = intent.getIntExtra("EXTRA_CODE", 0);
        if (code == 100) {
            openActivity(WaySelectActivity.class);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // When the location request (7, from PermissionHelper) is denied, a help dialog offers to
        // leave or to open this app's settings page. Only the first permission's result is checked.
        if (7 == requestCode && grantResults.length > 0 && PackageManager.PERMISSION_GRANTED != grantResults[0]) {
            DialogHelper.showDialog(this,
                    R.string.help, R.string.wifi_msg, false,
                    R.string.message_exit_edit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, -1, null, R.string.string_setting,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system details page for this app's own package, where its
                            // permissions can be changed.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS); // 跳转到系统的APP详情界面
                            intent.setData(Uri.fromParts("package", getPackageName(), null)); // 设置包名data
                            startActivity(intent);
                        }
                    }, android.R.style.Theme_DeviceDefault_Light_Dialog);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume, so a type changed on another screen shows once this one is back in
        // front; an unlisted type leaves the card as it was.
        int addType = AddDeviceInfo.getInfo().addType;
        switch (addType) {
            case AddDeviceInfo.TYPE_WIFI:
                mIvWay.setImageResource(R.drawable.ic_add_1_wifi_m);
                mTvWay.setText(R.string.add_1_wifi_t);
                mTvWayNotice.setText(R.string.add_1_wifi_n);
                mRlWay.setBackgroundColor(getResources().getColor(R.color.background_wifi));
                break;
            case AddDeviceInfo.TYPE_CODE:
                mIvWay.setImageResource(R.drawable.ic_add_1_qr_m);
                mTvWay.setText(R.string.add_1_qr_t);
                mTvWayNotice.setText(R.string.add_1_qr_n);
                mRlWay.setBackgroundColor(getResources().getColor(R.color.background_qr));
                break;
            case AddDeviceInfo.TYPE_LAN:
                mIvWay.setImageResource(R.drawable.ic_add_1_net_m);
                mTvWay.setText(R.string.add_1_lan_t);
                mTvWayNotice.setText(R.string.add_1_lan_n);
                mRlWay.setBackgroundColor(getResources().getColor(R.color.background_lan));
                break;
            case AddDeviceInfo.TYPE_AP:
                mIvWay.setImageResource(R.drawable.ic_add_1_ap_m);
                mTvWay.setText(R.string.add_1_ap_t);
                mTvWayNotice.setText(R.string.add_1_ap_n);
                mRlWay.setBackgroundColor(getResources().getColor(R.color.background_ap));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //判断是否打开定位开关
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) { // Android 8.1 and later
            // Runs on every start, so the check repeats after the user comes back from location
            // settings; with GPS on, only the location tip is shown.
            if (PermissionHelper.isGpsEnabled(this)) {
                PermissionHelper.showLocationTip(this);
            } else {
                // 提醒用户打开定位
                DialogHelper.showDialog(this,
                        R.string.help, R.string.gps_msg, false,
                        R.string.message_exit_edit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing exit instead of enabling location closes this screen.
                                finish();
                            }
                        }, -1, null, R.string.string_setting,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Opens the system location settings with request code 2; onStart
                                // runs the check again when the user returns.
                                startActivityForResult(intent, 2);
                            }
                        }, android.R.style.Theme_DeviceDefault_Light_Dialog);
            }
        }
    }
}
