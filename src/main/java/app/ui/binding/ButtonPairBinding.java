package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binding for ColorIds.buttonPairLayout. The root must be a LinearLayout holding both buttons.
 */
public final class ButtonPairBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    /**
     * Both buttons have the same type, so passing them in the wrong order compiles but swaps the
     * fields.
     */
    public ButtonPairBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
            @NonNull Button secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = ColorIds.buttonPairLayout;
        // Inflated unattached. Adding to parent happens only on request, and then parent must be
        // non-null.
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPairBinding bind(@NonNull View rootView) {
        final int firstButtonId = ResourceIds.firstPairButton;
        final int secondButtonId = ResourceIds.secondPairButton;

        // The first button is checked before the second, so only the earlier missing ID is
        // reported.
        final Button firstButton = ViewFinder.findChildView(rootView, firstButtonId);
        if (firstButton == null) {
            final String missingId = rootView.getResources().getResourceName(firstButtonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final Button secondButton = ViewFinder.findChildView(rootView, secondButtonId);
        if (secondButton == null) {
            final String missingId = rootView.getResources().getResourceName(secondButtonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new ButtonPairBinding((LinearLayout) rootView, firstButton, secondButton);
    }
}
