// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.file.filetype.matchers;

/** The video signatures are the SDK's; the stand-in knows none, so it matches nothing. */
public class VideoMatcher extends BaseMatcher {
    private static final VideoMatcher INSTANCE = new VideoMatcher();

    public static VideoMatcher newInstance() { return INSTANCE; }
}
