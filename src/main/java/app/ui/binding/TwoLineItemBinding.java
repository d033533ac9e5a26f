package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * TwoLineItemBinding — view binding for the two-line item layout.
 */
public final class TwoLineItemBinding {

    // Root view
    public final LinearLayout root;

    // Bound views
    public final TextView title;
    public final TextView subtitle;

    /**
     * To get a detached view, call inflateAndAttach with a null parent and false; this class has
     * no one-argument inflate.
     */
    public TwoLineItemBinding(LinearLayout root,
                                TextView title,
                                TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    /** Returns the root view. */
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates the two-line item layout and binds all views by ID.
     *
     * @param inflater LayoutInflater from LayoutInflater.from(context)
     * @param parent Parent ViewGroup (may be null for standalone use)
     * @param attach Whether to attach the inflated layout to parent
     */
    public static TwoLineItemBinding inflateAndAttach(LayoutInflater inflater,
                                                        ViewGroup parent,
                                                        boolean attach) {
        // Inflated detached, and attached only through addView below. A null parent with attach
        // true throws NullPointerException.
        View view = inflater.inflate(ColorIds.two_line_item, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an already-inflated root view to this binding.
     * Use when the view has already been inflated (e.g., passed via onCreateView).
     */
    public static TwoLineItemBinding bind(View root) {
        // Validate and extract views using ViewFinder

        int viewId = ResourceIds.two_line_title;
        // Title is checked before subtitle, so only the first absent ID is reported.
        TextView title = ViewFinder.findChildViewById(root, viewId);
        if (title == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.two_line_subtitle;
        TextView subtitle = ViewFinder.findChildViewById(root, viewId);
        if (subtitle == null) {
            throw missingId(root, viewId);
        }

        // The root must be a LinearLayout. Otherwise ClassCastException is thrown after both text
        // views were found.
        return new TwoLineItemBinding((LinearLayout) root,
                title,
                subtitle);
    }

    private static NullPointerException missingId(View root, int viewId) {
        String resourceName = root.getResources().getResourceName(viewId);
        return new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
