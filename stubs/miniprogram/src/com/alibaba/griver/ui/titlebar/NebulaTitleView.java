// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.ui.titlebar;

public class NebulaTitleView {
    /** The title bar's text and icon scheme. */
    public enum Theme { LIGHT, DARK }
}
