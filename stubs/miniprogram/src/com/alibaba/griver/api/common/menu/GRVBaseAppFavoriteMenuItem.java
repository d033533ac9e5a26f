// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.common.menu;

/** The "favourite" entry: status 1 collected, 0 not collected, -1 unknown. */
public class GRVBaseAppFavoriteMenuItem extends GriverMenuItem {
    private int appFavoriteStatus = -1;

    public int getAppFavoriteStatus() { return appFavoriteStatus; }
}
