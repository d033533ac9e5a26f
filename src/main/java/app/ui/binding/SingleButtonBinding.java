/*
 * Binds the ColorIds.singleButton layout, a LinearLayout root with one button found under
 * ResourceIds.singleActionButton; inflate creates the tree, and bind resolves the button or
 * throws.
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

public final class SingleButtonBinding {
    public final Button actionButton;

    public final LinearLayout rootView;

    public SingleButtonBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button actionButton
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached root: no parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // An attachToParent of true needs a non-null parent, because addView is called on it.
        View view = inflater.inflate(ColorIds.singleButton, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SingleButtonBinding bind(@NonNull View rootView) {
        int id = ResourceIds.singleActionButton;
        Button actionButton = (Button) ViewFinder.findChildViewById(rootView, id);
        // With a single lookup there is no nesting; the check is inverted to throw early, and the
        // message always names ResourceIds.singleActionButton.
        if (actionButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new SingleButtonBinding((LinearLayout) rootView, actionButton);
    }
}
