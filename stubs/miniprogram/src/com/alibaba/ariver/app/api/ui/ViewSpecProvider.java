// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.ui;

/** Sizes of the container's bars, in pixels (the tab bar's as a MeasureSpec). */
public interface ViewSpecProvider {
    int getTitleBarRawHeight();

    int getTabBarHeightSpec();
}
