/*
 * Groups a list of PromoItem entries under a header and a title.
 */
package app.model;

import java.util.List;

public class Section {
    public String header;
    public String title;
    public List<PromoItem> items;

    public List<PromoItem> getItems() {
        return items;
    }

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * through getItems.
     */
    public Section(String header, String title, List<PromoItem> items) {
        super();
        this.header = header;
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return this.title;
    }
}
