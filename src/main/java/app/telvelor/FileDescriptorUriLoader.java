package app.telvelor;

import app.fetcher.AssetFetcher;
import app.fetcher.ContentUriFetcher;
import app.fetcher.DataFetcher;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.loader.BaseModelLoader;
import app.loader.LoaderOptions;
import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.UrlModel;

/**
 * Loads {@link ParcelFileDescriptor} data for {@link Uri} models, using asset and content
 * fetchers and a {@link UrlModel} loader.
 */
public class FileDescriptorUriLoader extends BaseModelLoader<ParcelFileDescriptor> {
    /**
     * The default factory for {@link FileDescriptorUriLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<Uri, ParcelFileDescriptor> {
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(Context context,
                                                            LoaderOptions loaderOptions) {
            // Resolves the UrlModel loader from the options each time a loader is built.
            return new FileDescriptorUriLoader(context,
                    loaderOptions.getModelLoader(UrlModel.class, ParcelFileDescriptor.class));
        }

        /**
         * Nothing to release, since build keeps no state of its own.
         */
        @Override
        public void teardown() {
          // Do nothing.
        }
    }

    public FileDescriptorUriLoader(Context context,
            ModelLoader<UrlModel, ParcelFileDescriptor> fileDescriptorUrlLoader) {
        super(context, fileDescriptorUrlLoader);
    }

    @Override
    protected DataFetcher<ParcelFileDescriptor> buildAssetFetcher(Context context, String assetPath) {
        // Only the application context's AssetManager goes to the fetcher, not the given context.
        return new AssetFetcher(context.getApplicationContext().getAssets(), assetPath);
    }

    @Override
    protected DataFetcher<ParcelFileDescriptor> buildContentFetcher(Context context, Uri uri) {
        // The given context is handed over unchanged.
        return new ContentUriFetcher(context, uri);
    }
}
