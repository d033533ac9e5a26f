/*
 * Loads a ParcelFileDescriptor for a File model by giving BaseModelLoader the registry's
 * Uri-to-descriptor loader. The class adds no logic beyond its base class, and the nested factory
 * builds it from the registry without keeping state.
 */
package app.descriptor;

import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.ModelLoaderRegistry;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

public class FileDescriptorLoader extends app.loader.BaseModelLoader<ParcelFileDescriptor> implements ModelLoader {
    public FileDescriptorLoader(ModelLoader<Uri, ParcelFileDescriptor> loader) {
        super(loader);
    }

    public static class FileDescriptorLoaderFactory implements ModelLoaderFactory<File, ParcelFileDescriptor> {
        @Override
        public ModelLoader<File, ParcelFileDescriptor> build(Context context, ModelLoaderRegistry registry) {
            return new FileDescriptorLoader(registry.buildLoader(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }
}
