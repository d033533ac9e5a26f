package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binding for the list with actions layout; the toolbar is an included layout.
 */
public final class ListWithActionsBinding {
    public final LinearLayout root;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final RecyclerView recyclerView;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    /**
     * Holds a binding for the included layout rather than a single view.
     */
    public final FooterBinding toolbarInclude;

    public ListWithActionsBinding(LinearLayout root, Button primaryButton, Button secondaryButton, RecyclerView recyclerView, LinearLayout leftPanel, LinearLayout rightPanel, FooterBinding toolbarInclude) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.recyclerView = recyclerView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.toolbarInclude = toolbarInclude;
    }

    public static ListWithActionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListWithActionsBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // Same detached inflation as the other bindings, so bind() receives the LinearLayout root.
        View view = inflater.inflate(ColorIds.list_with_actions, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks the primary and secondary buttons, the recycler view, the left panel and then the
     * toolbar include, stopping at the first one missing.
     */
    public static ListWithActionsBinding bind(View view) {
        int missingId;

        Button primaryButton = (Button) ViewFinder.find(view, ResourceIds.primary_button);
        if (primaryButton == null) {
            missingId = ResourceIds.primary_button;
        } else {
            Button secondaryButton = (Button) ViewFinder.find(view, ResourceIds.secondary_button);
            if (secondaryButton == null) {
                missingId = ResourceIds.secondary_button;
            } else {
                RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, ResourceIds.list_recycler_view);
                if (recyclerView == null) {
                    missingId = ResourceIds.list_recycler_view;
                } else {
                    LinearLayout leftPanel = (LinearLayout) ViewFinder.find(view, ResourceIds.left_panel);
                    if (leftPanel == null) {
                        missingId = ResourceIds.left_panel;
                    } else {
                        // The root is cast before the toolbar lookup. A view that is not a
                        // LinearLayout fails here with ClassCastException even when the toolbar is
                        // present.
                        LinearLayout root = (LinearLayout) view;
                        // Looked up as a plain View, so no type is enforced at this point. The
                        // included root is handed to FooterBinding.bind below, and anything that
                        // call throws propagates without reaching the missing-id message.
                        View toolbar = ViewFinder.find(view, ResourceIds.toolbar);
                        if (toolbar == null) {
                            missingId = ResourceIds.toolbar;
                        } else {
                            FooterBinding toolbarInclude = FooterBinding.bind(toolbar);
                            // rightPanel receives the root itself, so root and rightPanel are the
                            // same object.
                            return new ListWithActionsBinding(root, primaryButton, secondaryButton, recyclerView, leftPanel, root, toolbarInclude);
                        }
                    }
                }
            }
        }
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
