/*
 * Presenter contract for PlayView: play a record over a time range, then release the player.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import app.ui.Presenter;

public interface PlayPresenter extends Presenter<PlayView> {

    /**
     * 播放录像
     */
    void play(int position, long startTime, long endTime);

    /**
     * 释放视频播放器
     */
    void release();
}
