/*
 * Wraps the inflated activity_change_password layout and finds each of its children once: the
 * header, toolbar, three password inputs for the current, new and confirming value, a progress bar
 * and the submit button. Instances come only from the static inflate methods, through the private
 * constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.R;

/**
 * Views of activity_change_password: the current, new and confirmation password fields.
 */
public final class ActivityChangePasswordBinding {
    public final LinearLayout root;
    public final View header;
    public final Toolbar toolbar;
    public final EditText currentPasswordInput;
    public final EditText newPasswordInput;
    public final EditText confirmPasswordInput;
    public final ProgressBar progressBar;
    public final AppCompatButton submitButton;

    private ActivityChangePasswordBinding(View rootView) {
        // Throws ClassCastException if the layout root is not a LinearLayout; child lookups are
        // not null-checked.
        root = (LinearLayout) rootView;
        header = rootView.findViewById(R.id.header);
        toolbar = rootView.findViewById(R.id.toolbar);
        currentPasswordInput = rootView.findViewById(R.id.currentPasswordInput);
        newPasswordInput = rootView.findViewById(R.id.newPasswordInput);
        confirmPasswordInput = rootView.findViewById(R.id.confirmPasswordInput);
        progressBar = rootView.findViewById(R.id.progressBar);
        submitButton = rootView.findViewById(R.id.submitButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches by hand afterwards, so a true attachToParent with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityChangePasswordBinding(root);
    }
}
