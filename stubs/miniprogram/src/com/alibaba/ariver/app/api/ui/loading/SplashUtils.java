// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.ui.loading;

import android.os.Bundle;

public final class SplashUtils {
    /** The start parameters ask for the full-screen splash with "useSuperSplash". */
    public static boolean useSuperSplash(Bundle startParams) {
        return startParams != null && startParams.getBoolean("useSuperSplash", false);
    }
}
