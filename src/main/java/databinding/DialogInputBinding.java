/*
 * Binds the one-field input dialog: inflate builds dialog_input and hands it to bind, which finds
 * the text field and the confirm and cancel buttons. bind throws a NullPointerException naming the
 * first absent id, so a returned binding has all three views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/dialog_input.xml: a one-field input dialog. */
public final class DialogInputBinding {
    public final LinearLayout root;
    public final EditText inputText;
    public final Button confirmButton;
    public final Button cancelButton;

    private DialogInputBinding(LinearLayout root, EditText inputText, Button confirmButton, Button cancelButton) {
        this.root = root;
        this.inputText = inputText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DialogInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root its layout params, and attaching is done here
        // only when asked, so attachToParent true needs a parent.
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogInputBinding bind(View rootView) {
        // Updated before each lookup so missing() can name the failing id, e.g. id/confirm_button
        // if only that button is absent.
        int id;
        id = R.id.input_text;
        EditText inputText = ViewBindings.findChildViewById(rootView, id);
        if (inputText == null) throw missing(rootView, id);
        id = R.id.confirm_button;
        Button confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) throw missing(rootView, id);
        id = R.id.cancel_button;
        Button cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) throw missing(rootView, id);
        // Throws ClassCastException unless the root is a LinearLayout.
        return new DialogInputBinding((LinearLayout) rootView, inputText, confirmButton, cancelButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the package:type/entry form, so the message shows which layout id
        // was absent.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
