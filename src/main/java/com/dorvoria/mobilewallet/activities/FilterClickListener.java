/*
 * Opens a category chooser from the merchant dialog's filter button. The tapped item goes to
 * CategorySelectListener, which reads this listener's public activity, list view and label fields
 * to refilter the same dialog list.
 */
package com.dorvoria.mobilewallet.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class FilterClickListener implements View.OnClickListener {
    public final MerchantLocatorActivity activity;
    public final ListView listView;
    public final TextView filterLabel;

    protected FilterClickListener(MerchantLocatorActivity activity, ListView listView, TextView filterLabel) {
        this.activity = activity;
        this.listView = listView;
        this.filterLabel = filterLabel;
    }

    @Override
    public void onClick(View view) {
        // The first entry must equal "all" ignoring case, because refreshFilteredList treats that
        // value as no filter; the others are compared with exact, case-sensitive equality.
        String[] categories = new String[]{"All", "Food/Dining", "Services", "Electronics", "Shopping", "Accommodation"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.getActivity());
        builder.setTitle("Filter by Category");
        builder.setItems(categories, new CategorySelectListener(this, categories));
        builder.show();
    }
}
