/*
 * Binds the recycler_list layout. Its ConstraintLayout root holds an app bar, a toolbar, an action
 * button, four LinearLayout sections, a RecyclerView, a progress bar and an empty-state text. The
 * one-argument inflate calls the three-argument form with no parent. That form inflates from
 * ColorIds.recycler_list and passes the root to bind. bind finds ten children by ID in a fixed
 * order and stops with an exception at the first one missing. It then casts the root and builds
 * the instance by position.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class RecyclerListBinding {
    public final ConstraintLayout rootView;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    public final Button actionButton;

    public final LinearLayout sectionA;

    public final RecyclerView recyclerView;

    public final ProgressBar progressBar;

    public final TextView emptyText;

    public final LinearLayout sectionB;

    public final LinearLayout sectionC;

    public final LinearLayout sectionD;

    /**
     * The parameters are grouped differently from the fields, and bind passes its arguments by
     * position. The four LinearLayout parameters share one type, so swapping them in either place
     * compiles and quietly exchanges the sections.
     */
    public RecyclerListBinding(
            final ConstraintLayout rootView,
            final AppBarLayout appBar,
            final Button actionButton,
            final LinearLayout sectionA,
            final LinearLayout sectionB,
            final LinearLayout sectionC,
            final LinearLayout sectionD,
            final ProgressBar progressBar,
            final RecyclerView recyclerView,
            final TextView emptyText,
            final Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.sectionA = sectionA;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.sectionB = sectionB;
        this.sectionC = sectionC;
        this.sectionD = sectionD;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent and is not attached.
        // Passing attachToParent false keeps the three-argument form from calling addView on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflating against the parent with attachToRoot false gives the root the parent's layout
        // params. The explicit addView that follows needs a non-null parent whenever
        // attachToParent is true.
        final View rootView = inflater.inflate(ColorIds.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull final View rootView) {
        // Lookups run top to bottom and throw at the first null, so the message names only the
        // earliest missing ID. app_bar and toolbar are unprefixed IDs that ToolbarFormBinding4 and
        // ToolbarFormImageBinding also look up, each under its own root.
        final int appBarId = ResourceIds.app_bar;
        final AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, appBarId);
        if (appBar == null) {
            throw missingId(rootView, appBarId);
        }
        final int actionButtonId = ResourceIds.list_action_button;
        final Button actionButton = (Button) ViewFinder.findChildViewById(rootView, actionButtonId);
        if (actionButton == null) {
            throw missingId(rootView, actionButtonId);
        }
        final int sectionAId = ResourceIds.list_section_a;
        final LinearLayout sectionA = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionAId);
        if (sectionA == null) {
            throw missingId(rootView, sectionAId);
        }
        final int sectionBId = ResourceIds.list_section_b;
        final LinearLayout sectionB = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionBId);
        if (sectionB == null) {
            throw missingId(rootView, sectionBId);
        }
        // sectionC is the only section read from the shared content_section ID; the others use
        // list_section_ IDs. ToolbarFormBinding4 stores the same ID in sectionB, and
        // ToolbarFormImageBinding stores it in sectionE.
        final int sectionCId = ResourceIds.content_section;
        final LinearLayout sectionC = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionCId);
        if (sectionC == null) {
            throw missingId(rootView, sectionCId);
        }
        final int sectionDId = ResourceIds.list_section_d;
        final LinearLayout sectionD = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionDId);
        if (sectionD == null) {
            throw missingId(rootView, sectionDId);
        }
        final int progressBarId = ResourceIds.list_progress_bar;
        final ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, progressBarId);
        if (progressBar == null) {
            throw missingId(rootView, progressBarId);
        }
        final int recyclerViewId = ResourceIds.list_recycler_view;
        final RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, recyclerViewId);
        if (recyclerView == null) {
            throw missingId(rootView, recyclerViewId);
        }
        final int emptyTextId = ResourceIds.list_empty_text;
        final TextView emptyText = (TextView) ViewFinder.findChildViewById(rootView, emptyTextId);
        if (emptyText == null) {
            throw missingId(rootView, emptyTextId);
        }
        final int toolbarId = ResourceIds.toolbar;
        final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            throw missingId(rootView, toolbarId);
        }
        // The root is cast to ConstraintLayout only here, after all ten lookups. A root of another
        // type passes every lookup and then throws ClassCastException.
        return new RecyclerListBinding(
                (ConstraintLayout) rootView,
                appBar,
                actionButton,
                sectionA,
                sectionB,
                sectionC,
                sectionD,
                progressBar,
                recyclerView,
                emptyText,
                toolbar);
    }

    @NonNull
    private static NullPointerException missingId(
            @NonNull final View rootView,
            @IdRes final int missingId) {
        // Turns the int ID into its package:type/entry name so the message names the view. The
        // caller throws the result.
        final String missingName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
