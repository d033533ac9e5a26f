/*
 * Inflates a layout holding a button and a text view, and wraps its root and those two children in
 * one object with public final fields. Callers either use inflate, which builds the view tree and
 * then hands its root to bind, or call bind on a tree that already exists. bind looks up each
 * child by id in a fixed order and refuses to build the object if any lookup comes back null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ButtonTextBinding2 {
    public final RelativeLayout root;

    public final Button button;

    public final TextView textView;

    public ButtonTextBinding2(RelativeLayout root, Button button, TextView textView) {
        this.root = root;
        this.button = button;
        this.textView = textView;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static ButtonTextBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is passed only so the inflater can create matching layout params; attaching
        // is done by the explicit addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(ColorIds.button_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonTextBinding2 bind(View rootView) {
        int id = ResourceIds.primary_button;
        Button button = ViewFinder.findRequiredView(rootView, id);
        if (button != null) {
            id = ResourceIds.message_text;
            TextView textView = ViewFinder.findRequiredView(rootView, id);
            if (textView != null) {
                return new ButtonTextBinding2((RelativeLayout) rootView, button, textView);
            }
        }
        // Reached on the first null lookup, when id still holds that view's id; for example, if
        // the button is found but message_text is not, the message names message_text.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
