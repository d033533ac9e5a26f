/*
 * Binds a ConstraintLayout root that holds three TextViews and a Button. The sole inflate overload
 * inflates unattached, optionally adds the root to parent, and delegates to bind. bind resolves
 * the four children in field order, throws a NullPointerException naming the first missing ID, and
 * then builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ThreeTextBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView thirdText;

    /**
     * The three TextView parameters are interchangeable to the compiler, so the Button's position
     * between secondText and thirdText is the only order the types enforce.
     */
    public ThreeTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull Button button, @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.button = button;
        this.thirdText = thirdText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = ColorIds.threeTextLayout;
        // attachToRoot stays false so the layout root is returned; attachToParent true requires a
        // non-null parent for addView.
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreeTextBinding bind(@NonNull View rootView) {
        // IDs map one to one to firstItemText, secondItemText, itemButton and thirdItemText, in
        // the constructor's argument order.
        final var firstTextId = ResourceIds.firstItemText;
        final var secondTextId = ResourceIds.secondItemText;
        final var buttonId = ResourceIds.itemButton;
        final var thirdTextId = ResourceIds.thirdItemText;

        // Lookups follow the constructor's order, so with several views missing the error names
        // the earliest of first text, second text, button, third text.
        TextView firstText = ViewFinder.findChildView(rootView, firstTextId);
        if (firstText == null) {
            String missingId = rootView.getResources().getResourceName(firstTextId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView secondText = ViewFinder.findChildView(rootView, secondTextId);
        if (secondText == null) {
            String missingId = rootView.getResources().getResourceName(secondTextId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        Button button = ViewFinder.findChildView(rootView, buttonId);
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(buttonId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView thirdText = ViewFinder.findChildView(rootView, thirdTextId);
        if (thirdText == null) {
            String missingId = rootView.getResources().getResourceName(thirdTextId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast comes last; a root that is not a ConstraintLayout fails here only after all
        // four views were found.
        return new ThreeTextBinding((ConstraintLayout) rootView, firstText, secondText, button,
                thirdText);
    }
}
