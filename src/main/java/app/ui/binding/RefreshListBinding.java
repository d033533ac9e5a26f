/*
 * Inflates or wraps the refresh_list layout. It keeps its LinearLayout root, a loading container
 * and a content container, a ProgressBar, a RecyclerView, a SwipeRefreshLayout and a nested
 * IncludedBinding. bind first finds the five views, then finds the view under ResourceIds.toolbar
 * and hands it to IncludedBinding.bind. The nested binding is therefore built before the outer
 * constructor runs, and any failure inside it aborts the whole bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

public final class RefreshListBinding {

    public final LinearLayout root;
    public final LinearLayout loadingContainer;
    public final LinearLayout contentContainer;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the nested binding for the view found under ResourceIds.toolbar. The included views
     * are reached through this object, not through fields of this class.
     */
    public final IncludedBinding includedContent;

    /**
     * Stores each argument as given; bind is the path that checks for missing views.
     */
    public RefreshListBinding(LinearLayout root, LinearLayout loadingContainer,
                              LinearLayout contentContainer, ProgressBar progressBar,
                              RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
                              IncludedBinding includedContent) {
        this.root = root;
        this.loadingContainer = loadingContainer;
        this.contentContainer = contentContainer;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.includedContent = includedContent;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static RefreshListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false, then adds the root to parent when attachToParent is true.
     * A null parent combined with true therefore fails in addView.
     */
    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefreshListBinding bind(View rootView) {
        int loadingContainerId = ResourceIds.loading_container;
        LinearLayout loadingContainer = ViewFinder.findOptionalView(rootView, loadingContainerId);
        if (loadingContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(loadingContainerId));
        }

        // contentContainer is read from list_content_container.
        int contentContainerId = ResourceIds.list_content_container;
        LinearLayout contentContainer = ViewFinder.findOptionalView(rootView, contentContainerId);
        if (contentContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(contentContainerId));
        }

        int progressBarId = ResourceIds.progress_bar;
        ProgressBar progressBar = ViewFinder.findOptionalView(rootView, progressBarId);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(progressBarId));
        }

        int recyclerViewId = ResourceIds.recycler_view;
        RecyclerView recyclerView = ViewFinder.findOptionalView(rootView, recyclerViewId);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(recyclerViewId));
        }

        int swipeRefreshId = ResourceIds.swipe_refresh;
        SwipeRefreshLayout swipeRefresh = ViewFinder.findOptionalView(rootView, swipeRefreshId);
        if (swipeRefresh == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(swipeRefreshId));
        }

        // The included view is found under the toolbar ID and kept as a plain View. This check
        // only proves that some view exists there; what that view must contain is left to
        // IncludedBinding.bind.
        int includeId = ResourceIds.toolbar;
        View includeView = ViewFinder.findOptionalView(rootView, includeId);
        if (includeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(includeId));
        }

        // The included layout gets its own binding.
        IncludedBinding includedContent = IncludedBinding.bind(includeView);

        // The LinearLayout cast runs only after the nested binding has been built without error.
        return new RefreshListBinding((LinearLayout) rootView, loadingContainer,
                contentContainer, progressBar, recyclerView, swipeRefresh, includedContent);
    }
}
