/*
 * Binds the feed layout to five typed child views and its ConstraintLayout root. bind looks each
 * view up by resource ID in a fixed nested order. It builds an instance only when all five are
 * non-null; otherwise it throws a NullPointerException naming the first missing ID. inflate
 * creates LayoutIds.feed detached, optionally adds it to the parent, and passes the layout root to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class FeedBinding {
    public final LinearLayoutCompat contentLayout;
    public final RecyclerView recyclerViewInvest;
    public final SwipeRefreshLayout refreshLayout;
    public final ExtendedFloatingActionButton extendedFabInvest;
    public final AppCompatTextView suffix;
    public final ConstraintLayout root;

    /**
     * Assigns without null checks; the non-null guarantee comes only from bind, not from direct
     * callers.
     */
    public FeedBinding(ConstraintLayout root, ExtendedFloatingActionButton extendedFabInvest, LinearLayoutCompat contentLayout, RecyclerView recyclerViewInvest, SwipeRefreshLayout refreshLayout, AppCompatTextView suffix) {
        this.root = root;
        this.extendedFabInvest = extendedFabInvest;
        this.contentLayout = contentLayout;
        this.recyclerViewInvest = recyclerViewInvest;
        this.refreshLayout = refreshLayout;
        this.suffix = suffix;
    }

    /**
     * The constructor call depends on types lining up by position.
     */
    public static FeedBinding bind(View rootView) {
        // Lookup order decides which missing view gets reported. Example: with both actionButton
        // and prefixLayout absent, only actionButton is named, because the chain stops at its
        // null.
        int id = ResourceIds.actionButton;
        ExtendedFloatingActionButton extendedFabInvest = (ExtendedFloatingActionButton) ViewFinder.findChildView(rootView, id);
        if (extendedFabInvest != null) {
            id = ResourceIds.prefixLayout;
            LinearLayoutCompat contentLayout = (LinearLayoutCompat) ViewFinder.findChildView(rootView, id);
            if (contentLayout != null) {
                id = ResourceIds.feedList;
                RecyclerView recyclerViewInvest = (RecyclerView) ViewFinder.findChildView(rootView, id);
                if (recyclerViewInvest != null) {
                    id = ResourceIds.swipeRefresh;
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChildView(rootView, id);
                    if (refreshLayout != null) {
                        id = ResourceIds.suffixText;
                        AppCompatTextView suffix = (AppCompatTextView) ViewFinder.findChildView(rootView, id);
                        if (suffix != null) {
                            // The root is cast to ConstraintLayout only after all five lookups
                            // succeed; a root of any other type throws ClassCastException here.
                            return new FeedBinding((ConstraintLayout) rootView, extendedFabInvest, contentLayout, recyclerViewInvest, refreshLayout, suffix);
                        }
                    }
                }
            }
        }
        // id is the ID of the first view that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource's full package:type/entry name rather than a bare null
        // dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflation never attaches, so bind receives the layout root. When attachToParent is true,
     * parent must be non-null or addView throws.
     */
    public static FeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null when attachToParent is false; a non-null parent here only supplies
        // layout params to the inflated root.
        View root = inflater.inflate(LayoutIds.feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the ConstraintLayout that bind received.
     */
    public ConstraintLayout getRootView() {
        return root;
    }
}
