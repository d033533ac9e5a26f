/*
 * Recognises archive formats by fixed byte signatures, each held as a FileType entry in the
 * inherited list. BaseMatcher scans that list in insertion order and returns the first entry whose
 * test passes. The entries are registered once, by the constructor of the single shared instance.
 */
package com.alibaba.ariver.commonability.file.filetype.matchers;

import com.alibaba.ariver.commonability.file.filetype.bean.FileType;
import com.alibaba.ariver.commonability.file.filetype.util.Utils;

public class ArchiveMatcher extends BaseMatcher {
    /**
     * Uses the same on-demand holder as FileMatcher: the instance is built once, on the first call
     * to newInstance.
     */
    public static class SingletonHolder {
        private static final ArchiveMatcher singleton = new ArchiveMatcher();

        private SingletonHolder() {
        }
    }

    public static ArchiveMatcher newInstance() {
        return SingletonHolder.singleton;
    }

    private ArchiveMatcher() {
        list.add(new FileType("application/epub+zip", "epub", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                return Utils.compareBytes(bytes, new byte[]{
                }, 0);
            }
        }));

        list.add(new FileType("application/zip", "zip", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Needs at least 4 bytes. Bytes 0 and 1 are fixed, while bytes 2 and 3 each accept
                // one of three values, giving nine accepted combinations; for example, 0x50 0x4B
                // 0x05 0x06 passes.
                if (bytes != null && bytes.length > 3 && bytes[0] == 0x50 && bytes[1] == 0x4B && (bytes[2] == 0x3 || bytes[2] == 0x5 || bytes[2] == 0x7) && (bytes[3] == 0x4 || bytes[3] == 0x6 || bytes[3] == 0x8)) {
                    return true;
                }
                return false;
            }
        }));

        list.add(new FileType("application/x-tar", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // The signature sits at offsets 257 to 261 rather than at the start, so at least
                // 262 bytes are needed. A shorter array fails the length test before any index is
                // read.
                return bytes != null && bytes.length > 261 && bytes[257] == 0x75 && bytes[258] == 0x73 && bytes[259] == 0x74 && bytes[260] == 0x61 && bytes[261] == 0x72;
            }
        }));

        list.add(new FileType("application/vnd.rar", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Needs 7 bytes: six fixed values, then a seventh byte that must be 0x00 or 0x01.
                // Any other value at index 6 fails.
                if (bytes != null && bytes.length > 6 && bytes[0] == 0x52 && bytes[1] == 0x61 && bytes[2] == 0x72 && bytes[3] == 0x21 && bytes[4] == 0x1A && bytes[5] == 0x07 && (bytes[6] == 0x00 || bytes[6] == 0x01)) {
                    return true;
                }
                return false;
            }
        }));

        list.add(new FileType("application/gzip", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                return Utils.compareBytes(bytes, new byte[]{
                }, 0);
            }
        }));

        list.add(new FileType("application/x-7z-compressed", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                return Utils.compareBytes(bytes, new byte[]{
                }, 0);
            }
        }));
    }
}
