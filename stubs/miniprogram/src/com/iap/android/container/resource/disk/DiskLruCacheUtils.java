// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.android.container.resource.disk;

import java.io.File;

public final class DiskLruCacheUtils {
    /** Deletes the directory's files and sub-directories, keeping the directory. */
    public static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }
}
