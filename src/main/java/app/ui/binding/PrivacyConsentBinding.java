/*
 * Inflates privacy_consent_p04 and exposes its root, top layout, toolbar, privacy text, consent
 * check box and continue button. Both inflate methods call bind, which can also wrap a view
 * inflated elsewhere; bind finds every child first and then rejects the whole result if one is
 * absent, so a binding it returns has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.dorvoria.mobilewallet.R;

/** View binding of layout/privacy_consent_p04 (PrivacyAndConsentDeclarationActivity). */
public final class PrivacyConsentBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView privacyTextView;
    @NonNull
    public final CheckBox consentCheckBox;
    @NonNull
    public final Button continueButton;

    private PrivacyConsentBinding(@NonNull LinearLayout root, @NonNull LinearLayout topLayout, @NonNull Toolbar toolbar, @NonNull TextView privacyTextView, @NonNull CheckBox consentCheckBox, @NonNull Button continueButton) {
        this.root = root;
        this.topLayout = topLayout;
        this.toolbar = toolbar;
        this.privacyTextView = privacyTextView;
        this.consentCheckBox = consentCheckBox;
        this.continueButton = continueButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PrivacyConsentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the root's layout_ attributes resolve against it, while false
        // keeps it unattached so root is the layout's own top view; attaching happens separately,
        // and a true flag with a null parent throws from addView.
        View root = inflater.inflate(R.layout.privacy_consent_p04, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyConsentBinding bind(@NonNull View rootView) {
        LinearLayout topLayout = rootView.findViewById(R.id.topLayout);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        TextView privacyTextView = rootView.findViewById(R.id.privacyTextView);
        CheckBox consentCheckBox = rootView.findViewById(R.id.consentCheckBox);
        Button continueButton = rootView.findViewById(R.id.continueButton);
        // The message does not say which of the five views is missing; if topLayout and toolbar
        // are both absent, the loop throws on topLayout first.
        for (View view : new View[] {topLayout, toolbar, privacyTextView, consentCheckBox, continueButton}) {
            if (view == null) {
                throw new NullPointerException("Missing required view in layout privacy_consent_p04");
            }
        }
        // The root is cast only here, so a root that is not a LinearLayout throws
        // ClassCastException after the child checks pass.
        return new PrivacyConsentBinding((LinearLayout) rootView, topLayout, toolbar, privacyTextView, consentCheckBox, continueButton);
    }
}
