/*
 * Recognises audio formats from leading bytes through an entry list that BaseMatcher scans in
 * order, returning the first match. Each test checks bytes.length before indexing, so null or
 * short arrays fail instead of throwing. Several tests accept one of two alternative signatures or
 * compare two separate ranges of offsets.
 */
package com.alibaba.ariver.commonability.file.filetype.matchers;

import com.alibaba.ariver.commonability.file.filetype.bean.FileType;

public class AudioMatcher extends BaseMatcher {
    public static class SingletonHolder {
        private static final AudioMatcher singleton = new AudioMatcher();

        private SingletonHolder() {
        }
    }

    public static AudioMatcher newInstance() {
        return SingletonHolder.singleton;
    }

    private AudioMatcher() {
        list.add(new FileType("audio/midi", "mid", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Compares four fixed bytes at offsets 0 to 3; the length > 3 guard ensures that
                // index 3 exists.
                return bytes != null && bytes.length > 3 && bytes[0] == 0x4D && bytes[1] == 0x54 && bytes[2] == 0x68 && bytes[3] == 0x64;
            }
        }));

        list.add(new FileType("audio/mpeg", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // There are two alternatives: three bytes at offset 0, or two bytes. The length >
                // 2 guard covers both, so a 2-byte array holding the second pattern still fails.
                // The (byte) casts are needed because Java bytes are signed; without them bytes[0]
                // would promote to -1 and never equal the int 255.
                if (bytes != null && bytes.length > 2 && ((bytes[0] == 0x49 && bytes[1] == 0x44 && bytes[2] == 0x33) || (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFB))) {
                    return true;
                }
                return false;
            }
        }));

        list.add(new FileType("audio/mp4", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                if (bytes != null && bytes.length > 10) {
                    // Matches either seven bytes at offsets 4 to 10, leaving bytes 0 to 3
                    // unchecked, or four bytes at offset 0. The length > 10 guard covers both, so
                    // the second alternative also needs 11 bytes.
                    if ((bytes[4] == 0x66 && bytes[5] == 0x74 && bytes[6] == 0x79 && bytes[7] == 0x70 && bytes[8] == 0x4D && bytes[9] == 0x34 && bytes[10] == 0x41) || (bytes[0] == 0x4D && bytes[1] == 0x34 && bytes[2] == 0x41 && bytes[3] == 0x20)) {
                        return true;
                    }
                }
                return false;
            }
        }));

        list.add(new FileType("audio/ogg", "ogg", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Compares four fixed bytes at offsets 0 to 3.
                return bytes != null && bytes.length > 3 && bytes[0] == 0x4F && bytes[1] == 0x67 && bytes[2] == 0x67 && bytes[3] == 0x53;
            }
        }));

        list.add(new FileType("audio/x-flac", "flac", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                return bytes != null && bytes.length > 3 && bytes[0] == 0x66 && bytes[1] == 0x4C && bytes[2] == 0x61 && bytes[3] == 0x43;
            }
        }));

        list.add(new FileType("audio/x-wav", "wav", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Compares only offsets 0 to 3 and 8 to 11; bytes 4 to 7 may hold any value.
                return bytes != null && bytes.length > 11 && ((bytes[0] == 0x52 && bytes[1] == 0x49 && bytes[2] == 0x46 && bytes[3] == 0x46) && (bytes[8] == 0x57 && bytes[9] == 0x41 && bytes[10] == 0x56 && bytes[11] == 0x45));
            }
        }));

        list.add(new FileType("audio/amr", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Compares six bytes at offsets 0 to 5, and the length > 11 guard means the array
                // must hold at least 12 bytes.
                return bytes != null && bytes.length > 11 && bytes[0] == 0x23 && bytes[1] == 0x21 && bytes[2] == 0x41 && bytes[3] == 0x4D && bytes[4] == 0x52 && bytes[5] == 0x0A;
            }
        }));

        list.add(new FileType("audio/aac", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Needs two bytes: 0xFF followed by either 0xF1 or 0xF9.
                if (bytes != null && bytes.length > 1 && ((bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xF1) || (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xF9))) {
                    return true;
                }
                return false;
            }
        }));

        list.add(new FileType("audio/x-aiff", "aiff", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Uses the same layout as the wav test, comparing offsets 0 to 3 and 8 to 11 and
                // ignoring bytes 4 to 7; only the values compared differ.
                return bytes != null && bytes.length > 11 && ((bytes[0] == 0x46 && bytes[1] == 0x4F && bytes[2] == 0x52 && bytes[3] == 0x4D) && (bytes[8] == 0x41 && bytes[9] == 0x49 && bytes[10] == 0x46 && bytes[11] == 0x46));
            }
        }));
    }
}
