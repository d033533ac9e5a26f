/*
 * Recognises image formats by byte signatures, registered in the order BaseMatcher tries them,
 * with the first match winning. matchCR2 is shared by two entries: the CR2 entry uses it directly
 * and the TIFF entry uses its negation, because both accept the same two four-byte headers. Every
 * test checks bytes.length before indexing, so null or short arrays fail instead of throwing.
 */
package com.alibaba.ariver.commonability.file.filetype.matchers;

import com.alibaba.ariver.commonability.file.filetype.bean.FileType;

public class ImageMatcher extends BaseMatcher {
    /**
     * Needs at least 11 bytes: one of two four-byte headers at offset 0, plus three fixed bytes at
     * offsets 8 to 10. Bytes 4 to 7 are not checked.
     */
    private boolean matchCR2(byte[] bytes) {
        if (bytes != null && bytes.length > 10) {
            if (((bytes[0] == 0x49 && bytes[1] == 0x49 && bytes[2] == 0x2A && bytes[3] == 0x0) || (bytes[0] == 0x4D && bytes[1] == 0x4D && bytes[2] == 0x0 && bytes[3] == 0x2A)) && bytes[8] == 0x43 && bytes[9] == 0x52 && bytes[10] == 0x2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same on-demand holder as the other matchers, so the entry list is built once.
     */
    public static class SingletonHolder {
        private static final ImageMatcher singleton = new ImageMatcher();

        private SingletonHolder() {
        }
    }

    public static ImageMatcher newInstance() {
        return SingletonHolder.singleton;
    }

    private ImageMatcher() {
        list.add(new FileType("image/jpeg", "jpg", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // The (byte) casts are needed because Java bytes are signed: without them 0xFF is
                // the int 255 while bytes[0] promotes to -1, and the test could never pass.
                return bytes != null && bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8 && bytes[2] == (byte) 0xFF;
            }
        }));

        list.add(new FileType("image/jp2", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Compares thirteen fixed bytes, so the guard needs length > 12. The ico signature
                // below also starts 0x00 0x00 but differs at index 2, so the two tests never both
                // pass.
                return bytes != null && bytes.length > 12 && (bytes[0] == 0x00 && bytes[1] == 0x00 && bytes[2] == 0x00 && bytes[3] == 0x0C && bytes[4] == 0x6A && bytes[5] == 0x50 && bytes[6] == 0x20 && bytes[7] == 0x20 && bytes[8] == 0x0D && bytes[9] == 0x0A && bytes[10] == (byte) 0x87 && bytes[11] == 0x0A && bytes[12] == 0x00);
            }
        }));

        list.add(new FileType("image/png", "png", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Compares four fixed bytes at offsets 0 to 3.
                return bytes != null && bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 0x50 && bytes[2] == 0x4E && bytes[3] == 0x47;
            }
        }));

        list.add(new FileType("image/gif", "gif", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                return bytes != null && bytes.length > 2 && bytes[0] == 0x47 && bytes[1] == 0x49 && bytes[2] == 0x46;
            }
        }));

        list.add(new FileType("", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Compares only bytes 8 to 11, leaving bytes 0 to 7 unchecked, so any array with
                // these four values at offset 8 matches.
                return bytes != null && bytes.length > 11 && (bytes[8] == 0x57 && bytes[9] == 0x45 && bytes[10] == 0x42 && bytes[11] == 0x50);
            }
        }));

        list.add(new FileType("image/x-canon-cr2", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Listed before TIFF, but the TIFF test excludes CR2 arrays on its own, so
                // swapping the two entries would not change any result.
                return matchCR2(bytes);
            }
        }));

        list.add(new FileType("image/tiff", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Uses the same header test as matchCR2, and the !matchCR2 term rejects arrays
                // that also carry the CR2 bytes. For example, 0x49 0x49 0x2A 0x00 with 0x43 0x52
                // 0x02 at offset 8 is CR2, while the same header with other bytes there is TIFF.
                return bytes != null && bytes.length > 10 && ((bytes[0] == 0x49 && bytes[1] == 0x49 && bytes[2] == 0x2A && bytes[3] == 0x0) || (bytes[0] == 0x4D && bytes[1] == 0x4D && bytes[2] == 0x0 && bytes[3] == 0x2A)) && !matchCR2(bytes);
            }
        }));

        list.add(new FileType("image/bmp", "bmp", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Only two bytes are checked, the shortest test in the list, so any array starting
                // with them matches unless an earlier entry already claimed it.
                return bytes != null && bytes.length > 1 && bytes[0] == 0x42 && bytes[1] == 0x4D;
            }
        }));

        list.add(new FileType("image/vnd.ms-photo", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Shares bytes 0 and 1 with the little-endian TIFF header but needs 0xBC instead
                // of 0x2A at index 2, so the two tests never both pass.
                return bytes != null && bytes.length > 2 && bytes[0] == 0x49 && bytes[1] == 0x49 && bytes[2] == (byte) 0xBC;
            }
        }));

        list.add(new FileType("image/vnd.adobe.photoshop", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                return bytes != null && bytes.length > 3 && bytes[0] == 0x38 && bytes[1] == 0x42 && bytes[2] == 0x50 && bytes[3] == 0x53;
            }
        }));

        list.add(new FileType("image/vnd.microsoft.icon", "ico", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Compares four fixed bytes at offset 0; index 2 must be 0x01, which separates
                // this test from the jp2 signature.
                return bytes != null && bytes.length > 3 && bytes[0] == 0x0 && bytes[1] == 0x0 && bytes[2] == 0x1 && bytes[3] == 0x0;
            }
        }));

        list.add(new FileType("", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Compares four fixed bytes at offsets 0 to 3.
                return bytes != null && bytes.length > 3 && bytes[0] == 0x41 && bytes[1] == 0x43 && bytes[2] == 0x31 && bytes[3] == 0x30;
            }
        }));

        list.add(new FileType("", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Compares four fixed bytes at offsets 0 to 3, the last entry tried before the
                // image category returns null.
                return bytes != null && bytes.length > 3 && bytes[0] == 0x76 && bytes[1] == 0x2F && bytes[2] == 0x31 && bytes[3] == 0x1;
            }
        }));
    }
}
