// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.ui;

import android.os.Bundle;

public final class ViewUtils {
    /** "always" or "auto" (or true) make the title bar transparent. */
    public static boolean isTransparentTitle(Bundle startParams, String transparentTitle) {
        return "always".equalsIgnoreCase(transparentTitle) || "auto".equalsIgnoreCase(transparentTitle)
                || "true".equalsIgnoreCase(transparentTitle);
    }
}
