/*
 * Detects a file's type from its leading bytes by handing them to a fixed chain of category
 * matchers. A file is read once, up to DEFAULT_READ_SIZE bytes, into an array trimmed to the bytes
 * actually read. That array goes to matcher(byte[]), which asks the image, audio, video, document
 * and archive matchers in that order and returns the first non-null answer. The matcher list is
 * filled once, in the private constructor of the single shared instance, and is only read
 * afterwards. A missing, unreadable or zero-length file yields an "empty" FileType, content that
 * no matcher recognises yields "unknown", and a failed read yields null.
 */
package com.alibaba.ariver.commonability.file.filetype;

import androidx.annotation.Keep;

import com.alibaba.ariver.commonability.file.filetype.bean.FileType;
import com.alibaba.ariver.commonability.file.filetype.inter.IFileTypeMatcher;
import com.alibaba.ariver.commonability.file.filetype.matchers.ArchiveMatcher;
import com.alibaba.ariver.commonability.file.filetype.matchers.AudioMatcher;
import com.alibaba.ariver.commonability.file.filetype.matchers.DocumentMatcher;
import com.alibaba.ariver.commonability.file.filetype.matchers.ImageMatcher;
import com.alibaba.ariver.commonability.file.filetype.matchers.VideoMatcher;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@Keep
public class FileMatcher {

    /**
     * Upper bound on the bytes read from a file: 0x2800 is 10240 bytes, so a file shorter than
     * this is read whole.
     */
    public static final int DEFAULT_READ_SIZE = 0x2800;
    /**
     * The category matchers are consulted in insertion order and the first non-null result wins,
     * so this order decides which category claims bytes that several could match.
     */
    private final ArrayList<IFileTypeMatcher> matchers = new ArrayList<>();

    /**
     * The JVM initialises this holder class only when singleton is first accessed, and class
     * initialisation runs once under the JVM's lock, so a single FileMatcher is built lazily
     * without explicit synchronisation.
     */
    public static class SingletonHolder {
        private static final FileMatcher singleton = new FileMatcher();

        private SingletonHolder() {
        }
    }

    /**
     * It is called from finally, so a close failure cannot replace the result already being
     * returned. It accepts null because the stream is still null when the FileInputStream
     * constructor throws.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {

            // ignore exception
        }
    }

    /**
     * Returns the same shared instance on every call; no new object is created.
     */
    public static FileMatcher newInstance() {
        return SingletonHolder.singleton;
    }

    public FileType matcher(File file) {
        FileInputStream in = null;
        byte[] bytes;
        int len;
        int size = DEFAULT_READ_SIZE;
        if (file != null) {
            if (file.exists()) {
                if (file.canRead()) {
                    long fileLen = file.length();
                    if (fileLen > 0) {
                        // A 300-byte file gives size 300, while a 50,000-byte file keeps size
                        // 10240 and only its head is examined. The int cast is in range because
                        // fileLen is below 10240 here.
                        if (fileLen < DEFAULT_READ_SIZE) {
                            size = (int) fileLen;
                        }
                        bytes = new byte[size];
                        try {
                            in = new FileInputStream(file);
                            // A single read can return fewer bytes than requested, and there is no
                            // loop, so the matchers see only what this one call delivered.
                            len = in.read(bytes);
                            if (len > 0) {
                                if (len < size) {
                                    // Trimming keeps bytes.length equal to the real byte count,
                                    // because the matchers use the length to decide which offsets
                                    // they may index.
                                    bytes = Arrays.copyOf(bytes, len);
                                }
                                return matcher(bytes);
                            } else {
                                // A read that yields no bytes (-1 at end of stream) is treated
                                // like an empty file.
                                return new FileType("empty", "", null);
                            }
                        } catch (IOException ex) {

                            // ignore exception
                        } finally {
                            closeQuietly(in);
                        }
                        // This is reached only after an IOException, including a failure to open
                        // the stream, so callers must handle null as well as the empty and unknown
                        // results.
                        return null;
                    }
                }
            }
        }
        return new FileType("empty", "", null);
    }

    private FileMatcher() {
        matchers.add(ImageMatcher.newInstance());
        matchers.add(AudioMatcher.newInstance());
        matchers.add(VideoMatcher.newInstance());
        matchers.add(DocumentMatcher.newInstance());
        matchers.add(ArchiveMatcher.newInstance());
    }

    /**
     * Each category returns null when none of its entries match, and a non-null FileType stops the
     * scan. bytes is passed on unchanged, so each matcher does its own null and length checks.
     */
    public FileType matcher(byte[] bytes) {
        for (IFileTypeMatcher matcher : matchers) {
            FileType fileType = matcher.matcher(bytes);
            if (fileType != null) {
                return fileType;
            }
        }
        return new FileType("unknown", "", null);
    }
}
