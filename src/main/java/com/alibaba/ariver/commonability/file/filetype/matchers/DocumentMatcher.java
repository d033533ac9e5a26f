/*
 * Recognises office document and PDF formats. The legacy formats share one four-byte header and
 * are told apart by the bytes at offsets 512 and 513. The XML-based formats go through msooxml,
 * which inspects the name stored at offset 0x1e and, if that does not decide, searches further
 * into the array for later names. search gives msooxml a bounded search that returns -1 instead of
 * throwing, and checkMSOoml classifies a name found at a given offset. BaseMatcher tries the
 * entries in insertion order, so the first passing test decides.
 */
package com.alibaba.ariver.commonability.file.filetype.matchers;

import com.alibaba.ariver.commonability.file.filetype.bean.FileType;
import com.alibaba.ariver.commonability.file.filetype.util.Utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DocumentMatcher extends BaseMatcher {
    public static class SingletonHolder {
        private static final DocumentMatcher singleton = new DocumentMatcher();

        private SingletonHolder() {
        }
    }

    /**
     * Returns non-null when one of three byte patterns begins at idx, and null otherwise. msooxml
     * treats null as not yet decided and keeps looking further on.
     */
    private String checkMSOoml(byte[] bytes, int idx) {
        if (Utils.compareBytes(bytes, "word/".getBytes(), idx)) {
            return "";
        } else if (Utils.compareBytes(bytes, "".getBytes(), idx)) {
            return "";
        } else if (Utils.compareBytes(bytes, "".getBytes(), idx)) {
            return "";
        }
        return null;
    }

    /**
     * Searches for a fixed byte pattern within at most count bytes from start and returns its
     * index relative to start, or -1. The window end is clamped to the array length: with 100
     * bytes, start 40 and count 6000, the end of 6040 is cut to 100, and a 60-byte window from
     * offset 40 is searched. A start at or past the end gives -1, and any exception, such as a
     * negative start making arraycopy throw, also becomes -1.
     */
    private int search(byte[] bytes, int start, int count) {
        try {
            int len = bytes.length;
            int end = count + start;
            len = end <= len ? end : len;
            if (start >= len) {
                return -1;
            }
            byte[] searchBytes = new byte[len - start];
            System.arraycopy(bytes, start, searchBytes, 0, searchBytes.length);
            return Utils.indexOfBytes(searchBytes, new byte[]{
            });
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Returns null when the leading prefix fails, when the name at 0x1e is none of the listed
     * ones, or when either of the first two searches fails. When the third search fails, or finds
     * nothing that checkMSOoml recognises, it still returns a non-null result.
     */
    private String msooxml(byte[] bytes) {
        if (!Utils.compareBytes(bytes, new byte[]{
        }, 0)) {
            return null;
        }
        // The first name starts at 0x1e; if checkMSOoml already recognises it, no search is
        // needed.
        String type = checkMSOoml(bytes, 0x1e);
        if (type != null) {
            return type;
        }

        // When the first name is one of these four, the type is decided by names further on, which
        // the searches below locate.
        if (Utils.compareBytes(bytes, "[Content_Types].xml".getBytes(), 0x1e)
                || Utils.compareBytes(bytes, "_rels/.rels".getBytes(), 0x1e)
                || Utils.compareBytes(bytes, "docProps".getBytes(), 0x1e)
                || Utils.compareBytes(bytes, "_rels".getBytes(), 0x1e)) {
            byte[] header = new byte[4];
            // Copies the 4 bytes at offsets 0x12 to 0x15 to read them as a little-endian int. For
            // example, 05 00 00 00 gives len 5 and start 0x31 + 5 = 54.
            System.arraycopy(bytes, 0x12, header, 0, 4);
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4);
            // After put the position is 4. The flip below resets it to 0 with limit 4; without the
            // flip, getInt would find no bytes remaining and throw BufferUnderflowException.
            byteBuffer.put(header);
            ((Buffer) byteBuffer).flip();
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int len = byteBuffer.getInt();
            int start = 0x31 + len;
            // Each search covers at most 0x1770 (6000) bytes from start. Its result is relative to
            // start, which is why it is added to start below.
            int pos = search(bytes, start, 0x1770);
            if (pos == -1) {
                return null;
            }

            // Advances start past the match by the same 0x1e offset at which the first name was
            // read; the second search begins from there.
            start += pos + 0x1e;
            pos = search(bytes, start, 0x1770);
            if (pos == -1) {
                return null;
            }
            start += pos + 0x1e;
            // A name is checked only after the second search. If checkMSOoml returns null, the
            // code skips 0x1a bytes and searches a third time.
            type = checkMSOoml(bytes, start);
            if (type != null) {
                return type;
            }
            start += 0x1a;
            pos = search(bytes, start, 0x1770);
            if (pos == -1) {
                // Unlike the first two searches, which return null when they fail, a failed third
                // search still yields a non-null result.
                return "";
            }
            start += pos + 0x1e;
            type = checkMSOoml(bytes, start);
            if (type != null) {
                return type;
            }
            return "";
        }
        return null;
    }

    public static DocumentMatcher newInstance() {
        return SingletonHolder.singleton;
    }

    private DocumentMatcher() {
        list.add(new FileType("application/msword", "doc", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                if (bytes != null) {
                    // With more than 513 bytes, the values at 512 and 513 must match too. An array
                    // of 4 to 513 bytes is judged on the header alone, so this entry, being first,
                    // claims any such array with that header before the excel and powerpoint
                    // entries are tried.
                    if (bytes.length > 513) {
                        return (bytes[0] == (byte) 0xD0 && bytes[1] == (byte) 0xCF && bytes[2] == 0x11 && bytes[3]
                                == (byte) 0xE0 && bytes[512] == (byte) 0xEC && bytes[513] == (byte) 0xA5);
                    } else if (bytes.length > 3) {
                        return (bytes[0] == (byte) 0xD0 && bytes[1] == (byte) 0xCF && bytes[2] == 0x11 && bytes[3]
                                == (byte) 0xE0);
                    }
                }
                return false;
            }
        }));

        list.add(new FileType("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                // Passes only when msooxml returns this entry's expected string. Each of the three
                // XML entries calls msooxml again on the same bytes, so bytes that none of them
                // accept are parsed three times.
                return "".equals(msooxml(bytes));
            }
        }));

        list.add(new FileType("application/vnd.ms-excel", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                if (bytes != null) {
                    // Uses the same header test as the msword entry with different values at 512
                    // and 513; those values separate the formats only in arrays longer than 513
                    // bytes.
                    if (bytes.length > 513) {
                        return (bytes[0] == (byte) 0xD0 && bytes[1] == (byte) 0xCF && bytes[2] == 0x11 && bytes[3]
                                == (byte) 0xE0 && bytes[512] == 0x09 && bytes[513] == 0x08);
                    } else if (bytes.length > 3) {
                        return (bytes[0] == (byte) 0xD0 && bytes[1] == (byte) 0xCF && bytes[2] == 0x11 && bytes[3]
                                == (byte) 0xE0);
                    }
                }
                return false;
            }
        }));

        list.add(new FileType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                return "".equals(msooxml(bytes));
            }
        }));

        list.add(new FileType("application/vnd.ms-powerpoint", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                if (bytes != null) {
                    // Again the header is shared, and only the two bytes at 512 and 513
                    // distinguish this entry from the other legacy formats.
                    if (bytes.length > 513) {
                        return (bytes[0] == (byte) 0xD0 && bytes[1] == (byte) 0xCF && bytes[2] == 0x11 && bytes[3]
                                == (byte) 0xE0 && bytes[512] == (byte) 0xFD && bytes[513] == (byte) 0xFF);
                    } else if (bytes.length > 3) {
                        return (bytes[0] == (byte) 0xD0 && bytes[1] == (byte) 0xCF && bytes[2] == 0x11 && bytes[3]
                                == (byte) 0xE0);
                    }
                }
                return false;
            }
        }));

        list.add(new FileType("application/vnd.openxmlformats-officedocument.presentationml.presentation", "", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                return "".equals(msooxml(bytes));
            }
        }));

        list.add(new FileType("application/pdf", "pdf", new FileType.IFileTypeMatcher() {

            @Override
            public boolean matcher(byte[] bytes) {
                return Utils.compareBytes(bytes, new byte[]{
                }, 0);
            }
        }));
    }
}
