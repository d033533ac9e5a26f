/*
 * Binds profile_screen, a password prompt with app bar, toolbar, text field and two buttons.
 * inflate hands the new root to bind, which checks the five children one at a time and throws
 * naming the first one missing, so a binding it returns never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;
import com.google.android.material.appbar.AppBarLayout;

/** View binding for layout/profile_screen.xml: the password prompt. */
public final class ProfileScreenBinding {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final EditText editText;
    public final Button cancelButton;
    public final Button submitButton;

    private ProfileScreenBinding(LinearLayout root, AppBarLayout appBar, Toolbar toolbar, EditText editText, Button cancelButton, Button submitButton) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.editText = editText;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_screen, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ProfileScreenBinding bind(View rootView) {
        // id is reassigned before each lookup so that missing receives the ID that just failed;
        // with app_bar present and toolbar absent, the message names toolbar.
        int id;
        id = R.id.app_bar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) throw missing(rootView, id);
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) throw missing(rootView, id);
        id = R.id.edit_text;
        EditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText == null) throw missing(rootView, id);
        // button1 is held as cancelButton and button2 as submitButton; the field names, not the
        // IDs, carry each button's role.
        id = R.id.button1;
        Button cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) throw missing(rootView, id);
        id = R.id.button2;
        Button submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) throw missing(rootView, id);
        // The root is cast only after all children are found, so a root that is not a LinearLayout
        // throws ClassCastException rather than a missing-view error.
        return new ProfileScreenBinding((LinearLayout) rootView, appBar, toolbar, editText, cancelButton, submitButton);
    }

    /**
     * Builds but does not throw the exception, so each caller writes throw missing(...) and the
     * compiler sees that branch end.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
