/*
 * Wraps the inflated activity_change_contact_details_verification layout. It finds each of these
 * once: the header, toolbar, title and message texts, the one-time-PIN and password inputs, the
 * resend text and the submit button. The two inflate methods lead to the private constructor,
 * which is the only way a binding is made.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.R;

/**
 * Views of activity_change_contact_details_verification: the one-time PIN and password that
 * confirm a new e-mail address or mobile number.
 */
public final class ActivityChangeContactDetailsVerificationBinding {
    public final LinearLayout root;
    public final View header;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView messageText;
    public final EditText otpInput;
    public final EditText passwordInput;
    public final TextView resendText;
    public final AppCompatButton submitButton;

    private ActivityChangeContactDetailsVerificationBinding(View rootView) {
        // Casting the root requires the layout to start with a LinearLayout. The child lookups are
        // unchecked, so a missing id yields a null field.
        root = (LinearLayout) rootView;
        header = rootView.findViewById(R.id.header);
        toolbar = rootView.findViewById(R.id.toolbar);
        titleText = rootView.findViewById(R.id.titleText);
        messageText = rootView.findViewById(R.id.messageText);
        otpInput = rootView.findViewById(R.id.otpInput);
        passwordInput = rootView.findViewById(R.id.passwordInput);
        resendText = rootView.findViewById(R.id.resendText);
        submitButton = rootView.findViewById(R.id.submitButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityChangeContactDetailsVerificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChangeContactDetailsVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, while the parent, if any,
        // supplies its layout parameters. The manual addView then needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_change_contact_details_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityChangeContactDetailsVerificationBinding(root);
    }
}
