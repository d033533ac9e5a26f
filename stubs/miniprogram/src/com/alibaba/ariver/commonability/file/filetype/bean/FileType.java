// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.file.filetype.bean;

public class FileType {
    public interface IFileTypeMatcher {
        boolean matcher(byte[] bytes);
    }

    private final String mimeType;
    private final String extension;
    private final IFileTypeMatcher matcher;

    public FileType(String mimeType, String extension, IFileTypeMatcher matcher) {
        this.mimeType = mimeType;
        this.extension = extension;
        this.matcher = matcher;
    }

    public IFileTypeMatcher getMatcher() { return matcher; }
}
