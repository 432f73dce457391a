package file.load;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {
    public FileModelLoader() {
    }
    @Override
    public Resource<File> decode(File resource, int width, int height) {
        // Width and height are ignored; the resource only wraps the given file.
        return new FileResource(resource);
    }
    @Override
    public String getId() {
        return "";
    }
}
