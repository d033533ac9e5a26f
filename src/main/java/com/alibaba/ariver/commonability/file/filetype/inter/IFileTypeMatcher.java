/*
 * Contract for a category matcher: return the FileType matching the given leading bytes, or null
 * so that the caller tries the next category.
 */
package com.alibaba.ariver.commonability.file.filetype.inter;

import com.alibaba.ariver.commonability.file.filetype.bean.FileType;

public interface IFileTypeMatcher {
    FileType matcher(byte[] bytes);
}
