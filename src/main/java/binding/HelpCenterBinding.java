/*
 * Inflates help_center and finds its app bar, toolbar, footer and the contact and
 * transaction-history buttons once each, holding them in final fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import com.dorvoria.mobilewallet.R;

/**
 * Views of help_center: the contact and transaction-history buttons.
 */
public final class HelpCenterBinding {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final LinearLayout footer;
    public final Button contactButton;
    public final Button transactionHistoryButton;

    private HelpCenterBinding(View rootView) {
        // Requires a LinearLayout root. The five child lookups are unchecked, so a missing id
        // gives a null field.
        root = (LinearLayout) rootView;
        appBar = rootView.findViewById(R.id.appBar);
        toolbar = rootView.findViewById(R.id.toolbar);
        footer = rootView.findViewById(R.id.footer);
        contactButton = rootView.findViewById(R.id.contactButton);
        transactionHistoryButton = rootView.findViewById(R.id.transactionHistoryButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static HelpCenterBinding inflate(LayoutInflater inflater) {
        // Same as inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static HelpCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false to inflate so the root comes back unattached, then adds it by hand when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.help_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new HelpCenterBinding(root);
    }
}
