/*
 * View callback that receives the generated QR bitmap.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.graphics.Bitmap;

interface QrView {
    void showQrCode(int width, int height, Bitmap qrCode);
}
