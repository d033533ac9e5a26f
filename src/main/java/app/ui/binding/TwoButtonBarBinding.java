/*
 * Inflates or wraps the two_button_bar layout: a LinearLayout root with a positive Button and a
 * negative Button, found under positive_button and negative_button. Either inflate overload ends
 * in bind. bind throws NullPointerException naming the first missing button before any object is
 * built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

public final class TwoButtonBarBinding {

    public final LinearLayout root;
    public final Button positiveButton;
    public final Button negativeButton;

    public TwoButtonBarBinding(LinearLayout root, Button positiveButton, Button negativeButton) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and false, so the bar is created detached and without parent layout
     * params.
     */
    public static TwoButtonBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done here with addView when attachToParent is true, so a null parent in that
     * case throws NullPointerException.
     */
    public static TwoButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.two_button_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoButtonBarBinding bind(View rootView) {
        int positiveButtonId = ResourceIds.positive_button;
        Button positiveButton = ViewFinder.findOptionalView(rootView, positiveButtonId);
        if (positiveButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(positiveButtonId));
        }

        int negativeButtonId = ResourceIds.negative_button;
        Button negativeButton = ViewFinder.findOptionalView(rootView, negativeButtonId);
        if (negativeButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(negativeButtonId));
        }

        // The cast to LinearLayout comes after both button lookups succeed, so a wrong root type
        // is reported only when both buttons exist.
        return new TwoButtonBarBinding((LinearLayout) rootView, positiveButton, negativeButton);
    }
}
