/*
 * Adapts an InputStream decoder so it can decode from a File. Each decode opens the file through a
 * FileOpener, passes the stream and the requested size to the wrapped decoder, and closes the
 * stream afterwards whether decoding succeeds or throws.
 */
package file.load;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileStreamDecoder<Z> implements ResourceDecoder<File, Z> {
    /**
     * Stateless, so one opener serves every decoder built with the public constructor.
     */
    private static final FileStreamDecoder.FileOpener DEFAULT_OPENER = new FileStreamDecoder.FileOpener();
    private ResourceDecoder<InputStream, Z> streamDecoder;
    private final FileStreamDecoder.FileOpener opener;
    public FileStreamDecoder(ResourceDecoder<InputStream, Z> streamDecoder) {
        this(streamDecoder, DEFAULT_OPENER);
    }
    @Override
    public Resource<Z> decode(File source, int width, int height) throws IOException {
        InputStream is = null;
        try {
            is = this.opener.open(source);
            return this.streamDecoder.decode(is, width, height);
        } finally {
            // The stream is closed once decode returns, so the returned resource must not read
            // from it later.
            if(is != null) {
                try {
                    // Close failures are swallowed so they cannot replace the decode result or a
                    // decode exception.
                    is.close();
                } catch (IOException e) {
                    // close failures are ignored
                }
            }

        }
    }
    FileStreamDecoder(ResourceDecoder<InputStream, Z> streamDecoder, FileStreamDecoder.FileOpener opener) {
        this.streamDecoder = streamDecoder;
        this.opener = opener;
    }
    @Override
    public String getId() {
        return "";
    }

    static class FileOpener {
        FileOpener() {
        }
        public InputStream open(File file) throws FileNotFoundException {
            return new FileInputStream(file);
        }
    }
}
