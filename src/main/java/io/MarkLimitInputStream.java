/*
 * Caps how many bytes can be read or skipped after a mark, so a reader cannot run past the limit
 * it declared. mark records the limit, each read and skip trims its request to what is left and
 * subtracts what it got, and reset lifts the cap again.
 */
package io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MarkLimitInputStream extends FilterInputStream {

    /**
     * Integer.MIN_VALUE means no mark is active and calls pass through uncapped; any other value
     * is the number of bytes still allowed.
     */
    private int markLimit = Integer.MIN_VALUE;

    public MarkLimitInputStream(InputStream in) {
        super(in);
    }

    /**
     * Returns -1 once the budget is spent, the full request while uncapped or when it fits, else
     * the remaining budget; after mark(10) a 16-byte read is cut to 10, and the next read returns
     * -1.
     */
    private long getAllowedBytes(long request) {
        if (markLimit == 0) {
            return -1;
        } else if (markLimit == Integer.MIN_VALUE || request <= markLimit) {
            return request;
        } else {
            return markLimit;
        }
    }

    private void consume(long consumed) {
        // An end-of-stream result of -1 is not subtracted, so it cannot raise the budget.
        if (markLimit != Integer.MIN_VALUE && consumed != -1) {
            markLimit = (int) (markLimit - consumed);
        }
    }

    @Override
    public int available() throws IOException {
        return markLimit == Integer.MIN_VALUE
                ? super.available()
                : Math.min(markLimit, super.available());
    }

    @Override
    public void mark(int readlimit) {
        super.mark(readlimit);
        markLimit = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (getAllowedBytes(1) == -1) {
            return -1;
        }
        final int read = super.read();
        consume(1);
        return read;
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        markLimit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        final long allowed = getAllowedBytes(byteCount);
        if (allowed == -1) {
            return -1;
        }
        final long skipped = super.skip(allowed);
        consume(skipped);
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        final int allowed = (int) getAllowedBytes(byteCount);
        if (allowed == -1) {
            return -1;
        }
        final int read = super.read(buffer, byteOffset, allowed);
        consume(read);
        return read;
    }
}
