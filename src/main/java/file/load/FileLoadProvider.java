package file.load;

import b1.k_2;

import g1.o_2;

import java.io.File;
import java.io.InputStream;

import z0.e_2;
import z0.f_2;

/**
 * Load provider for files: decodes cached files, while decoding a File from an InputStream is unsupported.
 */

public class FileLoadProvider implements r1.b_2<InputStream, File> {
    /**
     * The decoder holds no state, so one shared instance serves every provider.
     */
    private static final UnsupportedStreamDecoder unsupportedStreamDecoder = new UnsupportedStreamDecoder();
    private final e_2<File, File> fileModelLoader = new FileModelLoader();
    private final z0.b_2<InputStream> streamEncoder = new o_2();

    public FileLoadProvider() {
    }
    @Override
    public z0.b_2<InputStream> a() {
        return this.streamEncoder;
    }
    @Override
    public f_2<File> c() {
        return j1.b_2.c();
    }
    @Override
    public e_2<InputStream, File> d() {
        // Decoding a File from a stream is refused: this decoder always throws, so callers must
        // avoid this path or replace the decoder.
        return unsupportedStreamDecoder;
    }
    @Override
    public e_2<File, File> e() {
        return this.fileModelLoader;
    }

    private static class UnsupportedStreamDecoder implements e_2<InputStream, File> {
        private UnsupportedStreamDecoder() {
        }
        @Override
        public k_2<File> a(InputStream source, int width, int height) {
            // This is an Error, not an IOException, so handlers that only catch IOException will
            // not stop it.
            throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
        }
        @Override
        public String getId() {
            return "";
        }
    }
}
