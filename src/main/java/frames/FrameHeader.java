package frames;

import com.zaldefen.lan.contact.AvType;
import com.zaldefen.lan.entity.AvFrame;

/**
 * Builds the 32-byte frame header the decoder reads (the camera stream's format), little-endian:
 * @0 frameNo, @4 frameType (1 key picture, 2 other picture, 50 sound), @8 codeType (the LAN
 * codec code), @12 frameRate, @16 timestamp, @20 short width, @22 short height, @24 reserved,
 * @28 dataSize. The payload follows it.
 */
public final class FrameHeader {

    public static final int SIZE = 32;

    private static int frameNo;

    private FrameHeader() {
    }

    public static synchronized byte[] build(AvFrame frame, int width, int height) {
        boolean audio = frame.nAVType == AvType.AUDIO_G711A || frame.nAVType == AvType.AUDIO_G711U
                || frame.nAVType == AvType.AUDIO_AAC;
        byte[] header = new byte[SIZE];
        putInt(header, 0, frameNo++);
        putInt(header, 4, audio ? 50 : (frame.nIFrame ? 1 : 2));
        putInt(header, 8, frame.nAVType == null ? -1 : frame.nAVType.value());
        putInt(header, 12, frame.dwFrameRate);
        putInt(header, 16, frame.dwTimeStamp);
        putShort(header, 20, audio ? 0 : width);
        putShort(header, 22, audio ? 0 : height);
        putInt(header, 24, frame.gsReserved);
        putInt(header, 28, frame.dataLen);
        return header;
    }

    private static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    private static void putShort(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }
}
