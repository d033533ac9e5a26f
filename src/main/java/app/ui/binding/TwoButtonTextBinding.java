/*
 * Binds a LinearLayout root with two Buttons and a TextView. Either inflate overload produces the
 * tree and forwards its root to bind, which finds each child by ID, throws a NullPointerException
 * naming the first missing one, and returns the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class TwoButtonTextBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Looked up by firstOptionButton.
     */
    @NonNull
    public final Button closeButton;

    /**
     * Looked up by secondOptionButton.
     */
    @NonNull
    public final Button cardsButton;

    @NonNull
    public final TextView textView;

    /**
     * closeButton and cardsButton share a type, so swapping them in a call compiles and puts each
     * button in the other's field.
     */
    public TwoButtonTextBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
            @NonNull Button cardsButton, @NonNull TextView textView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.cardsButton = cardsButton;
        this.textView = textView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoButtonTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoButtonTextBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = ColorIds.twoButtonTextLayout;
        // attachToRoot is fixed at false so the returned view is the layout root; attachToParent
        // true needs a non-null parent.
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoButtonTextBinding bind(@NonNull View rootView) {
        final var closeButtonId = ResourceIds.firstOptionButton;
        final var cardsButtonId = ResourceIds.secondOptionButton;
        final var textViewId = ResourceIds.optionText;

        // The close button is checked first, so it is the one named if both buttons are missing.
        Button closeButton = ViewFinder.findChildView(rootView, closeButtonId);
        if (closeButton == null) {
            String missingId = rootView.getResources().getResourceName(closeButtonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        Button cardsButton = ViewFinder.findChildView(rootView, cardsButtonId);
        if (cardsButton == null) {
            String missingId = rootView.getResources().getResourceName(cardsButtonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        TextView textView = ViewFinder.findChildView(rootView, textViewId);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(textViewId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The cast runs after the three lookups; any root other than a LinearLayout throws
        // ClassCastException here.
        return new TwoButtonTextBinding((LinearLayout) rootView, closeButton, cardsButton, textView);
    }
}
