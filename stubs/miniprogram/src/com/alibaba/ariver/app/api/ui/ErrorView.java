// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.ui;

/** The error view a page context shows. */
public interface ErrorView {
}
