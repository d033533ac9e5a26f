// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.utils;

import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.app.api.Page;

public final class AppTypeUtils {
    /** Whether the page is shown embedded in another page. */
    public static boolean isEmbedPage(Page page) {
        return page != null && page.getEmbedType() != null && page.getEmbedType() != EmbedType.NO;
    }
}
