// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.common.menu;

/** The app's rating as the host knows it; ratingScore empty when not rated yet. */
public class RatingModel {
    public interface ClickListener {
        void click();
    }

    public String ratingScore;
    public ClickListener clickListener;
}
