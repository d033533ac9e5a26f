package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binding for login form layout.
 */
public final class LoginFormBinding {
    public final ConstraintLayout root;
    public final Button submitButton;
    public final TextInputEditText sssNumberInput;
    public final TextInputEditText transactionNumberInput;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;

    public LoginFormBinding(ConstraintLayout root, Button submitButton, TextInputEditText sssNumberInput, TextInputEditText transactionNumberInput, TextInputLayout emailLayout, TextInputLayout passwordLayout) {
        this.root = root;
        this.submitButton = submitButton;
        this.sssNumberInput = sssNumberInput;
        this.transactionNumberInput = transactionNumberInput;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
    }

    public static LoginFormBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent,
                                           boolean attachToParent) {
        // Inflates detached and attaches by hand, so bind() always receives the layout root, which
        // it casts to ConstraintLayout.
        View view = inflater.inflate(ColorIds.login_form, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each TextInputEditText is checked before its TextInputLayout. If a layout lacks both an
     * input and its wrapper, the input id is reported. Only the first absent id is reported.
     */
    public static LoginFormBinding bind(View view) {
        int missingId;

        Button submitButton = (Button) ViewFinder.find(view, ResourceIds.submit_button);
        if (submitButton == null) {
            missingId = ResourceIds.submit_button;
        } else {
            // Uses login_email_input and login_password_input, which are separate ids from the
            // email_input and password_input read by AccountFormBinding.
            TextInputEditText sssNumberInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.login_email_input);
            if (sssNumberInput == null) {
                missingId = ResourceIds.login_email_input;
            } else {
                TextInputEditText transactionNumberInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.login_password_input);
                if (transactionNumberInput == null) {
                    missingId = ResourceIds.login_password_input;
                } else {
                    TextInputLayout emailLayout = (TextInputLayout) ViewFinder.find(view, ResourceIds.email_layout);
                    if (emailLayout == null) {
                        missingId = ResourceIds.email_layout;
                    } else {
                        TextInputLayout passwordLayout = (TextInputLayout) ViewFinder.find(view, ResourceIds.password_layout);
                        if (passwordLayout == null) {
                            missingId = ResourceIds.password_layout;
                        } else {
                            return new LoginFormBinding((ConstraintLayout) view, submitButton, sssNumberInput, transactionNumberInput, emailLayout, passwordLayout);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, and each such path sets missingId first.
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
