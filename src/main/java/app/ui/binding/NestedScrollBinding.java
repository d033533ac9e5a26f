/*
 * Binds a layout built around a NestedScrollView, an action button and two icons to final fields.
 * Only the three-argument inflate overload exists here. It hands the inflated root to bind, which
 * resolves the five required children by id and throws a NullPointerException naming the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

public final class NestedScrollBinding {
    public final LinearLayoutCompat root;
    public final AppCompatButton actionButton;
    public final AppCompatImageView iconStart;
    public final AppCompatImageView iconEnd;
    public final LinearLayoutCompat contentContainer;
    public final NestedScrollView scrollView;

    public NestedScrollBinding(LinearLayoutCompat root, AppCompatButton actionButton, AppCompatImageView iconStart, AppCompatImageView iconEnd, LinearLayoutCompat contentContainer, NestedScrollView scrollView) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.contentContainer = contentContainer;
        this.scrollView = scrollView;
    }

    public LinearLayoutCompat getRoot() {
        return root;
    }

    /**
     * The chain starts from ResourceIds.scrollActionButton. The root itself is cast to
     * LinearLayoutCompat only when the result is built, so a wrong root type surfaces as a
     * ClassCastException after all children are found.
     */
    public static NestedScrollBinding bind(View rootView) {
        AppCompatImageView appCompatImageView;
        AppCompatImageView appCompatImageView2;
        LinearLayoutCompat linearLayoutCompat;
        NestedScrollView nestedScrollView;
        // i always holds the id of the last lookup, so a missing view is reported by name
        int i = ResourceIds.scrollActionButton;
        AppCompatButton appCompatButton2 = (AppCompatButton) ViewFinder.findChildViewById(rootView, i);
        // Example: if contentContainer is absent, i holds ResourceIds.contentContainer when the
        // chain stops, the scrollView lookup never runs, and that id's name goes into the
        // exception.
        if (appCompatButton2 != null && (appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.iconStart))) != null && (appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.iconEnd))) != null && (linearLayoutCompat = (LinearLayoutCompat) ViewFinder.findChildViewById(rootView, (i = ResourceIds.contentContainer))) != null && (nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.scrollView))) != null) {
            return new NestedScrollBinding((LinearLayoutCompat) rootView, appCompatButton2, appCompatImageView, appCompatImageView2, linearLayoutCompat, nestedScrollView);
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no single-argument overload, callers wanting a detached view pass null and false.
     * Passing null with true makes addView throw.
     */
    public static NestedScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.nestedScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
