/*
 * Inflates dialog_search_list and holds its title text, search field and ListView under a
 * LinearLayout root. inflate does the inflation and the optional attach, and the constructor then
 * finds the three children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.dorvoria.mobilewallet.R;

/**
 * Views of dialog_search_list: a titled list with a search field.
 */
public final class SearchDialogBinding {
    public final LinearLayout root;
    public final TextView dialogTitleTextview;
    public final EditText searchEdittext;
    public final ListView billerInstitutionsListview;

    private SearchDialogBinding(View rootView) {
        root = (LinearLayout) rootView;
        dialogTitleTextview = rootView.findViewById(R.id.dialog_title_textview);
        searchEdittext = rootView.findViewById(R.id.search_edittext);
        // A ListView rather than a RecyclerView, so it is filled through a ListAdapter set on it
        // by the code that uses this binding.
        billerInstitutionsListview = rootView.findViewById(R.id.biller_institutions_listview);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static SearchDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true adds the root to parent with addView, which requires a non-null parent.
     * The one-argument overload passes null and false, leaving placement to the caller.
     */
    public static SearchDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SearchDialogBinding(root);
    }
}
