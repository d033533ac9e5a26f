// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.classloader;

import com.alibaba.ariver.kernel.common.Proxiable;

/** The class loader of a bundle (plug-in) that holds extensions. */
public interface RVClassLoaderFactory extends Proxiable {
    ClassLoader getClassLoader(String bundleName);
}
