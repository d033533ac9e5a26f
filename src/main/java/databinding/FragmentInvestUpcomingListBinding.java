/*
 * Wraps fragment_invest_upcoming_list, whose root view is itself the offering list, so no child
 * lookup is needed. Both inflate overloads go through bind, which casts that one root for each
 * field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoria.mobilewallet.R;

/** Holds the views of layout fragment_invest_upcoming_list: the list of upcoming offerings. */
public final class FragmentInvestUpcomingListBinding {
    public final RecyclerView root;
    public final RecyclerView recyclerViewUpcomingOffering;

    /**
     * root and recyclerViewUpcomingOffering receive the same object, so either field reaches the
     * same list.
     */
    private FragmentInvestUpcomingListBinding(RecyclerView root, RecyclerView recyclerViewUpcomingOffering) {
        this.root = root;
        this.recyclerViewUpcomingOffering = recyclerViewUpcomingOffering;
    }

    public RecyclerView getRoot() {
        return root;
    }

    public static FragmentInvestUpcomingListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentInvestUpcomingListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_invest_upcoming_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Does no id lookup: the given view itself must be a RecyclerView, or the cast throws
     * ClassCastException.
     */
    public static FragmentInvestUpcomingListBinding bind(View root) {
        return new FragmentInvestUpcomingListBinding((RecyclerView) root,
                (RecyclerView) root);
    }
}

