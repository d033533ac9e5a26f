/*
 * Inflates the previous_transactions layout and keeps its root LinearLayout, title TextView and
 * ListView. Both inflate methods end in the private constructor, which looks the children up by ID
 * with no null check, so a layout lacking either ID leaves that field null instead of failing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.dorvoria.mobilewallet.R;

/**
 * Views of previous_transactions: a titled list of earlier recipients to pick from.
 */
public final class PreviousTransactionsBinding {
    public final LinearLayout root;
    public final TextView titleView;
    public final ListView listView;

    private PreviousTransactionsBinding(View rootView) {
        root = (LinearLayout) rootView;
        titleView = rootView.findViewById(R.id.title_view_p06);
        listView = rootView.findViewById(R.id.list_view_p06);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static PreviousTransactionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PreviousTransactionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the returned view is the layout root; a true flag with a
        // null parent throws from addView.
        View root = inflater.inflate(R.layout.previous_transactions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PreviousTransactionsBinding(root);
    }
}
