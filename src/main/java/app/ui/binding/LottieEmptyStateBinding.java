package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binding for Lottie empty state layout.
 */
public final class LottieEmptyStateBinding {
    /**
     * root and backgroundLayout refer to the same view once built through bind().
     */
    public final RelativeLayout root;
    public final Button button;
    public final ImageView iconImage;
    public final LinearLayout contentPanel;
    public final RelativeLayout backgroundLayout;
    public final LottieAnimationView animationView;
    public final TextView descriptionText;
    public final TextView titleText;
    public final TextView footerText;
    public final View divider;

    public LottieEmptyStateBinding(RelativeLayout root, Button button, ImageView iconImage, LinearLayout contentPanel, RelativeLayout backgroundLayout, LottieAnimationView animationView, TextView descriptionText, TextView titleText, TextView footerText, View divider) {
        this.root = root;
        this.button = button;
        this.iconImage = iconImage;
        this.contentPanel = contentPanel;
        this.backgroundLayout = backgroundLayout;
        this.animationView = animationView;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.footerText = footerText;
        this.divider = divider;
    }

    public static LottieEmptyStateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true.
     */
    public static LottieEmptyStateBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflated without attaching, so bind() receives the RelativeLayout root instead of the
        // parent.
        View view = inflater.inflate(ColorIds.lottie_empty_state, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks run in this order: button, icon, content panel, animation, description, title, footer
     * text, divider. The first absent id is reported and the rest are skipped.
     */
    public static LottieEmptyStateBinding bind(View view) {
        int missingId;

        Button button = (Button) ViewFinder.find(view, ResourceIds.empty_state_button);
        if (button == null) {
            missingId = ResourceIds.empty_state_button;
        } else {
            ImageView iconImage = (ImageView) ViewFinder.find(view, ResourceIds.empty_image);
            if (iconImage == null) {
                missingId = ResourceIds.empty_image;
            } else {
                LinearLayout contentPanel = (LinearLayout) ViewFinder.find(view, ResourceIds.content_panel);
                if (contentPanel == null) {
                    missingId = ResourceIds.content_panel;
                } else {
                    // The backgroundLayout is the root view itself, so it has no lookup or null
                    // check and can never be reported missing. The cast throws ClassCastException
                    // if the view is not a RelativeLayout.
                    RelativeLayout backgroundLayout = (RelativeLayout) view;
                    LottieAnimationView animationView = (LottieAnimationView) ViewFinder.find(view, ResourceIds.animation_view);
                    if (animationView == null) {
                        missingId = ResourceIds.animation_view;
                    } else {
                        TextView descriptionText = (TextView) ViewFinder.find(view, ResourceIds.empty_title_text);
                        if (descriptionText == null) {
                            missingId = ResourceIds.empty_title_text;
                        } else {
                            // titleText is read from headline_text, the same id
                            // AccountFormBinding uses for its title.
                            TextView titleText = (TextView) ViewFinder.find(view, ResourceIds.headline_text);
                            if (titleText == null) {
                                missingId = ResourceIds.headline_text;
                            } else {
                                TextView footerText = (TextView) ViewFinder.find(view, ResourceIds.action_text);
                                if (footerText == null) {
                                    missingId = ResourceIds.action_text;
                                } else {
                                    View divider = ViewFinder.find(view, ResourceIds.divider);
                                    if (divider == null) {
                                        missingId = ResourceIds.divider;
                                    } else {
                                        // backgroundLayout fills both the root and the
                                        // backgroundLayout parameters.
                                        return new LottieEmptyStateBinding(backgroundLayout, button, iconImage, contentPanel, backgroundLayout, animationView, descriptionText, titleText, footerText, divider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
