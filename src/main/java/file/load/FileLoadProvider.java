/*
 * Supplies Glide with the load steps for File results read from InputStream sources. Source data
 * is written to the disk cache by a StreamEncoder, and the cached file is handed back unchanged
 * through FileModelLoader. The final result is never encoded, since NullResourceEncoder is
 * returned. Decoding a File straight from a stream always throws, so a load must either cache
 * source data or supply its own decoder.
 */
package file.load;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.NullResourceEncoder;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.File;
import java.io.InputStream;

/**
 * Load provider for files: decodes cached files, while decoding a File from an InputStream is unsupported.
 */

public class FileLoadProvider implements DataLoadProvider<InputStream, File> {
    /**
     * Static and shared by every provider, since the decoder holds no state.
     */
    private static final UnsupportedStreamDecoder unsupportedStreamDecoder = new UnsupportedStreamDecoder();
    private final ResourceDecoder<File, File> fileModelLoader = new FileModelLoader();
    private final Encoder<InputStream> streamEncoder = new StreamEncoder();

    public FileLoadProvider() {
    }
    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return this.streamEncoder;
    }
    @Override
    public ResourceEncoder<File> getEncoder() {
        return NullResourceEncoder.get();
    }
    @Override
    public ResourceDecoder<InputStream, File> getSourceDecoder() {
        // Returned for any load that decodes directly from the source stream.
        return unsupportedStreamDecoder;
    }
    @Override
    public ResourceDecoder<File, File> getCacheDecoder() {
        return this.fileModelLoader;
    }

    private static class UnsupportedStreamDecoder implements ResourceDecoder<InputStream, File> {
        private UnsupportedStreamDecoder() {
        }
        @Override
        public Resource<File> decode(InputStream source, int width, int height) {
            // Thrown as an Error, not an IOException, so a caller's catch of Exception does not
            // absorb it.
            throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
        }
        @Override
        public String getId() {
            return "";
        }
    }
}
