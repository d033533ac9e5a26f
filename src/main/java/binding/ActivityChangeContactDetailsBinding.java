/*
 * Wraps the inflated activity_change_contact_details layout and looks up each child once. The
 * children are the header, toolbar and title, an e-mail group and a mobile group that each pair a
 * current-value text with a new-value input, and the submit button. Both inflate methods end in
 * the private constructor, so every binding wraps a freshly inflated root.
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
 * Views of activity_change_contact_details: the current and new e-mail address or mobile number.
 */
public final class ActivityChangeContactDetailsBinding {
    public final LinearLayout root;
    public final View header;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final LinearLayout emailLayout;
    public final TextView currentEmailText;
    public final EditText newEmailInput;
    public final LinearLayout mobileLayout;
    public final TextView currentMobileText;
    public final EditText newMobileInput;
    public final AppCompatButton submitButton;

    private ActivityChangeContactDetailsBinding(View rootView) {
        // The root must be a LinearLayout. The children are plain findViewById lookups with no
        // null check, so an id absent from the layout leaves that field null instead of failing
        // here.
        root = (LinearLayout) rootView;
        header = rootView.findViewById(R.id.header);
        toolbar = rootView.findViewById(R.id.toolbar);
        titleText = rootView.findViewById(R.id.titleText);
        emailLayout = rootView.findViewById(R.id.emailLayout);
        currentEmailText = rootView.findViewById(R.id.currentEmailText);
        newEmailInput = rootView.findViewById(R.id.newEmailInput);
        mobileLayout = rootView.findViewById(R.id.mobileLayout);
        currentMobileText = rootView.findViewById(R.id.currentMobileText);
        newMobileInput = rootView.findViewById(R.id.newMobileInput);
        submitButton = rootView.findViewById(R.id.submitButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityChangeContactDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChangeContactDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view afterwards, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_change_contact_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityChangeContactDetailsBinding(root);
    }
}
