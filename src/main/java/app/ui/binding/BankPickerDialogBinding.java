/*
 * Inflates the bank_picker_dialog layout and wraps its views in one object. bind looks up seven
 * required children by id in a fixed order, throws a NullPointerException naming the first one
 * that is absent, and then casts the root to LinearLayout. inflate always passes false to the
 * inflater and attaches afterwards, so bind receives the layout's own root. searchField and
 * searchEdittext hold the same EditText, so either name reaches the one search box. Every field is
 * final and set once in the private constructor, so the static methods are the only way to get an
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/bank_picker_dialog.xml: a titled, searchable pick list shown in a dialog. */
public final class BankPickerDialogBinding {
    public final LinearLayout root;
    public final LinearLayout headerView;
    public final TextView dialogTitleTextview;
    public final EditText searchEdittext;
    public final ListView billerInstitutionsListview;
    /** The search field, as IncreaseLimitActivity names it. */
    public final EditText searchField;
    // The merchant locator's category filter row
    public final RelativeLayout container;
    public final TextView categoryLabel;
    public final View filterButton;

    /**
     * No searchField parameter exists; that field is filled from searchEdittext, so the two can
     * never differ.
     */
    private BankPickerDialogBinding(LinearLayout root, LinearLayout headerView, TextView dialogTitleTextview, EditText searchEdittext, ListView billerInstitutionsListview, RelativeLayout container, TextView categoryLabel, View filterButton) {
        this.root = root;
        this.headerView = headerView;
        this.dialogTitleTextview = dialogTitleTextview;
        this.searchEdittext = searchEdittext;
        this.searchField = searchEdittext;
        this.billerInstitutionsListview = billerInstitutionsListview;
        this.container = container;
        this.categoryLabel = categoryLabel;
        this.filterButton = filterButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static BankPickerDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, or addView throws. Inflating with true would
     * make the inflater return the parent instead of the layout root, and bind would then search
     * and cast the wrong view.
     */
    public static BankPickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bank_picker_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static BankPickerDialogBinding bind(View rootView) {
        // id always holds the lookup in progress, so each failure reports the resource name of the
        // child that was actually missing.
        int id;
        id = R.id.header_view;
        LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) throw missing(rootView, id);
        id = R.id.dialog_title_textview;
        TextView dialogTitleTextview = ViewBindings.findChildViewById(rootView, id);
        if (dialogTitleTextview == null) throw missing(rootView, id);
        id = R.id.search_edittext;
        EditText searchEdittext = ViewBindings.findChildViewById(rootView, id);
        if (searchEdittext == null) throw missing(rootView, id);
        id = R.id.biller_institutions_listview;
        ListView billerInstitutionsListview = ViewBindings.findChildViewById(rootView, id);
        if (billerInstitutionsListview == null) throw missing(rootView, id);
        // These three filter-row views are required just like the list views; a layout without any
        // of them fails here.
        id = R.id.container;
        RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) throw missing(rootView, id);
        id = R.id.categoryLabel;
        TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
        if (categoryLabel == null) throw missing(rootView, id);
        id = R.id.filterButton;
        View filterButton = ViewBindings.findChildViewById(rootView, id);
        if (filterButton == null) throw missing(rootView, id);
        // The cast runs only after all seven children are found. A root that is not a LinearLayout
        // then throws ClassCastException rather than the missing-view error.
        return new BankPickerDialogBinding((LinearLayout) rootView, headerView, dialogTitleTextview, searchEdittext, billerInstitutionsListview, container, categoryLabel, filterButton);
    }

    /**
     * Returns rather than throws, so callers write throw missing(...) and the compiler sees that
     * control stops there. getResourceName throws Resources.NotFoundException when id is not a
     * known resource.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
