/*
 * A subclass that only passes initData through to AddQrScanActivity, so it behaves like its
 * parent.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.os.Bundle;

public class AddQrScanActivityCM extends AddQrScanActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }
}
