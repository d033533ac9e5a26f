// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.file.filetype.util;

public final class Utils {
    /** True when bytes holds pattern at offset. */
    public static boolean compareBytes(byte[] bytes, byte[] pattern, int offset) {
        if (bytes == null || pattern == null || offset < 0 || bytes.length < offset + pattern.length) return false;
        for (int i = 0; i < pattern.length; i++) if (bytes[offset + i] != pattern[i]) return false;
        return true;
    }

    /** First index of pattern in bytes, or -1. */
    public static int indexOfBytes(byte[] bytes, byte[] pattern) {
        if (bytes == null || pattern == null) return -1;
        for (int i = 0; i + pattern.length <= bytes.length; i++) if (compareBytes(bytes, pattern, i)) return i;
        return -1;
    }
}
