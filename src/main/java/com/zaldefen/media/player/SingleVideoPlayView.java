/*
 * Forwards the VideoPlayView callbacks to a single EventCallback, tagging each with an integer
 * code and passing its arguments after the code. Double taps and play or stop requests are
 * ignored, and with no callback set every event is dropped. When hidden, the view also shrinks
 * itself to 1 by 1.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;

import codec.FrameType;
import codec.RecordEventType;

/**
 * 包装VideoPlayView的功能，方便调用
 */
public class SingleVideoPlayView extends VideoPlayView {

    /**
     * Codes used: 10 play status, 11 device result, 12 onPtzMove direction, 13 single tap, 14
     * capability, 15 play state, 16 talk data, 17 record data.
     */
    public interface EventCallback {
        void onEvent(int type, Object... args);
    }

    private EventCallback eventCallback;

    public SingleVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDoubleTapped(VideoPlayView source) { }

    @Override
    public void onPlayRequested(VideoPlayView source) { }

    @Override
    public void onRecordData(VideoPlayView source, RecordEventType type, long param1, long param2) {
        // Arguments arrive as source, type, param1, param2, with the longs boxed.
        if (eventCallback != null) eventCallback.onEvent(17, source, type, param1, param2);
    }

    @Override
    public void onSingleTapped(VideoPlayView source) {
        if (eventCallback != null) eventCallback.onEvent(13);
    }

    @Override
    public void onTalkData(VideoPlayView source, FrameType type, byte[] audioData, String aiInfo) {
        if (eventCallback != null) eventCallback.onEvent(16, source, type, audioData, aiInfo);
    }

    @Override
    public void onStopRequested(VideoPlayView source) { }

    @Override
    public void onPlayStateChanged(VideoPlayView source, int state) {
        if (eventCallback != null) eventCallback.onEvent(15, state);
    }

    @Override
    public void onPtzMove(VideoPlayView source, int direction) {
        if (eventCallback != null) eventCallback.onEvent(12, direction);
    }

    /**
     * Null turns forwarding off.
     */
    public void setSingleVideoEventBack(EventCallback cb) {
        eventCallback = cb;
    }

    @Override
    public void setVisibility(int visibility) {
        // Needs layout params already set, as when the view sits in a parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (visibility == View.VISIBLE) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // INVISIBLE and GONE alike set 1 by 1; becoming visible always restores MATCH_PARENT
            // rather than any earlier size.
            lp.width = 1;
            lp.height = 1;
        }
        super.setVisibility(visibility);
    }

    @Override
    public void onCapabilityChanged(VideoPlayView source, DevCap devCap) {
        if (eventCallback != null) eventCallback.onEvent(14, devCap);
    }

    @Override
    public void onPlayStatusChanged(VideoPlayView source, boolean videoStart) {
        if (eventCallback != null) eventCallback.onEvent(10, videoStart);
    }

    @Override
    public void onDevResult(VideoPlayView source, DevResult devResult) {
        if (eventCallback != null) eventCallback.onEvent(11, devResult);
    }

}
