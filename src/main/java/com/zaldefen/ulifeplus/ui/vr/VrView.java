/*
 * Callbacks through which VrPresenter hands the play screen copied video frames, camera switch
 * state, and talk, audio, snapshot and recording events.
 */
package com.zaldefen.ulifeplus.ui.vr;

interface VrView {

    void onFrameData(byte[] frame) ;

    void onDeviceStatus(boolean isOwn, boolean switchOn);

    void onTalkStateChanged(boolean started);

    void  onSnapshot(String filePath);

    void  startAudio();

    void  stopAudio();

    void  onRecordStart(String recordPath);

    void  onRecordStop(String recordPath);
}
