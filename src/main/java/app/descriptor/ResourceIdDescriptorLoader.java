/*
 * Loads a ParcelFileDescriptor for an Integer model. The class adds no logic of its own;
 * ContextModelLoader receives both the Context given at build time and the registry's
 * Uri-to-descriptor loader. The factory keeps no state, so teardown has nothing to release.
 */
package app.descriptor;

import app.loader.ContextModelLoader;
import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.ModelLoaderRegistry;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class ResourceIdDescriptorLoader extends ContextModelLoader<ParcelFileDescriptor> implements ModelLoader {

    public ResourceIdDescriptorLoader(Context context, ModelLoader<Uri, ParcelFileDescriptor> loader) {
        super(context, loader);
    }

    public static class ResourceIdDescriptorLoaderFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
        @Override
        public ModelLoader<Integer, ParcelFileDescriptor> build(Context context, ModelLoaderRegistry registry) {
            return new ResourceIdDescriptorLoader(context, registry.buildLoader(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }
}
