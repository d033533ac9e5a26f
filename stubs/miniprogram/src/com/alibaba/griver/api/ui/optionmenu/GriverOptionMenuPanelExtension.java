// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.ui.optionmenu;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.griver.api.common.GriverExtension;
import com.alibaba.griver.api.common.menu.GriverMenuItem;
import java.util.List;

/** Shows the page's option menu. */
public interface GriverOptionMenuPanelExtension extends GriverExtension {
    void showOptionMenuPanel(Page page, List<GriverMenuItem> menuItemList);
}
