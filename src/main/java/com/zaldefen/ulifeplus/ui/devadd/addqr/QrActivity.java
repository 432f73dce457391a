/*
 * Shows a QR code for the device to read. On start it sets full brightness, disables the continue
 * button and asks QrPresenter for the code. showQrCode then fills the image, enables the button
 * and shows the tip dialog unless the user opted out. The button opens the next add screen chosen
 * from AddDeviceInfo.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;

import app.misc.AppUtils;
import app.misc.Prefs;
import app.ui.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class QrActivity extends BaseActivity<QrPresenter> implements QrView {
    /**
     * Read in handleIntent; here it only changes the button label.
     */
    int addType;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.qr_image)
    ImageView mQrImage;
    @BindView(R.id.no_notice_tip)
    TextView mNoNoticeTip;
    @BindView(R.id.has_notice_btn)
    Button mHasNoticeBtn;
    /**
     * Built once in showQrTipDialog but shown only from showQrCode.
     */
    private Dialog noticeDialog;

    /**
     * 扫码提示
     */
    private void showQrTipDialog() {
        // Only builds the dialog; showing waits until a QR bitmap exists.
        if (noticeDialog == null) {
            noticeDialog = new Dialog(this, R.style.Dialog_FS);
            noticeDialog.setCancelable(false);
            View inflate = View.inflate(this, R.layout.dialog_qr_tip, null);
            ImageView qrImg = inflate.findViewById(R.id.dialog_qr_scan);
            CheckBox checkBox = inflate.findViewById(R.id.qr_dialog_check);
            noticeDialog.setContentView(inflate);
            Glide.with(this).load(R.drawable.qr_scan)
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(qrImg);
            inflate.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking the box stores false, so later showQrCode calls skip the dialog.
                    Prefs.putBoolean("isShowDialog", !checkBox.isChecked());
                    noticeDialog.dismiss();
                }
            });
        }
    }

    private void showNoSoundDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_no_sound, null);
        view.findViewById(R.id.no_sound_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    @Override
    protected void handleIntent(Intent intent) {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        addType = info.addType;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.scan_dev_info_title);
        AppUtils.setWindowBrightness(this, 255);
        // Disabled until showQrCode runs, so the user cannot continue before the code is shown.
        mHasNoticeBtn.setEnabled(false);
        showQrTipDialog();
        presenter.generateQrCode();
        if (addType == AddDeviceInfo.TYPE_SETTING_WIFI) {
            mHasNoticeBtn.setText(R.string.heard);
        }
    }


    @OnClick({R.id.no_notice_tip, R.id.has_notice_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_notice_tip:
                showNoSoundDialog();
                break;
            case R.id.has_notice_btn:
                int type = AddDeviceInfo.getInfo().addType;
                // TYPE_CODE with isQrNew opens AddQrLoadActivity, other TYPE_CODE opens
                // AddQrScanActivityCM, and TYPE_SETTING_WIFI opens that same screen with the
                // device UID; any other type does nothing.
                if (type == AddDeviceInfo.TYPE_CODE && AddDeviceInfo.getInfo().isQrNew) {
                    openActivity(AddQrLoadActivity.class);
                } else if (type == AddDeviceInfo.TYPE_CODE) {
                    openActivity(AddQrScanActivityCM.class);
                } else if (type == AddDeviceInfo.TYPE_SETTING_WIFI) {
                    Intent intent = new Intent(this, AddQrScanActivityCM.class);
                    intent.putExtra("EXTRA_DEVICE_ID", AddDeviceInfo.getInfo().devUid);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showQrCode(int width, int height, Bitmap qrCode) {
        mQrImage.setImageBitmap(qrCode);
        mHasNoticeBtn.setEnabled(true);
        // The preference defaults to true, so the tip shows until the user opts out.
        if (Prefs.getBoolean("isShowDialog", true) && noticeDialog != null) {
            noticeDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr;
    }
}
