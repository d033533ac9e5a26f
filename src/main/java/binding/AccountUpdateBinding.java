/*
 * Inflates the account_update layout and looks up its toolbar, two input fields and confirm button
 * once each, keeping them in final fields for the screen to read.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.R;

/**
 * Views of account_update: the concern type and description of a report, and its confirm button.
 */
public final class AccountUpdateBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final EditText concernType;
    public final EditText description;
    public final Button confirmButton;

    private AccountUpdateBinding(View rootView) {
        // Casts the inflated root, so a layout whose root element is not a LinearLayout fails here
        // with ClassCastException.
        root = (LinearLayout) rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        concernType = rootView.findViewById(R.id.concernType);
        description = rootView.findViewById(R.id.description);
        confirmButton = rootView.findViewById(R.id.confirmButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static AccountUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the returned view is the layout's own root and the parent
        // only supplies layout parameters. Attaching by hand needs a non-null parent when the flag
        // is true.
        View root = inflater.inflate(R.layout.account_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AccountUpdateBinding(root);
    }
}
