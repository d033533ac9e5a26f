/*
 * Inflates recycler_title and keeps its root LinearLayout, title TextView and RecyclerView; both
 * inflate methods end in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;

/**
 * Views of recycler_title: a section title over a horizontal list.
 */
public final class RecyclerTitleBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final RecyclerView recyclerView;

    /**
     * No null checks: an absent titleText or recyclerView ID leaves that field null, while a root
     * that is not a LinearLayout throws ClassCastException at once.
     */
    private RecyclerTitleBinding(View rootView) {
        root = (LinearLayout) rootView;
        titleText = rootView.findViewById(R.id.titleText);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static RecyclerTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the layout's top view; a true flag needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.recycler_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RecyclerTitleBinding(root);
    }
}
