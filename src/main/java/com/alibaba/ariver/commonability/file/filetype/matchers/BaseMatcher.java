/*
 * Holds the ordered list of FileType entries that each category subclass fills in its constructor,
 * and scans it for the first entry whose own byte test passes. It returns that entry object
 * itself, or null when none match or the list is empty, which lets FileMatcher move on to the next
 * category.
 */
package com.alibaba.ariver.commonability.file.filetype.matchers;

import com.alibaba.ariver.commonability.file.filetype.bean.FileType;
import com.alibaba.ariver.commonability.file.filetype.inter.IFileTypeMatcher;

import java.util.ArrayList;

public class BaseMatcher implements IFileTypeMatcher {
    /**
     * Subclass constructors fill this list; its order is the match priority.
     */
    protected final ArrayList<FileType> list = new ArrayList<>();

    @Override
    public FileType matcher(byte[] bytes) {
        FileType ret = null;
        FileType.IFileTypeMatcher matcher;
        for (FileType l : list) {
            matcher = l.getMatcher();
            if (matcher.matcher(bytes)) {
                ret = l;
                break;
            }
        }
        return ret;
    }
}
