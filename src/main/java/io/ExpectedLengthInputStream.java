package io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that can verify that the stream is the same length as the amount of data it returned.
 */
public final class ExpectedLengthInputStream extends FilterInputStream {

    /**
     * Number of bytes the wrapped stream is expected to deliver before it reports end of stream.
     */
    private final long expectedLength;

    private int bytesRead;

    /**
     * Wraps an input stream and throws an io exception if the stream is not the expected length.
     *
     * @param wrapped        The input stream to wrap.
     * @param expectedLength The expected length of the wrapped stream.
     */
    ExpectedLengthInputStream(InputStream wrapped, long expectedLength) {
        super(wrapped);
        this.expectedLength = expectedLength;
    }

    /**
     * Adds each non-negative result to the running total. At end of stream (-1) it throws if fewer
     * bytes than expected were seen. Reading more than expected never throws.
     */
    private int checkRead(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else {
            long remaining = expectedLength - bytesRead;
            if (remaining > 0) {
                throw new IOException("Failed to read all expected data,"
                        + " expected: " + expectedLength + ", but read: " + bytesRead);
            }
        }
        return read;
    }

    public static InputStream wrap(InputStream other, long expectedBytes) {
        return new ExpectedLengthInputStream(other, expectedBytes);
    }

    /**
     * Returns the max of the remaining bytes and the
     * available bytes from the wrapped stream.
     *
     * @see InputStream#available()
     */
    @Override
    public synchronized int available() throws IOException {
        long remaining = expectedLength - bytesRead;
        return (int) Math.max(remaining, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int val = super.read();
        checkRead(val >= 0 ? 1 : -1);
        return val;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routes through the counted three-argument read, so each byte is tallied once.
        return read(buffer, 0 /*byteOffset*/, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        return checkRead(count);
    }
}
