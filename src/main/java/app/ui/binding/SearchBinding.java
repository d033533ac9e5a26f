/*
 * Binds the search screen layout under a LinearLayout root: an app bar, a toolbar, a text input
 * and its TextInputLayout, a search button, a result RecyclerView, a timestamp TextView and two
 * inner LinearLayouts. bind performs nine nested lookups and constructs an instance only when each
 * returns non-null. The first null ends the chain and is reported by name. inflate and
 * inflateAttached produce LayoutIds.search detached and pass its root to bind.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class SearchBinding {
    public final AppBarLayout appBar;
    public final Button searchButton;
    public final TextInputLayout searchInputLayout;
    public final TextInputEditText searchInput;
    public final LinearLayout mainLayout;
    public final LinearLayout bottomLayout;
    public final RecyclerView resultList;
    public final TextView timestampText;
    public final Toolbar toolbar;
    public final LinearLayout root;

    /**
     * root, mainLayout and bottomLayout all share the LinearLayout type, so swapping any two of
     * them compiles but assigns the wrong views. No null checks run here; only bind guarantees
     * non-null arguments.
     */
    public SearchBinding(LinearLayout root, AppBarLayout appBar, Button searchButton, TextInputEditText searchInput, LinearLayout mainLayout, LinearLayout bottomLayout, RecyclerView resultList, TextInputLayout searchInputLayout, TextView timestampText, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.searchButton = searchButton;
        this.searchInput = searchInput;
        this.mainLayout = mainLayout;
        this.bottomLayout = bottomLayout;
        this.resultList = resultList;
        this.searchInputLayout = searchInputLayout;
        this.timestampText = timestampText;
        this.toolbar = toolbar;
    }

    /**
     * The constructor call relies on types lining up by position, so keep it in step with parameter
     * order, not names.
     */
    public static SearchBinding bind(View root) {
        // Example: if appBar, searchButton and searchInput exist but mainLayout does not, the
        // chain exits with id equal to ResourceIds.mainLayout, and the message names that
        // resource.
        int id = ResourceIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildView(root, id);
        if (appBar != null) {
            id = ResourceIds.searchButton;
            Button searchButton = (Button) ViewFinder.findChildView(root, id);
            if (searchButton != null) {
                id = ResourceIds.searchInput;
                // searchInput is looked up before searchInputLayout, so when both are missing the
                // error names the input, not its layout.
                TextInputEditText searchInput = (TextInputEditText) ViewFinder.findChildView(root, id);
                if (searchInput != null) {
                    id = ResourceIds.mainLayout;
                    LinearLayout mainLayout = (LinearLayout) ViewFinder.findChildView(root, id);
                    if (mainLayout != null) {
                        id = ResourceIds.bottomLayout;
                        LinearLayout bottomLayout = (LinearLayout) ViewFinder.findChildView(root, id);
                        if (bottomLayout != null) {
                            id = ResourceIds.resultList;
                            RecyclerView resultList = (RecyclerView) ViewFinder.findChildView(root, id);
                            if (resultList != null) {
                                id = ResourceIds.searchInputLayout;
                                TextInputLayout searchInputLayout = (TextInputLayout) ViewFinder.findChildView(root, id);
                                if (searchInputLayout != null) {
                                    id = ResourceIds.timestampText;
                                    TextView timestampText = (TextView) ViewFinder.findChildView(root, id);
                                    if (timestampText != null) {
                                        id = ResourceIds.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewFinder.findChildView(root, id);
                                        if (toolbar != null) {
                                            // The root cast to LinearLayout runs last, so a root
                                            // of another type throws ClassCastException only after
                                            // all nine views were found.
                                            return new SearchBinding((LinearLayout) root, appBar, searchButton, searchInput, mainLayout, bottomLayout, resultList, searchInputLayout, timestampText, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the ID of the first view that came back null. Later views are not checked.
        String missingId = root.getResources().getResourceName(id);
        // The thrown NullPointerException carries the resource's full package:type/entry name. If
        // the ID is unknown, getResourceName throws Resources.NotFoundException first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SearchBinding inflate(LayoutInflater inflater) {
        // With a null parent, no layout params are inherited and no attachment happens.
        return inflateAttached(inflater, null, false);
    }

    /**
     * When attachToRoot is true, root must be non-null. The view is inflated detached and added
     * afterwards, so bind always gets the layout's own root.
     */
    public static SearchBinding inflateAttached(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.search, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the LinearLayout that bind received.
     */
    public LinearLayout getRootView() {
        return root;
    }
}
