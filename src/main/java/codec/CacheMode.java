package codec;

/**
 * How the decoder gets its input: StreamCache buffers frames pushed with decodeFrame.
 */
public enum CacheMode {
    StreamCache
}
