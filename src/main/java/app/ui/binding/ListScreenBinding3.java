/*
 * Keeps typed references to the views of the list-screen layout. The inflate methods create the
 * view tree from LayoutIds.listScreen and pass it to bind, which fetches twelve children by ID in
 * a fixed order, casts each to its expected class, and constructs the binding only when every one
 * is present; the first absent ID ends the search with an exception naming it. Fields are final
 * and set once, and getRoot returns the root that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ListScreenBinding3 {
    public final LinearLayout rootLayout;
    public final AppBarLayout appBar;
    public final Button backButton;
    public final LinearLayout contentContainer;
    /**
     * The ID-to-field pairing is set in bind: listContainer fills errorMessageLayout,
     * headerContainer fills noTransactionsLayout and emptyContainer fills filterLayout, so go by
     * those IDs when looking for these views in the layout.
     */
    public final LinearLayout errorMessageLayout;
    public final LinearLayout noTransactionsLayout;
    public final LinearLayout detailsContainer;
    public final LinearLayout filterLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * listLabel1 fills filterDateText and listLabel2 fills label2.
     */
    public final TextView filterDateText;
    public final TextView label2;
    public final Toolbar toolbar;

    /**
     * Arguments are stored as given with no checks; non-null values come only from bind, and the
     * parameter, assignment and bind argument orders must stay in step with the field list.
     */
    public ListScreenBinding3(
            LinearLayout rootLayout,
            AppBarLayout appBar,
            Button backButton,
            LinearLayout contentContainer,
            LinearLayout errorMessageLayout,
            LinearLayout noTransactionsLayout,
            LinearLayout detailsContainer,
            LinearLayout filterLayout,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout,
            TextView filterDateText,
            TextView label2,
            Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.backButton = backButton;
        this.contentContainer = contentContainer;
        this.errorMessageLayout = errorMessageLayout;
        this.noTransactionsLayout = noTransactionsLayout;
        this.detailsContainer = detailsContainer;
        this.filterLayout = filterLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.filterDateText = filterDateText;
        this.label2 = label2;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * With no parent and no attachment, the root gets no parent-based LayoutParams and the caller
     * must place it.
     */
    public static ListScreenBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the inflated root, which the cast in bind relies
        // on; with attachToParent true, parent must be non-null for addView, and the tree is
        // already attached if bind then throws.
        View view = inflater.inflate(LayoutIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    // Looks up every child view; the first one missing is reported by its resource name.
    public static ListScreenBinding3 bind(View view) {
        // viewId is updated before each lookup so the throw names the one that failed; for
        // example, if recyclerView is absent, the seven lookups before it succeed, viewId stays
        // recyclerView, and swipeRefresh, the labels and the toolbar are never searched.
        int viewId = ResourceIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildView(view, viewId);
        if (appBar != null) {
            viewId = ResourceIds.backButton;
            Button backButton = (Button) ViewFinder.findChildView(view, viewId);
            if (backButton != null) {
                viewId = ResourceIds.contentContainer;
                LinearLayout contentContainer = (LinearLayout) ViewFinder.findChildView(view, viewId);
                if (contentContainer != null) {
                    viewId = ResourceIds.listContainer;
                    LinearLayout errorMessageLayout = (LinearLayout) ViewFinder.findChildView(view, viewId);
                    if (errorMessageLayout != null) {
                        viewId = ResourceIds.headerContainer;
                        LinearLayout noTransactionsLayout = (LinearLayout) ViewFinder.findChildView(view, viewId);
                        if (noTransactionsLayout != null) {
                            viewId = ResourceIds.detailsContainer;
                            LinearLayout detailsContainer = (LinearLayout) ViewFinder.findChildView(view, viewId);
                            if (detailsContainer != null) {
                                viewId = ResourceIds.emptyContainer;
                                LinearLayout filterLayout = (LinearLayout) ViewFinder.findChildView(view, viewId);
                                if (filterLayout != null) {
                                    viewId = ResourceIds.recyclerView;
                                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view, viewId);
                                    if (recyclerView != null) {
                                        viewId = ResourceIds.swipeRefresh;
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findChildView(view, viewId);
                                        if (swipeRefreshLayout != null) {
                                            viewId = ResourceIds.listLabel1;
                                            TextView filterDateText = (TextView) ViewFinder.findChildView(view, viewId);
                                            if (filterDateText != null) {
                                                viewId = ResourceIds.listLabel2;
                                                TextView label2 = (TextView) ViewFinder.findChildView(view, viewId);
                                                if (label2 != null) {
                                                    viewId = ResourceIds.toolbar;
                                                    Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view, viewId);
                                                    if (toolbar != null) {
                                                        // The root is cast to LinearLayout rather than
                                                        // looked up, so a tree with another root type fails
                                                        // here with ClassCastException.
                                                        return new ListScreenBinding3(
                                                                (LinearLayout) view,
                                                                appBar,
                                                                backButton,
                                                                contentContainer,
                                                                errorMessageLayout,
                                                                noTransactionsLayout,
                                                                detailsContainer,
                                                                filterLayout,
                                                                recyclerView,
                                                                swipeRefreshLayout,
                                                                filterDateText,
                                                                label2,
                                                                toolbar);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, because full success returns above; the message
        // carries the resource name of the failed ID.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
