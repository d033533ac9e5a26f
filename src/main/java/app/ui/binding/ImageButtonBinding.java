/*
 * Binds the ColorIds.imageButton layout, rooted at a ConstraintLayout, to an action button, an
 * icon, a list panel and a footer RelativeLayout. Like SearchFormBinding, it offers only the
 * three-argument inflate, so callers always pass a parent and an attach flag. bind looks up the
 * four children in sequence and throws, naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ImageButtonBinding {
    public final Button actionButton;

    public final ImageView iconImage;

    public final LinearLayout listPanel;

    public final RelativeLayout footerLayout;

    public final ConstraintLayout rootView;

    public ImageButtonBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button actionButton,
            @NonNull ImageView iconImage,
            @NonNull LinearLayout listPanel,
            @NonNull RelativeLayout footerLayout
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.listPanel = listPanel;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false; otherwise addView is called on it.
        View view = inflater.inflate(ColorIds.imageButton, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ImageButtonBinding bind(@NonNull View rootView) {
        // Each nested check guards the next lookup, so a lookup runs only after all earlier ones
        // succeeded, and id tracks the one being tried.
        int id = ResourceIds.actionButton;
        Button actionButton = (Button) ViewFinder.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ResourceIds.iconImage;
            ImageView iconImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ResourceIds.listPanel;
                LinearLayout listPanel = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (listPanel != null) {
                    id = ResourceIds.footerLayout;
                    RelativeLayout footerLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
                    if (footerLayout != null) {
                        // The root cast to ConstraintLayout is unchecked, so a layout with a
                        // different root throws ClassCastException.
                        return new ImageButtonBinding((ConstraintLayout) rootView, actionButton, iconImage, listPanel, footerLayout);
                    }
                }
            }
        }
        // Example: with actionButton and iconImage present but listPanel absent, id equals
        // ResourceIds.listPanel and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
