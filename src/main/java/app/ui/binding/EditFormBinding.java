/*
 * Binds the ColorIds.editForm layout into final typed fields: a LinearLayout root with a save
 * button, an input field, a label and an included footer sub-layout. inflate passes the new tree
 * to bind. bind fetches the four children in a fixed order and throws at once, with the resource
 * name of the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class EditFormBinding {
    public final Button saveButton;

    public final EditText inputField;

    public final TextView labelText;

    /**
     * A nested binding built from the child found under ResourceIds.toolbar, not a view itself.
     */
    public final FooterBinding included;

    public final LinearLayout rootView;

    public EditFormBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button saveButton,
            @NonNull EditText inputField,
            @NonNull TextView labelText,
            @NonNull FooterBinding included
    ) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.inputField = inputField;
        this.labelText = labelText;
        this.included = included;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the caller must supply a parent, since addView is called on
        // it.
        View view = inflater.inflate(ColorIds.editForm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static EditFormBinding bind(@NonNull View rootView) {
        // saveButton is found under primaryButton, the same id ProfileHeaderBinding uses for
        // submitButton.
        int id = ResourceIds.primaryButton;
        Button saveButton = (Button) ViewFinder.findChildViewById(rootView, id);
        if (saveButton != null) {
            id = ResourceIds.inputField;
            EditText inputField = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (inputField != null) {
                id = ResourceIds.labelText;
                TextView labelText = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (labelText != null) {
                    id = ResourceIds.toolbar;
                    // Only this view goes through FooterBinding.bind; every other field is read
                    // from rootView directly.
                    View includedView = ViewFinder.findChildViewById(rootView, id);
                    if (includedView != null) {
                        FooterBinding included = FooterBinding.bind(includedView);
                        // Casting the root to LinearLayout throws ClassCastException if the
                        // layout's root is of another type.
                        return new EditFormBinding((LinearLayout) rootView, saveButton, inputField, labelText, included);
                    }
                }
            }
        }
        // When saveButton is missing, id is still ResourceIds.primaryButton, so the message names
        // that resource rather than saveButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
