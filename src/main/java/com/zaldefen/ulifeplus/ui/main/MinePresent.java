/*
 * Presenter for the mine screen whose platform and device result callbacks both do nothing; it
 * only fills MineFragment's presenter type.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import app.ui.DevicePresenter;

public class MinePresent extends DevicePresenter<Object> {

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String message, DevResult result) {

    }
}
