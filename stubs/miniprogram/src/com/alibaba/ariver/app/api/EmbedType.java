// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api;

/** How a page is embedded in another: not at all, as a full web-view page, or as a mini view. */
public enum EmbedType {
    NO, FULL, MINI
}
