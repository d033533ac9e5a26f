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
 * ThreeLineItemBinding — view binding for the three-line item layout.
 */
public final class ThreeLineItemBinding {

    // Root view
    public final LinearLayout root;

    // Bound views
    public final TextView textViewOk;
    public final TextView textViewCheckTransactionHistory;
    public final TextView textViewMessage;

    /**
     * The parameter order is title, subtitle, detail, the reverse of the field order. All three
     * are TextView, so a swapped argument compiles without error.
     */
    public ThreeLineItemBinding(LinearLayout root,
                                  TextView title,
                                  TextView subtitle,
                                  TextView detail) {
        this.root = root;
        this.textViewOk = detail;
        this.textViewCheckTransactionHistory = subtitle;
        this.textViewMessage = title;
    }

    /** Returns the root view. */
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and never attaches. The caller adds getRoot() to a hierarchy.
     */
    public static ThreeLineItemBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflates the three-line item layout and binds all views by ID.
     *
     * @param inflater LayoutInflater from LayoutInflater.from(context)
     * @param parent Parent ViewGroup (may be null for standalone use)
     * @param attach Whether to attach the inflated layout to parent
     */
    public static ThreeLineItemBinding inflateAndAttach(LayoutInflater inflater,
                                                          ViewGroup parent,
                                                          boolean attach) {
        // Always inflated detached. attach true with a null parent throws NullPointerException at
        // addView.
        View view = inflater.inflate(ColorIds.three_line_item, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an already-inflated root view to this binding.
     * Use when the view has already been inflated (e.g., passed via onCreateView).
     */
    public static ThreeLineItemBinding bind(View root) {
        // Validate and extract views using ViewFinder

        int viewId = ResourceIds.three_line_title;
        // Checked in title, subtitle, detail order. Only the first absent ID is reported.
        TextView title = ViewFinder.findChildViewById(root, viewId);
        if (title == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.three_line_subtitle;
        TextView subtitle = ViewFinder.findChildViewById(root, viewId);
        if (subtitle == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.three_line_detail;
        TextView detail = ViewFinder.findChildViewById(root, viewId);
        if (detail == null) {
            throw missingId(root, viewId);
        }

        // Arguments follow the constructor's title, subtitle, detail order, not the field order.
        // The root must be a LinearLayout, or ClassCastException is thrown.
        return new ThreeLineItemBinding((LinearLayout) root,
                title,
                subtitle,
                detail);
    }

    private static NullPointerException missingId(View root, int viewId) {
        String resourceName = root.getResources().getResourceName(viewId);
        return new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
