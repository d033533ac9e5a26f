/*
 * Inflates or wraps the edit_form layout, whose root is a ConstraintLayout, and exposes ten
 * required children as final fields. These are an app bar and toolbar, a submit button, two text
 * inputs with one TextInputLayout, three LinearLayout containers and a status TextView. Both
 * inflate methods route into bind. bind resolves each ID in turn and throws NullPointerException
 * with the resource name of the first one that is missing. Only then does it build the instance
 * through the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

public final class EditFormBinding2 {

    public final ConstraintLayout root;
    public final AppBarLayout appBar;
    public final Button submitButton;
    /**
     * eligibilityInput holds the view found under ResourceIds.email_field, and idNoInput holds the
     * one found under password_field. bind defines this pairing, so check it before renaming
     * either side.
     */
    public final TextInputEditText eligibilityInput;
    public final TextInputEditText idNoInput;
    public final LinearLayout nameInputContainer;
    public final LinearLayout emailInputContainer;
    public final LinearLayout passwordInputContainer;
    /**
     * idNoLayout is the TextInputLayout found under email_input_layout.
     */
    public final TextInputLayout idNoLayout;
    public final TextView tvStatus;
    public final Toolbar toolbar;

    /**
     * The parameter btnSubmit is stored in the field submitButton. Values are kept exactly as
     * passed, with no null checks outside bind.
     */
    public EditFormBinding2(ConstraintLayout root, AppBarLayout appBar, Button btnSubmit,
                            TextInputEditText eligibilityInput, TextInputEditText idNoInput,
                            LinearLayout nameInputContainer, LinearLayout emailInputContainer,
                            LinearLayout passwordInputContainer, TextInputLayout idNoLayout,
                            TextView tvStatus, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.submitButton = btnSubmit;
        this.eligibilityInput = eligibilityInput;
        this.idNoInput = idNoInput;
        this.nameInputContainer = nameInputContainer;
        this.emailInputContainer = emailInputContainer;
        this.passwordInputContainer = passwordInputContainer;
        this.idNoLayout = idNoLayout;
        this.tvStatus = tvStatus;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Uses no parent, so the ConstraintLayout root gets no layout params from a parent and stays
     * detached until the caller adds it.
     */
    public static EditFormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never asked to attach. When attachToParent is true this method adds the root
     * itself, which needs a non-null parent, or addView throws NullPointerException.
     */
    public static EditFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.edit_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in this order: app bar, submit button, the two inputs, three containers, input
     * layout, status text, toolbar. Only the first missing view is reported, and a view counts as
     * missing when findOptionalView returns null.
     */
    public static EditFormBinding2 bind(View rootView) {
        int appBarId = ResourceIds.app_bar;
        AppBarLayout appBar = ViewFinder.findOptionalView(rootView, appBarId);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(appBarId));
        }

        int btnSubmitId = ResourceIds.btn_submit;
        Button btnSubmit = ViewFinder.findOptionalView(rootView, btnSubmitId);
        if (btnSubmit == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(btnSubmitId));
        }

        int emailFieldId = ResourceIds.email_field;
        TextInputEditText eligibilityInput = ViewFinder.findOptionalView(rootView, emailFieldId);
        if (eligibilityInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(emailFieldId));
        }

        int passwordFieldId = ResourceIds.password_field;
        TextInputEditText idNoInput = ViewFinder.findOptionalView(rootView, passwordFieldId);
        if (idNoInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(passwordFieldId));
        }

        int nameInputContainerId = ResourceIds.name_input_container;
        LinearLayout nameInputContainer = ViewFinder.findOptionalView(rootView, nameInputContainerId);
        if (nameInputContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(nameInputContainerId));
        }

        int emailInputContainerId = ResourceIds.email_input_container;
        LinearLayout emailInputContainer = ViewFinder.findOptionalView(rootView, emailInputContainerId);
        if (emailInputContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(emailInputContainerId));
        }

        int passwordInputContainerId = ResourceIds.password_input_container;
        LinearLayout passwordInputContainer = ViewFinder.findOptionalView(rootView, passwordInputContainerId);
        if (passwordInputContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(passwordInputContainerId));
        }

        int emailInputLayoutId = ResourceIds.email_input_layout;
        TextInputLayout idNoLayout = ViewFinder.findOptionalView(rootView, emailInputLayoutId);
        if (idNoLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(emailInputLayoutId));
        }

        int tvStatusId = ResourceIds.tv_status;
        TextView tvStatus = ViewFinder.findOptionalView(rootView, tvStatusId);
        if (tvStatus == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tvStatusId));
        }

        int toolbarId = ResourceIds.toolbar;
        Toolbar toolbar = ViewFinder.findOptionalView(rootView, toolbarId);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(toolbarId));
        }

        // The ConstraintLayout cast is the last step, so a root of another type raises
        // ClassCastException only after all ten children have been found.
        return new EditFormBinding2((ConstraintLayout) rootView, appBar, btnSubmit,
                eligibilityInput, idNoInput, nameInputContainer, emailInputContainer,
                passwordInputContainer, idNoLayout, tvStatus, toolbar);
    }
}
