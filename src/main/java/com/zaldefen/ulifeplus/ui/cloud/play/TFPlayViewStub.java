/*
 * An Activity implementing PlayControl in which every callback does nothing. getPlayer returns
 * null and getLayoutId returns 0, so no player or layout comes from this screen.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Intent;
import android.os.Bundle;

import app.ui.BaseActivity;
import player.CloudPlayer;

public class TFPlayViewStub extends BaseActivity<TFPlayPresenter> implements PlayControl {
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void setDownloading(boolean downloading) {

    }

    @Override
    public void showMessage(String err) {

    }

    @Override
    public CloudPlayer getPlayer() {
        return null;
    }

    @Override
    public void showPlayPosition(int index) {

    }
}
