/*
 * Presenter for the feedback screens; its platform and device result callbacks both ignore every
 * result they receive.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import app.ui.DevicePresenter;

public class FeedbackPresenter extends DevicePresenter<Object> {
    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String s, DevResult result) {

    }
}
