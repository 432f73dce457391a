package com.zaldefen.lan.entity;

import com.zaldefen.lan.contact.AvType;

/**
 * One audio or video frame from the native stream callback (built in LanSession.StreamCallback).
 */
public class AvFrame {
    /** true for a key frame */
    public boolean nIFrame;
    public AvType nAVType;
    public byte[] data;
    public int dataLen;
    public int dwSize;
    public int dwFrameRate;
    public int dwTimeStamp;
    public int gsVideoCap;
    public int gsReserved;
    /** local receive time in milliseconds */
    public long lanTimeStamp;

    @Override
    public String toString() {
        return "AvFrame [nIFrame=" + nIFrame + ", nAVType=" + nAVType + ", dataLen=" + dataLen + ", dwSize=" + dwSize
                + ", dwFrameRate=" + dwFrameRate + ", dwTimeStamp=" + dwTimeStamp + ", gsVideoCap=" + gsVideoCap
                + ", lanTimeStamp=" + lanTimeStamp + "]";
    }
}
