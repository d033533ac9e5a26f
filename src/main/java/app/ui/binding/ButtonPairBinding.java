/*
 * Binds a LinearLayout-rooted layout holding two Buttons, exposed as cancelButton and
 * continueButton. inflate builds the view tree and forwards its root to bind, which finds both
 * buttons, throws a NullPointerException naming the first missing one, and then wraps the results.
 */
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

public final class ButtonPairBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button continueButton;

    /**
     * Stores the arguments unchecked; both buttons share a type, so reversing their order in a
     * call is not caught by the compiler.
     */
    public ButtonPairBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
            @NonNull Button continueButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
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
        // Inflated unattached so the layout's own root is returned; attachToParent true then needs
        // a non-null parent for addView.
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPairBinding bind(@NonNull View rootView) {
        // cancelButton is found by firstPairButton and continueButton by secondPairButton.
        final int cancelButtonId = ResourceIds.firstPairButton;
        final int continueButtonId = ResourceIds.secondPairButton;

        final Button cancelButton = ViewFinder.findChildView(rootView, cancelButtonId);
        if (cancelButton == null) {
            final String missingId = rootView.getResources().getResourceName(cancelButtonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final Button continueButton = ViewFinder.findChildView(rootView, continueButtonId);
        if (continueButton == null) {
            final String missingId = rootView.getResources().getResourceName(continueButtonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The cast runs after both lookups, so a root that is not a LinearLayout fails with
        // ClassCastException only once both buttons were found.
        return new ButtonPairBinding((LinearLayout) rootView, cancelButton, continueButton);
    }
}
