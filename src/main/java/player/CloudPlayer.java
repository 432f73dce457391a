package player;

import com.obravia.avplayer.jni.AvPlayerCodec;

/**
 * The player is also its own decoder and record callback, and it forwards those events to
 * listeners set here.
 */
public interface CloudPlayer extends AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {

    void playAt(String filePath, int seekTo, String capturePath);

    /**
     * Copies the file at filePath to recordPath from second seekTo on, for duration seconds;
     * AVRetPlayRecRecordFinish reports the end.
     */
    void startRecord(String filePath, String recordPath, int seekTo, int duration);

    void setOnDecCallBack(AvPlayerCodec.OnDecCallBack callBack);

    void setOnRecCallBack(AvPlayerCodec.OnRecCallBack callBack);

    boolean addPath(String filePath);

    boolean isQuiet();

    void setQuiet(boolean quiet);

    /**
     * 0 stopped, 1 waiting to seek, 2 playing, 3 paused, 4 released.
     */
    int getPlayerStatus();

    void pause();

    void playFrom(String filePath, int change);

    void play(String filePath);

    /**
     * 销毁资源
     */
    void release();

    void resume();

    /**
     * 停止时必须调用此方法
     */
    void stop();

    void setCapturePath(String capturePath);
}
