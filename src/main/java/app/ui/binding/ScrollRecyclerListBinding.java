/*
 * Inflates a scrolling list layout and binds its header linear layout and recycler view under a
 * NestedScrollView root. inflate builds the tree, optionally adds it to the parent and then calls
 * bind, which resolves both children in a fixed order and throws, naming the id, on the first null
 * lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ScrollRecyclerListBinding {
    public final NestedScrollView root;

    public final LinearLayout headerLayout;

    public final RecyclerView recyclerView;

    public ScrollRecyclerListBinding(NestedScrollView root, LinearLayout layout, RecyclerView recyclerView) {
        this.root = root;
        this.headerLayout = layout;
        this.recyclerView = recyclerView;
    }

    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * There is no single-argument overload, so callers pass null and false to get a detached view.
     */
    public static ScrollRecyclerListBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; attachment happens in the addView
        // call below and needs a non-null parent.
        View root = inflater.inflate(ColorIds.scroll_recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollRecyclerListBinding bind(View rootView) {
        int id = ResourceIds.header_layout;
        LinearLayout layout = ViewFinder.findRequiredView(rootView, id);
        if (layout != null) {
            id = ResourceIds.recycler_view;
            RecyclerView recyclerView = ViewFinder.findRequiredView(rootView, id);
            if (recyclerView != null) {
                return new ScrollRecyclerListBinding((NestedScrollView) rootView, layout, recyclerView);
            }
        }
        // id holds header_layout if the first lookup failed and recycler_view if the second did,
        // so the message always names the view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
