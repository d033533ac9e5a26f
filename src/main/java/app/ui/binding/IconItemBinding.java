package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * IconItemBinding — view binding for the icon item layout.
 */
public final class IconItemBinding {

    // Root view
    public final LinearLayout root;

    // Bound views
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView detail;

    /**
     * Parameter order matches the field order. To get a detached view, call inflateAndAttach with
     * a null parent and false.
     */
    public IconItemBinding(LinearLayout root,
                             ImageView icon,
                             TextView title,
                             TextView subtitle,
                             TextView detail) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
    }

    /** Returns the root view. */
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates the icon item layout and binds all views by ID.
     *
     * @param inflater LayoutInflater from LayoutInflater.from(context)
     * @param parent Parent ViewGroup (may be null for standalone use)
     * @param attach Whether to attach the inflated layout to parent
     */
    public static IconItemBinding inflateAndAttach(LayoutInflater inflater,
                                                     ViewGroup parent,
                                                     boolean attach) {
        // Always inflated detached. attach true with a null parent throws NullPointerException at
        // addView.
        View view = inflater.inflate(ColorIds.icon_item, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an already-inflated root view to this binding.
     * Use when the view has already been inflated (e.g., passed via onCreateView).
     */
    public static IconItemBinding bind(View root) {
        // Validate and extract views using ViewFinder

        int viewId = ResourceIds.item_icon;
        // The icon is checked first, then the three text views. The exception names only the first
        // absent ID.
        ImageView icon = ViewFinder.findChildViewById(root, viewId);
        if (icon == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.item_title;
        TextView title = ViewFinder.findChildViewById(root, viewId);
        if (title == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.item_subtitle;
        TextView subtitle = ViewFinder.findChildViewById(root, viewId);
        if (subtitle == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.item_detail;
        TextView detail = ViewFinder.findChildViewById(root, viewId);
        if (detail == null) {
            throw missingId(root, viewId);
        }

        // The root must be a LinearLayout. The cast runs after all four lookups, so an absent
        // child is reported first.
        return new IconItemBinding((LinearLayout) root,
                icon,
                title,
                subtitle,
                detail);
    }

    private static NullPointerException missingId(View root, int viewId) {
        // An ID unknown to the resources makes getResourceName throw Resources.NotFoundException
        // instead.
        String resourceName = root.getResources().getResourceName(viewId);
        return new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
