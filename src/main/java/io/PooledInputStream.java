/*
 * Wraps another stream in a reusable shell from a shared pool, turning IOExceptions from reads and
 * skips into an end-of-stream or zero result that the caller checks afterwards. obtain hands out a
 * pooled or new instance bound to a stream; release clears it and returns it to the pool, after
 * which the caller must stop using it.
 */
package io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {

    private static final Queue<PooledInputStream> POOL = Pools.createQueue(0);

    public static PooledInputStream obtain(InputStream inputStream) {
        PooledInputStream pooledInputStream;
        // The pool is shared by all threads, so both poll and offer lock on it.
        synchronized (POOL) {
            pooledInputStream = POOL.poll();
        }

        if (pooledInputStream == null) {
            pooledInputStream = new PooledInputStream();
        }

        pooledInputStream.setStream(inputStream);
        return pooledInputStream;
    }

    private InputStream stream;
    private IOException exception;

    PooledInputStream() {
        // Do nothing.
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    public IOException getException() {
        return exception;
    }

    @Override
    public void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return stream.read(buffer);
        } catch (IOException e) {
            // The error is stored, not thrown, and -1 is returned, so the reader sees a normal end
            // of stream; getException tells the two apart.
            exception = e;
        }
        return -1;
    }

    public void release() {
        // Clearing both fields before pooling keeps the next user from seeing this stream or its
        // stale error.
        exception = null;
        stream = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return stream.skip(byteCount);
        } catch (IOException e) {
            // A failed skip reports 0 bytes skipped and keeps the error for getException.
            exception = e;
        }
        return 0;
    }

    void setStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public int read(byte[] buff, int offSet, int length) throws IOException {
        try {
            return stream.read(buff, offSet, length);
        } catch (IOException e) {
            exception = e;
        }
        return -1;
    }

    @Override
    public int read() throws IOException {
        try {
            return stream.read();
        } catch (IOException e) {
            exception = e;
        }
        return -1;
    }
}
