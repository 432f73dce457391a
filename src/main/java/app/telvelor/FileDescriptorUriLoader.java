/*
 * Plugs into Glide's model loading so that Uri models produce ParcelFileDescriptor data. The
 * factory asks Glide for the loader registered from GlideUrl to ParcelFileDescriptor and passes it
 * to the UriLoader base class. The base class sorts each Uri by its scheme and sends remote ones
 * through that loader. Asset and local Uris go to the two fetcher hooks overridden here.
 */
package app.telvelor;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;

/**
 * Loads {@link ParcelFileDescriptor} data for {@link Uri} models, using asset and content
 * fetchers and a {@link GlideUrl} loader.
 */
public class FileDescriptorUriLoader extends UriLoader<ParcelFileDescriptor> {
    /**
     * The default factory for {@link FileDescriptorUriLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<Uri, ParcelFileDescriptor> {
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(Context context,
                                                            GenericLoaderFactory loaderOptions) {
            // A fresh loader is built on each call, wrapping whatever GlideUrl loader is currently
            // registered.
            return new FileDescriptorUriLoader(context,
                    loaderOptions.buildModelLoader(GlideUrl.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
          // Do nothing.
        }
    }

    public FileDescriptorUriLoader(Context context,
            ModelLoader<GlideUrl, ParcelFileDescriptor> fileDescriptorUrlLoader) {
        super(context, fileDescriptorUrlLoader);
    }

    @Override
    protected DataFetcher<ParcelFileDescriptor> getAssetPathFetcher(Context context, String assetPath) {
        // The fetcher receives only the AssetManager from the application context, not the context
        // that was passed in.
        return new FileDescriptorAssetPathFetcher(context.getApplicationContext().getAssets(), assetPath);
    }

    @Override
    protected DataFetcher<ParcelFileDescriptor> getLocalUriFetcher(Context context, Uri uri) {
        // The caller's context is passed through unchanged, and the fetcher uses it to open the
        // local Uri.
        return new FileDescriptorLocalUriFetcher(context, uri);
    }
}
