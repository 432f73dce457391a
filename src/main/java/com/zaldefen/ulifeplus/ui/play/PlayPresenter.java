/*
 * Presenter for the play screen that ignores platform and device results and only passes network
 * status changes on to its view.
 */
package com.zaldefen.ulifeplus.ui.play;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;

import app.ui.DevicePresenter;

public class PlayPresenter extends DevicePresenter<PlayView> {

    protected Device device;
    protected Device.SubDevice subDevice;

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String cookie, DevResult result) {

    }

    @Override
    public void onNetworkChanged(int status) {
        super.onNetworkChanged(status);
        // Runs after the base class has handled the change, so the view is updated last.
        view.showStatus(status);
    }
}
