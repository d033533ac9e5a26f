// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.ui.titlebar;

/** The title bar of a page context. */
public interface TitleBar {
}
