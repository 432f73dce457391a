package codec;

/**
 * Events of {@code AvPlayerCodec.OnRecCallBack}: recording progress and file playback.
 */
public enum RecordEventType {
    /** stream recording: seconds recorded so far, frames written */
    AVRecRetTime,
    /** a played file reached its end: index of the file in the play list, 0 */
    AVRetPlayRecFinish,
    /** file playback: second reached in the current file, its length in seconds */
    AVRetPlayRecTime,
    /** file playback: length of the current file in seconds (the stand-in decoder sends none) */
    AVRetPlayRecTotalTime,
    /** the picture asked for by a seek is written: second sought, 0 */
    AVRetPlayRecSeekCapture,
    /** a file recording (setRecord) is complete: bytes written, frames written */
    AVRetPlayRecRecordFinish
}
