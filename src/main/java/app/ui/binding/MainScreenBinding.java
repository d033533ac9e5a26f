/*
 * Inflates or wraps the main_screen layout and keeps its LinearLayout root plus ten required
 * descendants: two buttons, a FrameLayout card container, five ImageViews and two RelativeLayout
 * panels. Control runs from either inflate overload into bind. bind checks every ID before the
 * constructor stores the references, so a binding that bind returns never holds a null child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

/**
 * The class and all its fields are final, so the set of views is fixed when bind runs. Showing a
 * freshly inflated layout means making a new binding.
 */
public final class MainScreenBinding {

    public final LinearLayout root;
    public final Button btnCapture;
    public final Button btnSave;
    public final FrameLayout cardContainer;
    /**
     * coverImage is read from ResourceIds.main_cover_image. The other four images use IDs named
     * like their fields, such as image_favorite and user_avatar.
     */
    public final ImageView coverImage;
    public final ImageView imageFavorite;
    public final ImageView imageShare;
    public final ImageView imageMore;
    public final ImageView userAvatar;
    public final RelativeLayout bottomPanel;
    public final RelativeLayout topPanel;

    /**
     * No argument is checked here; only bind makes sure each view exists.
     */
    public MainScreenBinding(LinearLayout root, Button btnCapture, Button btnSave,
                             FrameLayout cardContainer, ImageView coverImage,
                             ImageView imageFavorite, ImageView imageShare,
                             ImageView imageMore, ImageView userAvatar,
                             RelativeLayout bottomPanel, RelativeLayout topPanel) {
        this.root = root;
        this.btnCapture = btnCapture;
        this.btnSave = btnSave;
        this.cardContainer = cardContainer;
        this.coverImage = coverImage;
        this.imageFavorite = imageFavorite;
        this.imageShare = imageShare;
        this.imageMore = imageMore;
        this.userAvatar = userAvatar;
        this.bottomPanel = bottomPanel;
        this.topPanel = topPanel;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Creates the root with no parent, so it has no parent layout params and is not attached. Use
     * the three-argument form when the container is known.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is applied by an explicit addView after inflating, not by the inflater, so
     * parent must be non-null when attachToParent is true.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.main_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks IDs from top to bottom, starting with btn_capture and ending with top_panel. It stops
     * at the first null with a NullPointerException that carries the name from getResourceName.
     * getResourceName itself throws Resources.NotFoundException for an ID the resources do not
     * know.
     */
    public static MainScreenBinding bind(View rootView) {
        int btnCaptureId = ResourceIds.btn_capture;
        Button btnCapture = ViewFinder.findOptionalView(rootView, btnCaptureId);
        if (btnCapture == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(btnCaptureId));
        }

        int btnSaveId = ResourceIds.btn_save;
        Button btnSave = ViewFinder.findOptionalView(rootView, btnSaveId);
        if (btnSave == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(btnSaveId));
        }

        int cardContainerId = ResourceIds.card_container;
        FrameLayout cardContainer = ViewFinder.findOptionalView(rootView, cardContainerId);
        if (cardContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(cardContainerId));
        }

        int coverImageId = ResourceIds.main_cover_image;
        ImageView coverImage = ViewFinder.findOptionalView(rootView, coverImageId);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(coverImageId));
        }

        int imageFavoriteId = ResourceIds.image_favorite;
        ImageView imageFavorite = ViewFinder.findOptionalView(rootView, imageFavoriteId);
        if (imageFavorite == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(imageFavoriteId));
        }

        int imageShareId = ResourceIds.image_share;
        ImageView imageShare = ViewFinder.findOptionalView(rootView, imageShareId);
        if (imageShare == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(imageShareId));
        }

        int imageMoreId = ResourceIds.image_more;
        ImageView imageMore = ViewFinder.findOptionalView(rootView, imageMoreId);
        if (imageMore == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(imageMoreId));
        }

        int userAvatarId = ResourceIds.user_avatar;
        ImageView userAvatar = ViewFinder.findOptionalView(rootView, userAvatarId);
        if (userAvatar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(userAvatarId));
        }

        int bottomPanelId = ResourceIds.bottom_panel;
        RelativeLayout bottomPanel = ViewFinder.findOptionalView(rootView, bottomPanelId);
        if (bottomPanel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(bottomPanelId));
        }

        int topPanelId = ResourceIds.top_panel;
        RelativeLayout topPanel = ViewFinder.findOptionalView(rootView, topPanelId);
        if (topPanel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(topPanelId));
        }

        // Casting rootView to LinearLayout is the last step, so a wrong root type shows up as
        // ClassCastException only after all lookups have passed.
        return new MainScreenBinding((LinearLayout) rootView, btnCapture, btnSave,
                cardContainer, coverImage, imageFavorite, imageShare,
                imageMore, userAvatar, bottomPanel, topPanel);
    }
}
