/*
 * Handles a tap in the category dialog by storing the chosen category on the locator activity and
 * rebuilding that dialog's merchant list and label for it.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.DialogInterface;

public class CategorySelectListener implements DialogInterface.OnClickListener {
    private final FilterClickListener filterListener;
    private final String[] categories;
    public CategorySelectListener(FilterClickListener filterListener, String[] categories) {
        this.filterListener = filterListener;
        this.categories = categories;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index i matches the array given to setItems, so tapping the third row selects
        // categories[2].
        filterListener.activity.selectedCategory = categories[i];
        filterListener.activity.filteredIndices = filterListener.activity.refreshFilteredList(filterListener.listView, filterListener.filterLabel);
    }
}
