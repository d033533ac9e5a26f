/*
 * Binds the scrollable_list layout. inflate builds the view tree and gives its root to bind, which
 * finds each required child by id in a fixed order and hands them to the constructor to store in
 * public final fields. Several fields take their views from ids with other names: layout1 comes
 * from R.id.layout2, layout2 from R.id.layout3, reportButton from R.id.button1, and detailsList
 * from R.id.recyclerview1. The first id with no match stops bind and throws a NullPointerException
 * naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.dorvoria.mobilewallet.R;

/**
 * Binding para el layout `scrollable_list.xml`.
 */
public final class ScrollableListBinding {

    /**
     * The top-level view, cast to LinearLayout by bind; getRoot returns it.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Bound from R.id.appbar, the first id bind checks.
     */
    @NonNull public final AppBarLayout appbar;
    /**
     * Bound from R.id.button1.
     */
    @NonNull public final Button reportButton;
    /**
     * Bound from R.id.layout2, one number higher than the field name.
     */
    @NonNull public final LinearLayout layout1;
    /**
     * Bound from R.id.layout3, again offset by one from the field name.
     */
    @NonNull public final LinearLayout layout2;
    /**
     * Bound from R.id.nestedScrollView.
     */
    @NonNull public final NestedScrollView nestedScrollView;
    /**
     * Bound from R.id.recyclerview1.
     */
    @NonNull public final RecyclerView detailsList;
    /**
     * Bound from R.id.textview1.
     */
    @NonNull public final TextView disputeView;
    /**
     * Bound from R.id.textview2.
     */
    @NonNull public final TextView dateView;
    /**
     * Bound from R.id.textview3.
     */
    @NonNull public final TextView descriptionView;
    /**
     * Bound from R.id.textview4, the one text field whose name matches its id; the local in bind
     * is text4.
     */
    @NonNull public final TextView textview4;
    /**
     * Bound from R.id.toolbar, the last lookup bind makes.
     */
    @NonNull public final Toolbar toolbar;

    /**
     * Stores the views by position; layout1 and layout2 share a type, as do the four TextViews, so
     * a swapped argument compiles and lands in the wrong field.
     */
    public ScrollableListBinding(
            @NonNull LinearLayout root,
            @NonNull AppBarLayout appbar,
            @NonNull Button reportButton,
            @NonNull LinearLayout layout1,
            @NonNull LinearLayout layout2,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull RecyclerView detailsList,
            @NonNull TextView disputeView,
            @NonNull TextView dateView,
            @NonNull TextView descriptionView,
            @NonNull TextView textview4,
            @NonNull Toolbar toolbar
    ) {
        this.root = root;
        this.appbar = appbar;
        this.reportButton = reportButton;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.nestedScrollView = nestedScrollView;
        this.detailsList = detailsList;
        this.disputeView = disputeView;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
        this.textview4 = textview4;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * No parent and no attaching.
     */
    @NonNull
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToRoot) {
        // parent only supplies layout parameters, and the root is added by hand when attachToRoot
        // is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.scrollable_list, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollableListBinding bind(@NonNull View rootView) {
        // Each id is stored in i before its lookup, so when a lookup returns null, control falls
        // through every if to the throw with i naming the missing view.
        int i = R.id.appbar;
        // The explicit cast means a view of another class under this id throws a
        // ClassCastException, not a null.
        AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, i);
        if (appbar != null) {
            i = R.id.button1;
            Button reportButton = (Button) ViewBindings.findChildViewById(rootView, i);
            if (reportButton != null) {
                // The view under R.id.layout2 goes into the local and field named layout1.
                i = R.id.layout2;
                LinearLayout layout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (layout1 != null) {
                    // The view under R.id.layout3 goes into layout2.
                    i = R.id.layout3;
                    LinearLayout layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                    if (layout2 != null) {
                        i = R.id.nestedScrollView;
                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, i);
                        if (nestedScrollView != null) {
                            // The details RecyclerView lives under R.id.recyclerview1.
                            i = R.id.recyclerview1;
                            RecyclerView detailsList = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                            if (detailsList != null) {
                                // textview1, textview2 and textview3 fill disputeView, dateView
                                // and descriptionView in that order.
                                i = R.id.textview1;
                                TextView disputeView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (disputeView != null) {
                                    i = R.id.textview2;
                                    TextView dateView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (dateView != null) {
                                        i = R.id.textview3;
                                        TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (descriptionView != null) {
                                            // textview4 keeps its id's name as the field name.
                                            i = R.id.textview4;
                                            TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (text4 != null) {
                                                i = R.id.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, i);
                                                if (toolbar != null) {
                                                    // Reached only when all lookups succeeded; rootView
                                                    // is cast to LinearLayout, so a layout with another
                                                    // root type fails here.
                                                    return new ScrollableListBinding(
                                                            (LinearLayout) rootView,
                                                            appbar,
                                                            reportButton,
                                                            layout1,
                                                            layout2,
                                                            nestedScrollView,
                                                            detailsList,
                                                            disputeView,
                                                            dateView,
                                                            descriptionView,
                                                            text4,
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
        // i still holds the id whose lookup returned null; for example, a missing R.id.textview2
        // leaves i at that id, so the message names it.
        String resName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + resName);
    }
}
