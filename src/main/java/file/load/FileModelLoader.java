package file.load;

import b1.k_2;

import java.io.File;

import z0.e_2;

public class FileModelLoader implements e_2<File, File> {
    public FileModelLoader() {
    }
    @Override
    public k_2<File> a(File resource, int width, int height) {
        // Width and height are ignored; the fetcher only wraps the given file.
        return new FileFetcher(resource);
    }
    @Override
    public String getId() {
        return "";
    }
}
