/*
 * A dialog that lists strings, narrows them as the user types, and writes the tapped string into a
 * given EditText before closing. The adapter is backed by filteredItems, which the text watcher
 * empties and refills from items on each change before telling the adapter to redraw.
 */
package app.ui;

import app.ui.binding.SearchListBinding;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.res.ColorIds;

public class SearchableListDialog extends Dialog {

    /**
     * Held by reference, not copied; filtering reads from it but never changes it.
     */
    public final List<String> items;
    /**
     * Backing list of the adapter; filtering edits it in place.
     */
    public final List<String> filteredItems;

    /**
     * Used as the text of the emptyText view.
     */
    public final String initialText;
    public final EditText editText;

    public final ArrayAdapter<String> adapter;

    public SearchableListDialog(final Activity context, final String title, final List<String> items, final EditText edit) {
        super(context);

        this.initialText = title;
        this.items = items;
        this.editText = edit;

        this.filteredItems = new ArrayList<>();
        this.filteredItems.addAll(items);

        this.adapter = new ArrayAdapter<>(context, ColorIds.listItem, filteredItems);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Has to run before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final SearchListBinding binding = SearchListBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // setup the dialog window
        if (getWindow() != null) {
            // Stretches the dialog to the full width while its height follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // setup the events
        binding.clearIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // Closes without touching the EditText.
                SearchableListDialog.this.dismiss();
            }
        });

        binding.emptyText.setText(this.initialText);

        binding.searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable arg0) {
            }

            @Override
            public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {
            }

            @Override
            public void onTextChanged(final CharSequence char_sequence, final int arg1, final int arg2, final int arg3) {
                // Matching is a case-insensitive substring test using the default locale; an empty
                // query matches every item. Example: typing "an" keeps "Banana" and "ANT" but
                // drops "Pear".
                filteredItems.clear();
                for (final String item : items) {
                    if (item.toLowerCase().contains(char_sequence.toString().toLowerCase())) {
                        filteredItems.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        final ListView listView = binding.resultList;
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Reads from the list view, so the position refers to the filtered list, not to
                // items.
                SearchableListDialog.this.editText.setText((String) listView.getItemAtPosition(position));
                SearchableListDialog.this.dismiss();
            }
        });
    }
}
