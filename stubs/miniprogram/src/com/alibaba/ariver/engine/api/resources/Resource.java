// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.resources;

import java.io.InputStream;

/** A page resource served from the app's package. */
public interface Resource {
    String getMimeType();

    String getEncoding();

    InputStream getStream();
}
