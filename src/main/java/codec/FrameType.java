package codec;

/**
 * What the decoder hands to {@code AvPlayerCodec.OnDecCallBack}: decoded pictures and sound, and
 * the state events of SD-card (TF) playback.
 */
public enum FrameType {
    /** a decoded picture, planar YUV 4:2:0 (Y, then U, then V) of width x height */
    YUV420,
    /** decoded PCM sound */
    AUDIO,
    /** a cut-out picture with its AI info */
    VIDEO_CUT_YUV,
    /** the stream cache is over its size; the sender should pause */
    TF_CACHE_BUF_FULL,
    /** the stream cache has drained; the sender may go on */
    TF_CACHE_BUF_IDLE,
    /** TF playback waits for frames */
    REC_LOADING,
    /** TF playback has frames again */
    REC_LOAD_SUCCESS,
    /** the picture asked for by playFile(0, path) is written */
    TF_CAPTURE_FINISH,
    /** the clip asked for by playFile(1, path) is written */
    TF_RECORD_FINISH,
    /** TF playback reached the end frame */
    TF_PLAYBACK_FINISH
}
