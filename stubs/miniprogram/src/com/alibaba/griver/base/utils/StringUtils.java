// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.utils;

public final class StringUtils {
    /** A mini-program id: 16 digits. */
    public static boolean isAppId(String s) { return s != null && s.matches("\\d{16}"); }
}
