/*
 * Subclass of the Wi-Fi add screen whose setup runs the parent's initData unchanged.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.os.Bundle;

/**
 * 扫描wifi设备
 */

public class AddWiFiActivityCM extends AddWiFiActivity{

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

}
