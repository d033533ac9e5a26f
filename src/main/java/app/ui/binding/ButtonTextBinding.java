/*
 * Binds a LinearLayout root holding one Button and one TextView. Either inflate overload produces
 * the root and delegates to bind, which looks up both children, throws a NullPointerException
 * naming the first absent one, and returns a holder of final fields.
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

public final class ButtonTextBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView textView;

    public ButtonTextBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.textView = textView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = ColorIds.buttonTextLayout;
        // attachToRoot is always false so the layout's root, not parent, is returned; when
        // attachToParent is true, parent must be non-null for addView.
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonTextBinding bind(@NonNull View rootView) {
        // The TextView uses ResourceIds.messageText, the same constant read by
        // AppCompatFormBinding and ClearFocusFormBinding, so renaming or removing it affects them
        // too.
        final var buttonId = ResourceIds.singleButton;
        final var textViewId = ResourceIds.messageText;

        Button button = ViewFinder.findChildView(rootView, buttonId);
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(buttonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        TextView textView = ViewFinder.findChildView(rootView, textViewId);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(textViewId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The cast to LinearLayout comes after both lookups; any other root type throws
        // ClassCastException here.
        return new ButtonTextBinding((LinearLayout) rootView, button, textView);
    }
}
