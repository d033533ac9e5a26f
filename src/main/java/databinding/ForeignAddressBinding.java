/*
 * Inflates activity_foreign_address and exposes its toolbar, toolbar title, content area, confirm
 * button and four address fields. The one-argument inflate delegates to the three-argument one.
 * That overload alone does the inflation and the optional attach before the constructor looks up
 * the children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.dorvoria.mobilewallet.R;

/**
 * Views of activity_foreign_address: a US address form.
 */
public final class ForeignAddressBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final LinearLayout contentLayout;
    public final Button buttonConfirm;
    public final EditText edittextFirstAddressLine;
    public final EditText edittextCity;
    public final EditText edittextState;
    public final EditText edittextZipCode;

    private ForeignAddressBinding(View rootView) {
        // The layout's root must be a LinearLayout; any other root type makes this cast throw
        // ClassCastException.
        root = (LinearLayout) rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        contentLayout = rootView.findViewById(R.id.content_layout);
        buttonConfirm = rootView.findViewById(R.id.button_confirm);
        edittextFirstAddressLine = rootView.findViewById(R.id.edittext_first_address_line);
        edittextCity = rootView.findViewById(R.id.edittext_city);
        edittextState = rootView.findViewById(R.id.edittext_state);
        edittextZipCode = rootView.findViewById(R.id.edittext_zip_code);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ForeignAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it. false leaves
     * attaching to the caller, as the one-argument overload does.
     */
    public static ForeignAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, even when a parent is given, so the parent only
        // supplies layout params. The explicit addView below does the attaching, which lets the
        // method keep the inflated root rather than receiving the parent back.
        View root = inflater.inflate(R.layout.activity_foreign_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ForeignAddressBinding(root);
    }
}
