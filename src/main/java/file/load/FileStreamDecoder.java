package file.load;

import b1.k_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import z0.e_2;

public class FileStreamDecoder<Z> implements e_2<File, Z> {
    private static final FileStreamDecoder.FileOpener DEFAULT_OPENER = new FileStreamDecoder.FileOpener();
    private e_2<InputStream, Z> streamDecoder;
    private final FileStreamDecoder.FileOpener opener;
    public FileStreamDecoder(e_2<InputStream, Z> streamDecoder) {
        this(streamDecoder, DEFAULT_OPENER);
    }
    @Override
    public k_2<Z> a(File source, int width, int height) throws IOException {
        InputStream is = null;
        // The stream opened here is closed in finally, even when decoding throws.
        try {
            is = this.opener.open(source);
            return this.streamDecoder.a(is, width, height);
        } finally {
            if(is != null) {
                // A failed close is swallowed so it cannot replace the decoded result or the
                // decoder's exception.
                try {
                    is.close();
                } catch (IOException e) {
                    // close failures are ignored
                }
            }

        }
    }
    /**
     * Package-private so another opener can be supplied; the public constructor always uses the
     * shared default opener.
     */
    FileStreamDecoder(e_2<InputStream, Z> streamDecoder, FileStreamDecoder.FileOpener opener) {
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
