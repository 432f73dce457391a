/*
 * Presenter for the back-play type screen. Both of its handlers are empty, so it ignores every
 * device and platform result.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import app.ui.DevicePresenter;

public class BackPlayTypesPresenter extends DevicePresenter<Object> {

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

}
