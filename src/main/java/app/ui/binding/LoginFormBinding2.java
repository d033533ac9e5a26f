/*
 * Inflates the login_form2 layout and holds typed references to its app bar, toolbar, two text
 * inputs and submit button. Callers can inflate, which builds the view tree and then hands it to
 * bind, or call bind on a tree they already have. bind resolves each child by id and throws a
 * NullPointerException naming the first id it cannot find, so a binding that bind returns never
 * holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

/** View binding for layout/login_form2.xml: the generate-student-QR form. */
public final class LoginFormBinding2 {
    /**
     * The same object that bind received, cast to LinearLayout when the binding is built.
     */
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    /**
     * Filled from the email_input id, not from an id named after the alias.
     */
    public final TextInputEditText aliasInput;
    /**
     * Filled from the password_input id.
     */
    public final TextInputEditText partnerInstitutionInput;
    public final Button submitButton;

    private LoginFormBinding2(LinearLayout root, AppBarLayout appBar, Toolbar toolbar, TextInputEditText aliasInput, TextInputEditText partnerInstitutionInput, Button submitButton) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.aliasInput = aliasInput;
        this.partnerInstitutionInput = partnerInstitutionInput;
        this.submitButton = submitButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, so the root has no container to build its layout
     * params from.
     */
    public static LoginFormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater lets the parent supply layout params while attachment is done
     * by addView. With attachToParent true the parent must be non-null, because addView is called
     * on it directly.
     */
    public static LoginFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login_form2, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LoginFormBinding2 bind(View rootView) {
        // One variable holds the id of the current lookup, so each failure branch passes that same
        // value to missing.
        int id;
        id = R.id.app_bar;
        // findChildViewById searches the root's children, not the root itself. Its result is cast
        // to the declared type on assignment, so a view with this id but a different class throws
        // ClassCastException here instead of returning null.
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        // Checks run top to bottom and stop at the first null, so a tree missing both toolbar and
        // submit_button reports only toolbar.
        if (appBar == null) throw missing(rootView, id);
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) throw missing(rootView, id);
        id = R.id.email_input;
        TextInputEditText aliasInput = ViewBindings.findChildViewById(rootView, id);
        if (aliasInput == null) throw missing(rootView, id);
        id = R.id.password_input;
        TextInputEditText partnerInstitutionInput = ViewBindings.findChildViewById(rootView, id);
        if (partnerInstitutionInput == null) throw missing(rootView, id);
        id = R.id.submit_button;
        Button submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) throw missing(rootView, id);
        // Runs only after all five children are found; a root that is not a LinearLayout throws
        // ClassCastException at this cast.
        return new LoginFormBinding2((LinearLayout) rootView, appBar, toolbar, aliasInput, partnerInstitutionInput, submitButton);
    }

    /**
     * Returns the exception instead of throwing it, so each call site can write throw
     * missing(...). The message ends with the full resource name from the root's Resources, for
     * example "<package>:id/toolbar".
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
