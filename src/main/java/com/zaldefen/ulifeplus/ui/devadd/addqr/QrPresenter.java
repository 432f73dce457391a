/*
 * Builds the QR text and renders it as a square bitmap sized to the screen's shorter side. In
 * new-style QR mode, generateQrCode asks the platform for a bind token and onPlatResult builds the
 * text; otherwise QRCodec builds it from UID, SSID and password. Either path ends in onQrReady,
 * which hands the bitmap to the view.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.content.Context;
import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;

import app.data.PlatformModule;
import app.misc.QrCodeGenerator;
import app.platform.session.ServerManager;
import app.ui.DevicePresenter;

public class QrPresenter extends DevicePresenter<QrView> implements QrCodeGenerator.ResultListener {

    @Override
    public void onQrReady(Bitmap bitmap, boolean skip) {
        dismissLoading();
        // Without skip or a bitmap, only the loading indicator is dismissed.
        if (skip && bitmap != null)
            view.showQrCode(bitmap.getWidth(), bitmap.getHeight(), bitmap);
    }

    @Override
    public void onPlatResult(PlatResult res) {
        if (PlatResult.PlatCmd.getBindToken == res.getPlatCmd()) {
            dismissLoading();
            if (res.getResponseCode() == 0) {
                String appName = activity.getResources().getString(R.string.app_name);
                String ssid = AddDeviceInfo.getInfo().ssid;
                String wifiPsw = AddDeviceInfo.getInfo().wifiPsw;
                GetBindTokenResult bResult = (GetBindTokenResult) res;
                String bindToken = bResult.bindToken;
                // The token is stored for later add steps.
                AddDeviceInfo.getInfo().bindToken = bindToken;
                String currentUrl = ServerManager.getInstance().getUrl();
                String server;
                // "CN_URL" maps to CN, "EN_URL" to US, and any other URL leaves an empty server
                // line.
                if (TextUtils.equals(currentUrl, "CN_URL")) {
                    server = "CN";
                } else if (TextUtils.equals(currentUrl, "EN_URL")) {
                    server = "US";
                } else {
                    server = "";
                }
                // Six newline-separated lines ending in a literal 0.
                String qrStr = appName + '\n' + ssid + '\n' + wifiPsw + '\n' + bindToken + '\n' + server + '\n' + '0';
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                Point point = new Point();
                windowManager.getDefaultDisplay().getSize(point);
                // Example: a 1080x1920 screen gives a 1080x1080 code.
                int min = Math.min(point.x, point.y);
                QrCodeGenerator generator = new QrCodeGenerator(qrStr, min, min, this);
                generator.start();
            } else {
                // A failed token request closes the screen and shows a toast.
                activity.finish();
                showShortToast(activity.getResources().getString(R.string.request_failed));
            }
        }
    }

    @Override
    public void onDevResult(String cmd, DevResult res) {

    }


    public void generateQrCode() {
        dismissAll();
        if (AddDeviceInfo.getInfo().isQrNew) {
            PlatformModule.getInstance().getBindToken();
        } else {
            String qrStr = QRCodec.getSmartCfgQRTextV1(AddDeviceInfo.getInfo().devUid, AddDeviceInfo.getInfo().ssid, AddDeviceInfo.getInfo().wifiPsw);
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            int min = Math.min(point.x, point.y);
            QrCodeGenerator generator = new QrCodeGenerator(qrStr, min, min, this);
            generator.start();
        }
    }
}
