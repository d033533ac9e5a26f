/*
 * Inflates a list screen and binds its app bar, four linear sections, recycler view, swipe-refresh
 * container and toolbar into a holder with public final fields. inflate creates the view tree,
 * with an optional parent used for layout params, adds it to the parent only when asked, and then
 * delegates to bind. bind resolves each child by id in a fixed order and builds the holder only
 * when every lookup is non-null. Otherwise it throws an exception that names the first id that
 * failed, so callers never receive a holder with a null view from this path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class RecyclerListBinding2 {
    public final LinearLayout root;

    public final AppBarLayout appBar;

    /**
     * errorNotificationsLayout through mainLayout hold top_section, middle_section,
     * bottom_section and main_layout, in that order.
     */
    public final LinearLayout errorNotificationsLayout;

    public final LinearLayout noNotificationsLayout;

    public final LinearLayout bottomSection;

    public final LinearLayout mainLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public final Toolbar toolbar;

    /**
     * Stores the references exactly as given, with no null checks; only bind guarantees that every
     * field is non-null.
     */
    public RecyclerListBinding2(LinearLayout root, AppBarLayout appbar, LinearLayout errorNotificationsLayout,
                                LinearLayout noNotificationsLayout, LinearLayout bottomSection, LinearLayout mainLayout, RecyclerView recyclerView,
                                SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
        this.root = root;
        this.appBar = appbar;
        this.errorNotificationsLayout = errorNotificationsLayout;
        this.noNotificationsLayout = noNotificationsLayout;
        this.bottomSection = bottomSection;
        this.mainLayout = mainLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and false, so the root keeps no container layout params and stays
     * detached until the caller adds it.
     */
    public static RecyclerListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The parent only shapes the layout params here; the actual attach happens in the addView
        // call below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(ColorIds.recycler_list_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Eight lookups run in this order: app_bar, top_section, middle_section, bottom_section,
     * main_layout, recycler_view, swipe_refresh, toolbar. Each one is guarded by the success of
     * the one before it, and id is reassigned just before each lookup so that it names the view
     * that failed.
     */
    public static RecyclerListBinding2 bind(View rootView) {
        int id = ResourceIds.app_bar;
        AppBarLayout appbar = ViewFinder.findRequiredView(rootView, id);
        if (appbar != null) {
            id = ResourceIds.top_section;
            LinearLayout errorNotificationsLayout = ViewFinder.findRequiredView(rootView, id);
            if (errorNotificationsLayout != null) {
                id = ResourceIds.middle_section;
                LinearLayout noNotificationsLayout = ViewFinder.findRequiredView(rootView, id);
                if (noNotificationsLayout != null) {
                    id = ResourceIds.bottom_section;
                    LinearLayout bottomSection = ViewFinder.findRequiredView(rootView, id);
                    if (bottomSection != null) {
                        id = ResourceIds.main_layout;
                        LinearLayout mainLayout = ViewFinder.findRequiredView(rootView, id);
                        if (mainLayout != null) {
                            id = ResourceIds.recycler_view;
                            RecyclerView recyclerView = ViewFinder.findRequiredView(rootView, id);
                            if (recyclerView != null) {
                                id = ResourceIds.swipe_refresh;
                                SwipeRefreshLayout swipeRefresh = ViewFinder.findRequiredView(rootView, id);
                                if (swipeRefresh != null) {
                                    id = ResourceIds.toolbar;
                                    Toolbar toolbar = ViewFinder.findRequiredView(rootView, id);
                                    if (toolbar != null) {
                                        // The root itself is not looked up by id; it is cast to
                                        // LinearLayout, which throws a ClassCastException if the
                                        // inflated layout has a different root type.
                                        return new RecyclerListBinding2((LinearLayout) rootView, appbar, errorNotificationsLayout,
                                                noNotificationsLayout, bottomSection, mainLayout, recyclerView, swipeRefresh, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if swipe_refresh returns null, id equals swipe_refresh here, the toolbar
        // lookup is skipped, and the exception message carries the resource name of swipe_refresh.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
