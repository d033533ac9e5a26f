/*
 * Inflates referral_code_dialog and keeps its root, text input and cancel and submit buttons; both
 * inflate methods end in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvoria.mobilewallet.R;

/**
 * Views of referral_code_dialog: asks for a referral code.
 */
public final class ReferralCodeDialogBinding {
    public final LinearLayout root;
    public final EditText input;
    public final Button cancelButton;
    public final Button submitButton;

    /**
     * The three lookups are unchecked, so a missing ID yields a null field; only the LinearLayout
     * cast of the root can throw here.
     */
    private ReferralCodeDialogBinding(View rootView) {
        root = (LinearLayout) rootView;
        input = rootView.findViewById(R.id.input);
        cancelButton = rootView.findViewById(R.id.cancelButton);
        submitButton = rootView.findViewById(R.id.submitButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ReferralCodeDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReferralCodeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout root; attaching with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.referral_code_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ReferralCodeDialogBinding(root);
    }
}
