/*
 * Binds a ConstraintLayout root holding a single TextView. Only the three-argument inflate exists:
 * it inflates unattached, optionally adds the root to parent, and delegates to bind, which throws
 * a NullPointerException naming the view's ID if it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ColorIds;
import views.ViewFinder;

public final class ConstraintTextBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    public ConstraintTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = ColorIds.constraintTextLayout;
        // attachToRoot stays false so the layout root is returned; attachToParent true needs a
        // non-null parent, since addView is called on it.
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintTextBinding bind(@NonNull View rootView) {
        final var textViewId = app.res.ResourceIds.constraintText;

        TextView textView = ViewFinder.findChildView(rootView, textViewId);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(textViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast follows the lookup, so a root that is not a ConstraintLayout fails here with
        // ClassCastException.
        return new ConstraintTextBinding((ConstraintLayout) rootView, textView);
    }
}
