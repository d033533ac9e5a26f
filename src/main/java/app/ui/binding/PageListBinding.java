/*
 * Typed view holder for the page_list layout, rooted at a FrameLayout. inflate inflates
 * LayoutIds.page_list and passes the root to bind. bind resolves eight required children in
 * declaration order and either returns a binding with all of them or stops at the first absent one
 * with a NullPointerException that names its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class PageListBinding {
    public final FrameLayout root;

    public final RecyclerView pageList;

    public final TextView title;

    public final LinearLayout footer;

    public final ConstraintLayout container;

    public final RecyclerView gridList;

    public final HorizontalScrollView scroller;

    public final RecyclerView detailList;

    public final TextView status;

    public PageListBinding(FrameLayout root, RecyclerView pageList,
            TextView title, LinearLayout footer,
            ConstraintLayout container, RecyclerView gridList,
            HorizontalScrollView scroller, RecyclerView detailList,
            TextView status) {
        this.root = root;
        this.pageList = pageList;
        this.title = title;
        this.footer = footer;
        this.container = container;
        this.gridList = gridList;
        this.scroller = scroller;
        this.detailList = detailList;
        this.status = status;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The layout is not attached during inflation, so the returned View is the page_list root
     * itself; parent may be null only when attachToParent is false.
     */
    public static PageListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.page_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PageListBinding bind(View rootView) {
        int id;
        // Each step records its id before searching, so breaking out of this block leaves exactly
        // the failed id for the message built after it.
        missingId: {
            id = ResourceIds.page_list;
            RecyclerView pageList = ViewBindings.findChildViewById(rootView, id);
            if (pageList == null) {
                break missingId;
            }

            id = ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ResourceIds.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // From here ResourceIds.primary_list, horizontal_scroller, secondary_list and
            // header_text fill gridList, scroller, detailList and status, the same ids
            // HorizontalListBinding stores as primaryList, horizontalScroller, secondaryList and
            // headerText. Each search is limited to rootView's own tree, so the shared ids do not
            // clash across layouts.
            id = ResourceIds.primary_list;
            RecyclerView gridList = ViewBindings.findChildViewById(rootView, id);
            if (gridList == null) {
                break missingId;
            }

            id = ResourceIds.horizontal_scroller;
            HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
            if (scroller == null) {
                break missingId;
            }

            id = ResourceIds.secondary_list;
            RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
            if (detailList == null) {
                break missingId;
            }

            id = ResourceIds.header_text;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; rootView must be a FrameLayout or the
            // cast throws ClassCastException.
            return new PageListBinding((FrameLayout) rootView, pageList, title, footer, container,
                    gridList, scroller, detailList, status);
        }
        // Only reachable through a break, so id is the first of the eight ids with no matching
        // view under rootView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
