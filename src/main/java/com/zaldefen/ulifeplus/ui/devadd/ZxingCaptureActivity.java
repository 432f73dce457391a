/*
 * Scans a device QR code, from the camera or from an image picked from the gallery, and decides
 * where device adding continues. Both sources end in scanCallback, whose success path calls
 * handleScanResult. That method parses the code into the shared AddDeviceInfo, then binds a shared
 * device, rejects the code, asks the platform for the device's bind status, or opens
 * AddWayActivity directly. Platform replies arrive through onPlatResult, which the activity
 * receives after registering with PlatformModule in initData until onDestroy removes it. A loading
 * indicator is shown before each asynchronous step and hidden in the callback that ends it.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.a4g.Add4GActivityCM;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import event.DevEventListener;
import app.data.PlatformModule;
import logging.Logger;
import app.misc.AppUtils;
import app.misc.ErrorMessages;
import app.misc.UriUtils;
import app.model.Counter;
import app.ui.BaseActivity;

/**
 * @ClassName ZxingCaptureActivity
 * @Description 扫一扫界面
 */

public class ZxingCaptureActivity extends BaseActivity implements DevEventListener {

    @BindView(R.id.fl_my_container)
    FrameLayout mFlMyContainer;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    private CaptureFragment captureFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zx_capture;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // AddDeviceInfo.release is called before a new scan fills the shared device info that
        // later screens read.
        AddDeviceInfo.release();
        AppUtils.setWindowBrightness(this, 255);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightText.setText(R.string.gallery_page_title);
        mTextTitle.setText(R.string.scan_dev_info_title);

        captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.zxing_camera);
        captureFragment.setAnalyzeCallback(scanCallback);
        // The fragment runs the camera scan and reports through scanCallback.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        // Registered so that onPlatResult receives the bindSmartDevice and checkDevcieBindStatus
        // replies.
        PlatformModule.getInstance().addCallback(this);
    }

    @Override
    protected void handleIntent(Intent getIntent) {


    }

    @OnClick(R.id.right_text)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                //handle gallery popup window
                showLoading();//读取扫描图库之前显示loading,等到回调时候结束loading
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setAction(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                // Request code 112 is matched in onActivityResult.
                startActivityForResult(photoPickerIntent, 112);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatformModule.getInstance().removeCallback(this);
    }

    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            hideLoading2();
            // Clearing the callback stops later camera results from re-entering handleScanResult
            // after the first one.
            captureFragment.setAnalyzeCallback(null);//扫描成功后，停止扫描
            handleScanResult(result);
        }

        @Override
        public void onAnalyzeFailed() {
            hideLoading2();
            captureFragment.setAnalyzeCallback(null);//扫描失败后，停止扫描
            showToast(getString(R.string.scan_failed));
            finish();
        }
    };

    /**
     * Returns true when it has started a platform call or opened the next screen, and false
     * otherwise. parseScanResult returns 0 on success, and otherwise a string resource id that is
     * shown as the error toast.
     */
    private boolean handleScanResult(String result) {
        int state = AppUtils.parseScanResult(result);
        if (state != 0) {//处理扫描结果
            showToast(getString(state));
            finish();
        } else {
            // Shared devices skip every capability check and are bound at once; the reply arrives
            // in onPlatResult as bindSmartDevice.
            if (AddDeviceInfo.getInfo().isShareAdd) {
                showLoading();
                PlatformModule.getInstance().bindSmartDevice(AddDeviceInfo.getInfo().devUid, false, "", AddDeviceInfo.getInfo().devType);
                return true;
            }
            // A code with none of these capability flags set is treated as invalid.
            if (!AddDeviceInfo.getInfo().isSupportWIFI && !AddDeviceInfo.getInfo().isSupportQR &&
                    !AddDeviceInfo.getInfo().isSupportLAN && !AddDeviceInfo.getInfo().isSupportAP && !AddDeviceInfo.getInfo().isShareAdd
                    && !AddDeviceInfo.getInfo().isSupportVOICE && !AddDeviceInfo.getInfo().isSupport4G) {//不是有效的二维码
                hideLoading2();
                showToast(getString(R.string.add_dev_qr_error));
                finish();
                return false;
            }
            // The order matters: a device without hard unbind always queries its bind status
            // first, and so do 4G and AP devices. Only a hard-unbind device without 4G or AP goes
            // straight to AddWayActivity. Example: with WIFI and hard unbind set and 4G and AP
            // clear, AddWayActivity opens with no platform call.
            if (!AddDeviceInfo.getInfo().isSupportHardUnbind) {
                showLoading();
                PlatformModule.getInstance().checkDevcieBindStatus(AddDeviceInfo.getInfo().devUid);
                return true;
            }

            if (AddDeviceInfo.getInfo().isSupport4G) {
                showLoading();
                PlatformModule.getInstance().checkDevcieBindStatus(AddDeviceInfo.getInfo().devUid);
                return true;
            }
            if (AddDeviceInfo.getInfo().isSupportAP) {
                showLoading();
                PlatformModule.getInstance().checkDevcieBindStatus(AddDeviceInfo.getInfo().devUid);
                return true;
            }
            if (AddDeviceInfo.getInfo().isSupportHardUnbind) {
                replaceActivity(AddWayActivity.class);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 112://从图库选择扫描，选中图片之后结果回调
                if (data == null) {//没有选中图片
                    // Only the loading indicator shown in onClick needs clearing when no image
                    // comes back.
                    hideLoading2();
                } else {
                    String imgUri = UriUtils.getPath(this, data.getData());
                    // The image is decoded through the same scanCallback, so success and failure
                    // follow the camera path.
                    CodeUtils.analyzeBitmap(imgUri, scanCallback);
                }
                break;

        }
    }

    @Override
    public void onPlatResult(PlatResult result) {

        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        switch (cmd) {
            case bindSmartDevice:
                if (!AddDeviceInfo.getInfo().isShareAdd) {//如果不是分享添加，则屏蔽该回调
                    return;
                }
                hideLoading2();
                if (responseCode == 0) {
                    showToast(getString(R.string.bind_dev_success));

                    // The one-second delay lets the success toast show before the main screen
                    // opens and this one closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openMainActivity();
                            finish();
                        }
                    }, 1000);
                } else {
                    showToast(ErrorMessages.getErrorMessage(result.getResponseCode()));
                    finish();
                }
                break;
            case checkDevcieBindStatus:
                hideLoading2();
                Logger.log("checkDevcieBindStatus", "checkDevcieBindStatus>>>>");
                // The cast happens before the response code is checked, but getBindStatusInfo is
                // read only when the code is 0.
                CheckDevcieBindStatusResult result1 = (CheckDevcieBindStatusResult) result;
                // For 4G with hard unbind, a value of 1 shows a toast and returns without
                // finishing. Any other value, or a failed query, continues to Add4GActivityCM,
                // with isUnbind true only for a value of 0.
                if (AddDeviceInfo.getInfo().isSupport4G && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                    if (result.getResponseCode() == 0) {
                        Counter bindData = result1.getBindStatusInfo();
                        if (bindData.value == 1) {
                            showToast(getString(R.string.dev_already_bind_yourself));
                            return;
                        }
                        AddDeviceInfo.getInfo().isUnbind = bindData.value == 0;
                    }
                    replaceActivity(Add4GActivityCM.class);
                    return;
                }
                // The same rules apply to AP with hard unbind, which continues to AddWayActivity
                // instead.
                if (AddDeviceInfo.getInfo().isSupportAP && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                    if (result.getResponseCode() == 0) {
                        Counter bindData = result1.getBindStatusInfo();
                        if (bindData.value == 1) {
                            showToast(getString(R.string.dev_already_bind_yourself));
                            return;
                        }
                        AddDeviceInfo.getInfo().isUnbind = bindData.value == 0;
                        Logger.log("checkDevcieBindStatus", "checkDevcieBindStatus>>>>+" + AddDeviceInfo.getInfo().isUnbind);
                    }
                    replaceActivity(AddWayActivity.class);
                    return;
                }
                // Devices without hard unbind reach this point. A value of 0 continues, 1 and 2
                // share one toast and close, and 3 shows dev_already_bind and closes; any other
                // value leaves the screen open.
                if (result.getResponseCode() == 0) {
                    Counter bindData = result1.getBindStatusInfo();
                    switch (bindData.value) {
                        case 0://未绑定
                            replaceActivity(AddWayActivity.class);
                            break;
                        case 1://被自己成功绑定
                            showToast(getString(R.string.dev_already_bind_yourself));
                            finish();
                            break;
                        case 2:
                            showToast(getString(R.string.dev_already_bind_yourself));
                            finish();
                            break;
                        case 3:

                            showToast(getString(R.string.dev_already_bind));
                            finish();
                            break;

                    }
                } else {
                    showToast(ErrorMessages.getErrorMessage(result.getResponseCode()));
                    finish();
                }
                break;
        }

    }
}
