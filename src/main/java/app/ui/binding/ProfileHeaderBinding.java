/*
 * Binds the ColorIds.profileHeader layout, a LinearLayout root, to a button, a code input, an
 * icon, two panels, four texts, an included footer and a bottom panel. inflate builds the tree,
 * and bind resolves each child by id in a fixed chain of eleven lookups. The binding is built only
 * when every lookup is present. A missing child stops the chain and throws with the resource name
 * of that id, so the children after it are never looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ProfileHeaderBinding {
    public final Button submitButton;

    public final EditText codeInput;

    public final ImageView helpIcon;

    public final LinearLayout verifiedLayout;

    public final LinearLayout codeLayout;

    public final TextView countdownText;

    public final TextView emailText;

    public final TextView noCodeText;

    public final TextView footerText;

    /**
     * A nested binding created by FooterBinding.bind from the view under ResourceIds.toolbar.
     */
    public final FooterBinding included;

    public final RelativeLayout bottomPanel;

    public final LinearLayout rootView;

    public ProfileHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button submitButton,
            @NonNull EditText codeInput,
            @NonNull ImageView helpIcon,
            @NonNull LinearLayout verifiedLayout,
            @NonNull LinearLayout codeLayout,
            @NonNull TextView countdownText,
            @NonNull TextView emailText,
            @NonNull TextView noCodeText,
            @NonNull TextView footerText,
            @NonNull FooterBinding included,
            @NonNull RelativeLayout bottomPanel
    ) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.codeInput = codeInput;
        this.helpIcon = helpIcon;
        this.verifiedLayout = verifiedLayout;
        this.codeLayout = codeLayout;
        this.countdownText = countdownText;
        this.emailText = emailText;
        this.noCodeText = noCodeText;
        this.footerText = footerText;
        this.included = included;
        this.bottomPanel = bottomPanel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; when attachToParent is true it must be non-null,
        // because addView is then called on it.
        View view = inflater.inflate(ColorIds.profileHeader, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        // Several fields are found under generic ids rather than ids of their own name: submitButton
        // under primaryButton, and the three texts under primaryText, secondaryText and
        // tertiaryText. EditFormBinding and SearchFormBinding look up the same ids, so changing
        // one of them affects those bindings too.
        int id = ResourceIds.primaryButton;
        Button submitButton = (Button) ViewFinder.findChildViewById(rootView, id);
        if (submitButton != null) {
            // codeInput is looked up under ResourceIds.searchField, the same id SearchFormBinding
            // reads its searchField from.
            id = ResourceIds.searchField;
            EditText codeInput = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (codeInput != null) {
                // helpIcon comes from ResourceIds.avatarImage, and the two LinearLayouts below
                // come from headerPanel and contentPanel.
                id = ResourceIds.avatarImage;
                ImageView helpIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
                if (helpIcon != null) {
                    id = ResourceIds.headerPanel;
                    LinearLayout verifiedLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                    if (verifiedLayout != null) {
                        id = ResourceIds.contentPanel;
                        LinearLayout codeLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                        if (codeLayout != null) {
                            id = ResourceIds.primaryText;
                            TextView countdownText = (TextView) ViewFinder.findChildViewById(rootView, id);
                            if (countdownText != null) {
                                id = ResourceIds.secondaryText;
                                TextView emailText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                if (emailText != null) {
                                    id = ResourceIds.tertiaryText;
                                    TextView noCodeText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                    if (noCodeText != null) {
                                        id = ResourceIds.footerText;
                                        TextView footerText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            id = ResourceIds.toolbar;
                                            // The included footer is matched by
                                            // ResourceIds.toolbar, and FooterBinding.bind runs
                                            // before bottomPanel is checked; a missing bottomPanel
                                            // therefore throws after the nested binding has
                                            // already been built.
                                            View includedView = ViewFinder.findChildViewById(rootView, id);
                                            if (includedView != null) {
                                                FooterBinding included = FooterBinding.bind(includedView);
                                                id = ResourceIds.bottomPanel;
                                                RelativeLayout bottomPanel = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                if (bottomPanel != null) {
                                                    // Arguments follow the constructor order, the root
                                                    // first and then submitButton through bottomPanel as
                                                    // resolved above; the root cast needs a
                                                    // LinearLayout.
                                                    return new ProfileHeaderBinding((LinearLayout) rootView, submitButton, codeInput, helpIcon, verifiedLayout, codeLayout, countdownText, emailText, noCodeText, footerText, included, bottomPanel);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if everything up to footerText resolves but no view has ResourceIds.toolbar, id
        // is that toolbar id and the message names it, even though the field is called included.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
