/*
 * Inflates dialog_password and exposes its password field and its confirm and close buttons under
 * a LinearLayout root. The one-argument inflate passes no parent, and both paths finish in the
 * constructor's id lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.dorvoria.mobilewallet.R;

/**
 * Views of dialog_password: asks for the password.
 */
public final class PasswordDialogBinding {
    public final LinearLayout root;
    public final EditText edittextPassword;
    public final Button buttonConfirm;
    public final Button buttonClose;

    private PasswordDialogBinding(View rootView) {
        // Casts the root, so the layout must start with a LinearLayout. Each lookup yields null if
        // its id is absent.
        root = (LinearLayout) rootView;
        edittextPassword = rootView.findViewById(R.id.edittext_password);
        buttonConfirm = rootView.findViewById(R.id.button_confirm);
        buttonClose = rootView.findViewById(R.id.button_close);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static PasswordDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Keeps inflating and attaching separate, so the binding wraps the inflated root rather than
     * the parent. Attaching requires a non-null parent.
     */
    public static PasswordDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PasswordDialogBinding(root);
    }
}
