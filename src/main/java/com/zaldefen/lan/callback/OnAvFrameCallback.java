package com.zaldefen.lan.callback;

import com.zaldefen.lan.entity.AvFrame;

/**
 * Receives the audio and video frames of a LAN connection, on the native callback thread.
 */
public interface OnAvFrameCallback {

    void onAvFrame(AvFrame frame);
}
