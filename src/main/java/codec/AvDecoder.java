package codec;

import com.obravia.avplayer.jni.AvPlayerCodec;

/**
 * The app's one wrapper over the vendor decoder {@link AvPlayerCodec}. Callbacks set here outlive
 * init/release, so a player can be opened and closed again (TfPlayer does this per session).
 * Calls made before init() or after release() do nothing and return -1.
 *
 * Live stream: init, setFrameType, setCacheMode, start, then decodeFrame per frame; TF playback
 * adds playFile. File: init, openFile (autoStart or start), seek, setPause, addPlayPath,
 * closeFile. Converting a file: setRecord, openFile, start; AVRetPlayRecRecordFinish ends it.
 */
public class AvDecoder {

    private AvPlayerCodec codec;
    private AvPlayerCodec.OnDecCallBack decCallBack;
    private AvPlayerCodec.OnRecCallBack recCallBack;

    public void init() {
        if (codec == null) {
            codec = new AvPlayerCodec();
            codec.setOnDecCallBack(decCallBack);
            codec.setOnRecCallBack(recCallBack);
        }
    }

    public void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }

    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack callBack) {
        decCallBack = callBack;
        if (codec != null) {
            codec.setOnDecCallBack(callBack);
        }
    }

    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack callBack) {
        recCallBack = callBack;
        if (codec != null) {
            codec.setOnRecCallBack(callBack);
        }
    }

    /** The picture format handed to decCallBack. */
    public void setFrameType(FrameType type) {
        if (codec != null) {
            codec.setFrameType(type);
        }
    }

    /** Stream input: frames pushed with decodeFrame are held up to maxBytes. */
    public void setCacheMode(CacheMode mode, int seconds, int maxBytes) {
        if (codec != null) {
            codec.setCacheMode(mode, seconds, maxBytes);
        }
    }

    public void setEchoCancel(boolean enable, int config) {
        if (codec != null) {
            codec.setEchoCancel(enable, config);
        }
    }

    /** Opens a file of frames to play; autoStart starts it at once. */
    public int openFile(String path, boolean autoStart, int playId) {
        return codec != null ? codec.openFile(path, autoStart, playId) : -1;
    }

    public void closeFile() {
        if (codec != null) {
            codec.closeFile();
        }
    }

    /** Appends a file to the files being played; false when no file is playing. */
    public boolean addPlayPath(String path) {
        return codec != null && codec.addPlayPath(path);
    }

    public int start(int playId) {
        return codec != null ? codec.start(playId) : -1;
    }

    public void stop() {
        if (codec != null) {
            codec.stop();
        }
    }

    public void setPause(boolean pause) {
        if (codec != null) {
            codec.setPause(pause);
        }
    }

    /** Moves file playback to the second given; a capture path gets the picture found there. */
    public void seek(int second, String capturePath) {
        if (codec != null) {
            codec.seek(second, capturePath);
        }
    }

    /** Queues one frame (header and payload); -20 means the cache is full. */
    public int decodeFrame(byte[] frame, int length, int channel) {
        return codec != null ? codec.decodeFrame(frame, length, channel) : -1;
    }

    /** TF frames: mode 0 writes the first picture to path, 1 records the clip to path, 2 plays. */
    public void playFile(int mode, String path, int playId) {
        if (codec != null) {
            codec.playFile(mode, path, playId);
        }
    }

    /** Writes the last decoded picture to path as JPEG. */
    public int takeSnapshot(String path) {
        return codec != null ? codec.takeSnapshot(path) : -1;
    }

    /** Writes a YUV 4:2:0 picture of width x height to path as JPEG. */
    public int saveImage(String path, int type, int width, int height, byte[] data, int length) {
        return codec != null ? codec.saveImage(path, type, width, height, data, length) : -1;
    }

    /** Writes the first picture of the file at srcPath to dstPath as JPEG. */
    public int decodeToImage(String dstPath, String srcPath, String key, int flags) {
        return codec != null ? codec.decodeToImage(dstPath, srcPath, key, flags) : -1;
    }

    /** With enable, the next file opened is copied to recordPath from startSecond on, for
     * durationSeconds (-1: to its end). */
    public void setRecord(boolean enable, String recordPath, int startSecond, int durationSeconds) {
        if (codec != null) {
            codec.setRecord(enable, recordPath, startSecond, durationSeconds);
        }
    }

    /** Records the stream being decoded to path. */
    public int startRecord(String path, int recordId) {
        return codec != null ? codec.startRecord(path, recordId) : -1;
    }

    public void stopRecord() {
        if (codec != null) {
            codec.stopRecord();
        }
    }
}
