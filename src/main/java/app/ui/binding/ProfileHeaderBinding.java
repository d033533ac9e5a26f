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

/**
 * Binds the ColorIds.profileHeader layout, with a LinearLayout root and an included layout bound
 * through FooterBinding.
 */
public final class ProfileHeaderBinding {
    public final Button backButton;

    public final EditText searchField;

    public final ImageView avatarImage;

    public final LinearLayout headerPanel;

    public final LinearLayout contentPanel;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView captionText;

    public final TextView footerText;

    public final FooterBinding included;

    public final RelativeLayout bottomPanel;

    public final LinearLayout rootView;

    public ProfileHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button backButton,
            @NonNull EditText searchField,
            @NonNull ImageView avatarImage,
            @NonNull LinearLayout headerPanel,
            @NonNull LinearLayout contentPanel,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView captionText,
            @NonNull TextView footerText,
            @NonNull FooterBinding included,
            @NonNull RelativeLayout bottomPanel
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchField = searchField;
        this.avatarImage = avatarImage;
        this.headerPanel = headerPanel;
        this.contentPanel = contentPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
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
        // Inflates detached so the parent only supplies layout parameters. Attaching is a separate
        // addView, which needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(ColorIds.profileHeader, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        // Several fields are found under generic ids rather than ids of their own name: backButton
        // under primaryButton, and the three texts under primaryText, secondaryText and
        // tertiaryText. EditFormBinding and SearchFormBinding look up the same ids, so changing
        // one of them affects those bindings too.
        int id = ResourceIds.primaryButton;
        Button backButton = (Button) ViewFinder.findChildViewById(rootView, id);
        if (backButton != null) {
            id = ResourceIds.searchField;
            EditText searchField = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (searchField != null) {
                id = ResourceIds.avatarImage;
                ImageView avatarImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
                if (avatarImage != null) {
                    id = ResourceIds.headerPanel;
                    LinearLayout headerPanel = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                    if (headerPanel != null) {
                        id = ResourceIds.contentPanel;
                        LinearLayout contentPanel = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                        if (contentPanel != null) {
                            id = ResourceIds.primaryText;
                            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = ResourceIds.secondaryText;
                                TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = ResourceIds.tertiaryText;
                                    TextView captionText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                    if (captionText != null) {
                                        id = ResourceIds.footerText;
                                        TextView footerText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            id = ResourceIds.toolbar;
                                            // The include is looked up by ResourceIds.toolbar. A
                                            // missing include is reported here; its inner views
                                            // are checked by FooterBinding.bind.
                                            View includedView = ViewFinder.findChildViewById(rootView, id);
                                            if (includedView != null) {
                                                FooterBinding included = FooterBinding.bind(includedView);
                                                // bottomPanel is checked only after the include is
                                                // bound, so a FooterBinding failure surfaces before
                                                // a missing bottomPanel.
                                                id = ResourceIds.bottomPanel;
                                                RelativeLayout bottomPanel = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                                                if (bottomPanel != null) {
                                                    // Throws ClassCastException if the root is not a
                                                    // LinearLayout.
                                                    return new ProfileHeaderBinding((LinearLayout) rootView, backButton, searchField, avatarImage, headerPanel, contentPanel, titleText, subtitleText, captionText, footerText, included, bottomPanel);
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
        // id still holds the id of the first null lookup, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
