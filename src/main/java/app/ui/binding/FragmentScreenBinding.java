/*
 * Wraps the fragment screen layout so callers reach its six child views through typed final fields
 * instead of repeated lookups. inflate and inflateAndAttach build the view tree from
 * ColorIds.fragment_screen and hand it to bind, which is also the entry point for a tree inflated
 * elsewhere. bind looks up each child by ID in a fixed order and stops at the first one not found,
 * so a binding it returns has every field set. Each binding only holds references into the one
 * tree it was built from; nothing is shared between instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import app.res.ColorIds;
import app.res.ResourceIds;
import com.google.android.material.appbar.AppBarLayout;
import views.ViewFinder;

/**
 * FragmentScreenBinding — view binding for the fragment screen layout.
 */
public final class FragmentScreenBinding {

    // Root view
    public final LinearLayoutCompat root;

    // Bound views
    public final AppBarLayout appBar;
    /**
     * Holds the view found under ResourceIds.screen_icon; the constructor receives it as icon.
     */
    public final AppCompatImageView showDialogLayout;
    public final FragmentContainerView fragmentContainer;
    public final AppCompatTextView title;
    public final Toolbar toolbar;
    public final LinearLayoutCompat content;

    /**
     * Stores the references as given without checks; bind is the path that guarantees none is
     * null.
     */
    public FragmentScreenBinding(LinearLayoutCompat root,
                                  AppBarLayout appBar,
                                  AppCompatImageView icon,
                                  FragmentContainerView fragmentContainer,
                                  AppCompatTextView title,
                                  Toolbar toolbar,
                                  LinearLayoutCompat content) {
        this.root = root;
        this.appBar = appBar;
        this.showDialogLayout = icon;
        this.fragmentContainer = fragmentContainer;
        this.title = title;
        this.toolbar = toolbar;
        this.content = content;
    }

    /** Returns the root view. */
    public LinearLayoutCompat getRoot() {
        return root;
    }

    public static FragmentScreenBinding inflate(LayoutInflater inflater) {
        // Passes no parent and no attach, so the root comes back detached and without layout
        // params derived from a parent.
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflates the fragment screen layout and binds all views by ID.
     *
     * @param inflater LayoutInflater from LayoutInflater.from(context)
     * @param parent Parent ViewGroup (may be null for standalone use)
     * @param attach Whether to attach the inflated layout to parent
     */
    public static FragmentScreenBinding inflateAndAttach(LayoutInflater inflater,
                                                          ViewGroup parent,
                                                          boolean attach) {
        // Passing parent lets the inflater build layout params for the root, while attachToRoot
        // stays false so attaching happens below only when asked; with attach true, parent must be
        // non-null or addView throws.
        View view = inflater.inflate(ColorIds.fragment_screen, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an already-inflated root view to this binding.
     * Use when the view has already been inflated (e.g., passed via onCreateView).
     */
    public static FragmentScreenBinding bind(View root) {
        // Validate and extract views using ViewFinder

        int viewId = ResourceIds.app_bar;
        // The first missing ID throws at once and later IDs are not checked; a layout lacking both
        // app_bar and toolbar reports only app_bar.
        AppBarLayout appBar = ViewFinder.findChildViewById(root, viewId);
        if (appBar == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.screen_icon;
        AppCompatImageView icon = ViewFinder.findChildViewById(root, viewId);
        if (icon == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.fragment_container;
        FragmentContainerView fragmentContainer = ViewFinder.findChildViewById(root, viewId);
        if (fragmentContainer == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.screen_title;
        AppCompatTextView title = ViewFinder.findChildViewById(root, viewId);
        if (title == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.toolbar;
        Toolbar toolbar = ViewFinder.findChildViewById(root, viewId);
        if (toolbar == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.screen_content;
        LinearLayoutCompat content = ViewFinder.findChildViewById(root, viewId);
        if (content == null) {
            throw missingId(root, viewId);
        }

        // The cast runs after all six lookups, so a root that is not a LinearLayoutCompat fails
        // with ClassCastException only once every child has been found.
        return new FragmentScreenBinding((LinearLayoutCompat) root,
                appBar,
                icon,
                fragmentContainer,
                title,
                toolbar,
                content);
    }

    private static NullPointerException missingId(View root, int viewId) {
        // Turns the numeric ID into its full resource name for the message, using the root's own
        // Resources.
        String resourceName = root.getResources().getResourceName(viewId);
        return new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
