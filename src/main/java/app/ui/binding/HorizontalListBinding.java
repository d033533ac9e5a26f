/*
 * Holds typed references to the views of the horizontal_list layout, whose root is a FrameLayout.
 * inflate builds the view tree from LayoutIds.horizontal_list and passes its root to bind. bind
 * looks up four required children by id and hands them, with the root, to the constructor. A
 * missing child ends bind with a NullPointerException naming that resource, so a caller gets
 * either a fully populated binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class HorizontalListBinding {
    public final FrameLayout root;

    public final RecyclerView primaryList;

    public final HorizontalScrollView horizontalScroller;

    public final RecyclerView secondaryList;

    public final TextView headerText;

    public HorizontalListBinding(FrameLayout root, RecyclerView primaryList,
            HorizontalScrollView horizontalScroller,
            RecyclerView secondaryList, TextView headerText) {
        this.root = root;
        this.primaryList = primaryList;
        this.horizontalScroller = horizontalScroller;
        this.secondaryList = secondaryList;
        this.headerText = headerText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false so the returned View is the layout's own root rather than
     * parent, then attaches it by hand; parent must be non-null whenever attachToParent is true.
     */
    public static HorizontalListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.horizontal_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HorizontalListBinding bind(View rootView) {
        int id;
        // Each step stores its id before searching, so a break jumps past the return to the throw
        // with the id that was not found; lookups after the first missing view are never tried.
        missingId: {
            id = ResourceIds.primary_list;
            RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
            if (primaryList == null) {
                break missingId;
            }

            id = ResourceIds.horizontal_scroller;
            HorizontalScrollView horizontalScroller = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScroller == null) {
                break missingId;
            }

            id = ResourceIds.secondary_list;
            RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
            if (secondaryList == null) {
                break missingId;
            }

            id = ResourceIds.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type raises
            // ClassCastException here.
            return new HorizontalListBinding((FrameLayout) rootView, primaryList,
                    horizontalScroller, secondaryList, headerText);
        }
        // getResourceName turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
