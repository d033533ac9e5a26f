/*
 * Holds the list screen's root and its seven required child views, including a RecyclerView, a
 * toolbar and a back button. inflate creates the layout and passes it to bind, which resolves the
 * children by id in field order and throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

public final class ListScreenBinding4 {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final ImageButton backButton;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final Toolbar toolbar;

    public ListScreenBinding4(LinearLayout root, AppBarLayout appBar, ImageButton backButton, LinearLayout contentLayout, LinearLayout footerLayout, RecyclerView recyclerView, TextView titleView, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The root is neither looked up nor null-checked. It is cast to LinearLayout only in the
     * return, after every child lookup has succeeded, so a root of another type fails there with a
     * ClassCastException.
     */
    public static ListScreenBinding4 bind(View rootView) {
        ImageButton imageButton;
        LinearLayout linearLayout;
        LinearLayout linearLayout2;
        RecyclerView recyclerView;
        TextView textView;
        Toolbar toolbar;
        // i always holds the id of the last lookup, so a missing view is reported by name
        int i = ResourceIds.appBar;
        AppBarLayout appBarLayout2 = (AppBarLayout) ViewFinder.findChildViewById(rootView, i);
        // Example: if recyclerView is absent, the chain sets i to ResourceIds.recyclerView, gets
        // null, skips the titleView and toolbar lookups, and falls through to the throw.
        if (appBarLayout2 != null && (imageButton = (ImageButton) ViewFinder.findChildViewById(rootView, (i = ResourceIds.backButton))) != null && (linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.contentLayout))) != null && (linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.footerLayout))) != null && (recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.recyclerView))) != null && (textView = (TextView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.titleView))) != null && (toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, (i = ResourceIds.toolbar))) != null) {
            return new ListScreenBinding4((LinearLayout) rootView, appBarLayout2, imageButton, linearLayout, linearLayout2, recyclerView, textView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so no LayoutParams are built from the root's layout_ attributes and
     * nothing is attached.
     */
    public static ListScreenBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.list_screen_binding4, parent, false);
        // parent must be non-null when attachToParent is true. Attaching here rather than inside
        // inflate keeps the inflated root as the returned view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
