/*
 * Inflates action_panel and holds its message, its button and its included panel for the caller.
 * Both inflate overloads end in the private constructor, which looks each view up once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

/**
 * Views of action_panel: a message and one action button under a toolbar.
 */
public final class ActionPanelBinding {
    public final LinearLayout root;
    public final TextView messageText;
    public final Button actionButton;
    public final IncludedBinding includedPanel;

    private ActionPanelBinding(View rootView) {
        root = (LinearLayout) rootView;
        messageText = rootView.findViewById(R.id.messageText);
        actionButton = rootView.findViewById(R.id.actionButton);
        includedPanel = IncludedBinding.bind(rootView.findViewById(R.id.includedPanel));
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActionPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout params.
        // Attaching happens next, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.action_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActionPanelBinding(root);
    }
}
