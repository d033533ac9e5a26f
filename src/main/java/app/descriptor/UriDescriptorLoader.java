/*
 * Loads a ParcelFileDescriptor for a Uri model. AssetModelLoader receives the registry's
 * ModelUrl-to-descriptor loader, and this subclass supplies the two fetchers it asks for: one that
 * reads a path from the app's assets, and one that reads a Uri.
 */
package app.descriptor;

import app.fetcher.AssetPathFetcher;
import app.fetcher.AssetUriFetcher;
import app.fetcher.DataFetcher;

import app.loader.AssetModelLoader;
import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.ModelLoaderRegistry;
import app.loader.ModelUrl;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class UriDescriptorLoader extends AssetModelLoader<ParcelFileDescriptor> implements ModelLoader {
    public UriDescriptorLoader(Context context, ModelLoader<ModelUrl, ParcelFileDescriptor> loader) {
        super(context, loader);
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> buildAssetFetcher(Context context, String modelString) {
        return new AssetPathFetcher(context.getApplicationContext().getAssets(), modelString);
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> buildUriFetcher(Context context, Uri model) {
        return new AssetUriFetcher(context, model);
    }

    public static class UriDescriptorLoaderFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor> {
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(Context context, ModelLoaderRegistry registry) {
            return new UriDescriptorLoader(context, registry.buildLoader(ModelUrl.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }
}
