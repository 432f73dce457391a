/*
 * LAN add screen that hides step 1_1 and turns off the presenter's automatic connect.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.os.Bundle;

public class AddLanActivityCM extends AddLanActivity {


    /**
     * Runs before the parent's setup and needs presenter to exist already; the flag is set before
     * onResume first calls startLanScan.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        // 自动连接改为false
        mBsvWifiStep1_1.hide();
        presenter.autoConnect = false;
        super.initData(savedInstanceState);
    }
}
