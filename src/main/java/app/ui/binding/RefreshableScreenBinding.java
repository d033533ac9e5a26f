/*
 * Gives typed access to the seventeen views of the refreshable screen layout: the ConstraintLayout
 * root plus sixteen children, among them a swipe-refresh container, a progress bar, an action
 * button, six LinearLayout sections and five text labels. inflate delegates to inflateAndAttach,
 * which inflates ColorIds.refreshable_screen and passes the result to bind; bind can also be
 * called directly on a tree inflated elsewhere. bind resolves the children one ID at a time and
 * throws on the first one absent, so any binding it returns has all fields non-null. Several field
 * names differ from the IDs behind them, so the lookups in bind are the reference for which view
 * each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import com.google.android.material.appbar.AppBarLayout;
import views.ViewFinder;

/**
 * RefreshableScreenBinding — view binding for the refreshable screen layout.
 */
public final class RefreshableScreenBinding {

    // Root view
    public final ConstraintLayout root;

    // Bound views
    public final AppBarLayout appBar;
    public final Button actionButton;
    /**
     * Bound from ResourceIds.section_1; labelLayout, headerLayout, section3 and detailsLayout map
     * in turn to section_1 through section_4.
     */
    public final LinearLayout labelLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout section3;
    public final LinearLayout detailsLayout;
    public final LinearLayout statusPanel;
    public final LinearLayout section6;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView label1;
    /**
     * The four labels after label1 come from refresh_label_2 through refresh_label_5 in
     * declaration order, so their names do not follow the ID numbering.
     */
    public final TextView accountLabelView;
    public final TextView monthlyLimitView;
    public final TextView creditSummaryView;
    public final TextView accountLabelSummaryView;
    public final Toolbar toolbar;

    /**
     * Arguments are positional and many share a type, so swapping two LinearLayout or TextView
     * arguments compiles and silently misbinds; bind passes them in exactly this order.
     */
    public RefreshableScreenBinding(ConstraintLayout root,
                                      AppBarLayout appBar,
                                      Button actionButton,
                                      LinearLayout labelLayout,
                                      LinearLayout headerLayout,
                                      LinearLayout section3,
                                      LinearLayout detailsLayout,
                                      LinearLayout statusPanel,
                                      LinearLayout section6,
                                      ProgressBar progressBar,
                                      SwipeRefreshLayout swipeRefresh,
                                      TextView label1,
                                      TextView accountLabelView,
                                      TextView monthlyLimitView,
                                      TextView creditSummaryView,
                                      TextView accountLabelSummaryView,
                                      Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.labelLayout = labelLayout;
        this.headerLayout = headerLayout;
        this.section3 = section3;
        this.detailsLayout = detailsLayout;
        this.statusPanel = statusPanel;
        this.section6 = section6;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        this.label1 = label1;
        this.accountLabelView = accountLabelView;
        this.monthlyLimitView = monthlyLimitView;
        this.creditSummaryView = creditSummaryView;
        this.accountLabelSummaryView = accountLabelSummaryView;
        this.toolbar = toolbar;
    }

    /** Returns the root view. */
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RefreshableScreenBinding inflate(LayoutInflater inflater) {
        // Same as inflateAndAttach(inflater, null, false): the root is returned detached and
        // without parent-derived layout params.
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflates the refreshable screen layout and binds all views by ID.
     *
     * @param inflater LayoutInflater from LayoutInflater.from(context)
     * @param parent Parent ViewGroup (may be null for standalone use)
     * @param attach Whether to attach the inflated layout to parent
     */
    public static RefreshableScreenBinding inflateAndAttach(LayoutInflater inflater,
                                                              ViewGroup parent,
                                                              boolean attach) {
        // attachToRoot is always false here; the parent is passed only for layout params, and
        // addView below does the attaching, which needs a non-null parent when attach is true.
        View view = inflater.inflate(ColorIds.refreshable_screen, parent, false);
        if (attach) {
            parent.addView(view);
        }
        // Binding runs on the inflated view itself whether or not it was attached, so the returned
        // binding's root is this view, never the parent.
        return bind(view);
    }

    /**
     * Binds an already-inflated root view to this binding.
     * Use when the view has already been inflated (e.g., passed via onCreateView).
     */
    public static RefreshableScreenBinding bind(View root) {
        // Validate and extract views using ViewFinder

        int viewId = ResourceIds.app_bar;
        // Each lookup throws before the next runs, so only the first missing ID in this order is
        // reported.
        AppBarLayout appBar = ViewFinder.findChildViewById(root, viewId);
        if (appBar == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.refresh_action_button;
        Button actionButton = ViewFinder.findChildViewById(root, viewId);
        if (actionButton == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.section_1;
        LinearLayout labelLayout = ViewFinder.findChildViewById(root, viewId);
        if (labelLayout == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.section_2;
        LinearLayout headerLayout = ViewFinder.findChildViewById(root, viewId);
        if (headerLayout == null) {
            throw missingId(root, viewId);
        }

        // Only section_3 and section_6 keep field names that match their IDs.
        viewId = ResourceIds.section_3;
        LinearLayout section3 = ViewFinder.findChildViewById(root, viewId);
        if (section3 == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.section_4;
        LinearLayout detailsLayout = ViewFinder.findChildViewById(root, viewId);
        if (detailsLayout == null) {
            throw missingId(root, viewId);
        }

        // statusPanel is found through ResourceIds.status_panel, not a section_ ID. The same ID backs
        // ScanScreenBinding.statusPanel, so renaming it affects both bindings.
        viewId = ResourceIds.status_panel;
        LinearLayout statusPanel = ViewFinder.findChildViewById(root, viewId);
        if (statusPanel == null) {
            throw missingId(root, viewId);
        }

        // section_6 follows status_panel here; this binding looks up no section_5 ID.
        viewId = ResourceIds.section_6;
        LinearLayout section6 = ViewFinder.findChildViewById(root, viewId);
        if (section6 == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.refresh_progress_bar;
        ProgressBar progressBar = ViewFinder.findChildViewById(root, viewId);
        if (progressBar == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.swipe_refresh;
        // The SwipeRefreshLayout is required like every other view; a layout variant without it
        // fails at bind rather than on first use.
        SwipeRefreshLayout swipeRefresh = ViewFinder.findChildViewById(root, viewId);
        if (swipeRefresh == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.refresh_label_1;
        // label1 is the only label whose field name keeps the ID's number.
        TextView label1 = ViewFinder.findChildViewById(root, viewId);
        if (label1 == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.refresh_label_2;
        TextView accountLabelView = ViewFinder.findChildViewById(root, viewId);
        if (accountLabelView == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.refresh_label_3;
        TextView monthlyLimitView = ViewFinder.findChildViewById(root, viewId);
        if (monthlyLimitView == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.refresh_label_4;
        TextView creditSummaryView = ViewFinder.findChildViewById(root, viewId);
        if (creditSummaryView == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.refresh_label_5;
        TextView accountLabelSummaryView = ViewFinder.findChildViewById(root, viewId);
        if (accountLabelSummaryView == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.toolbar;
        Toolbar toolbar = ViewFinder.findChildViewById(root, viewId);
        if (toolbar == null) {
            throw missingId(root, viewId);
        }

        // The root cast runs last, after all sixteen child lookups succeed; a root that is not a
        // ConstraintLayout then fails with ClassCastException.
        return new RefreshableScreenBinding((ConstraintLayout) root,
                appBar,
                actionButton,
                labelLayout,
                headerLayout,
                section3,
                detailsLayout,
                statusPanel,
                section6,
                progressBar,
                swipeRefresh,
                label1,
                accountLabelView,
                monthlyLimitView,
                creditSummaryView,
                accountLabelSummaryView,
                toolbar);
    }

    private static NullPointerException missingId(View root, int viewId) {
        // getResourceName gives the package:type/entry form of the ID for the message, and throws
        // Resources.NotFoundException itself if the ID is not a known resource.
        String resourceName = root.getResources().getResourceName(viewId);
        return new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
