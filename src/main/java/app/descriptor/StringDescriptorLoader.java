/*
 * Loads a ParcelFileDescriptor for a String model by giving StringModelLoader the registry's
 * Uri-to-descriptor loader; all further behaviour comes from the base class. The factory ignores
 * its Context argument and keeps no state, so teardown has nothing to do.
 */
package app.descriptor;

import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.ModelLoaderRegistry;
import app.loader.StringModelLoader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class StringDescriptorLoader extends StringModelLoader<ParcelFileDescriptor> implements ModelLoader {
    public StringDescriptorLoader(ModelLoader<Uri, ParcelFileDescriptor> loader) {
        super(loader);
    }

    public static class StringDescriptorLoaderFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(Context context, ModelLoaderRegistry registry) {
            return new StringDescriptorLoader(registry.buildLoader(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }
}
