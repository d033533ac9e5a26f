// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.common.menu;

import com.alibaba.ariver.app.api.Page;

/** An entry of the page's option menu: row 1 (user) or 2 (app), ordered by priority. */
public class GriverMenuItem {
    public enum Priority {
        HIGH(0), NORMAL(1), LOW(2);

        private final int value;

        Priority(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public interface OnItemClickListener {
        void onItemClick(Page page, String identifier);
    }

    public String identifier;
    public String title;
    public int icon;
    public int row = 1;
    public Priority priority = Priority.NORMAL;
    public OnItemClickListener listener;
}
