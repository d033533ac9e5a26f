/*
 * Inflates the dialog_filter layout with no parent and caches its search container, title text and
 * list by id. findViewById returns null for an id the layout lacks, so these fields can be null
 * and are never checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

/**
 * A titled list dialog (UpdatePersonalDetailsActivity).
 */
public final class DialogFilterBinding {
    public final View root;
    public final LinearLayout searchContainer;
    public final TextView dialogTitleTextview;
    public final ListView billerInstitutionsListview;

    private DialogFilterBinding(View root) {
        this.root = root;
        this.searchContainer = root.findViewById(R.id.searchContainer);
        this.dialogTitleTextview = root.findViewById(R.id.dialogTitleTextview);
        this.billerInstitutionsListview = root.findViewById(R.id.billerInstitutionsListview);
    }

    public View getRoot() {
        return root;
    }

    /**
     * With a null parent, the XML root's layout params are discarded and the view is not attached,
     * so the caller must attach it.
     */
    public static DialogFilterBinding inflate(LayoutInflater inflater) {
        return new DialogFilterBinding(inflater.inflate(R.layout.dialog_filter, null, false));
    }
}
