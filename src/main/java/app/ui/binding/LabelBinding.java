/*
 * Wraps a LinearLayout-rooted layout with a single TextView. inflate inflates the layout, adds it
 * to parent only when attachToParent is true, and passes it to bind. bind returns a binding
 * holding both views or throws when the text view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;

public final class LabelBinding {
    public final TextView labelText;
    public final LinearLayout rootLayout;

    public LabelBinding(LinearLayout rootLayout, TextView labelText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }

    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater layoutInflater,
                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View view = layoutInflater.inflate(ColorIds.label, parent, false);
        // A non-null parent is required when attachToParent is true; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LabelBinding bind(@NonNull View view) {
        int id = ResourceIds.labelText;
        TextView labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (labelText != null) {
            return new LabelBinding((LinearLayout) view, labelText);
        }
        // Reached only when labelText is absent; the message names ResourceIds.labelText, resolved
        // to its resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
