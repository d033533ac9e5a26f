/*
 * Holds typed references to the scan screen layout's views so screen code can reach the camera
 * preview, its graphic overlay, cards, panels, images, labels and a recycler list without repeated
 * lookups. inflate forwards to inflateAndAttach, which inflates ColorIds.scan_screen and hands the
 * tree to bind; bind also accepts a tree inflated elsewhere. bind looks up twenty-seven child IDs
 * in a fixed order, throws a NullPointerException naming the first one absent, and only then
 * builds the binding. The root LinearLayout is stored twice, as root and as containerPanel, so
 * those two fields always refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorIds;
import app.res.ResourceIds;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.CameraSourcePreview;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.GraphicOverlay;
import com.google.android.material.appbar.AppBarLayout;
import views.ViewFinder;

/**
 * ScanScreenBinding — view binding for the scan screen layout.
 */
public final class ScanScreenBinding {

    // Root view
    public final LinearLayout root;

    // Bound views
    public final AppBarLayout appBar;
    public final ImageButton backButton;
    public final Button actionButton;
    public final CardView cardTop;
    public final CardView cardBottom;
    /**
     * Declared beside overlay but passed to the constructor after statusPanel; field order here
     * does not match argument order.
     */
    public final CameraSourcePreview cameraPreview;
    public final GraphicOverlay overlay;
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    /**
     * Bound from scan_image_4, and logoImage below from scan_image_5; image1 to image3 use
     * scan_image_1 to scan_image_3.
     */
    public final ImageView qrImage;
    public final ImageView logoImage;
    public final LinearLayout leftPanel;
    public final RelativeLayout topPanel;
    public final RelativeLayout bottomPanel;
    public final LinearLayout footerPanel;
    /**
     * Bound from content_panel; a different view from containerPanel, which is the root itself.
     */
    public final LinearLayout contentPanel;
    public final RecyclerView recyclerView;
    public final ConstraintLayout constraintPanel;
    public final RelativeLayout sidePanel;
    public final LinearLayout statusPanel;
    /**
     * Bound from scan_label_1; label2 to label4 match scan_label_2 to scan_label_4.
     */
    public final TextView balanceText;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final Toolbar toolbar;
    /**
     * Always the same object as root, set from the cast root in bind.
     */
    public final LinearLayout containerPanel;
    /**
     * Typed as plain View, so any view class carrying the divider ID satisfies the lookup.
     */
    public final View divider;

    /**
     * Twenty-nine positional arguments, several sharing a type; overlay comes before the images
     * and cameraPreview after statusPanel, so callers must follow this list, not the field order.
     */
    public ScanScreenBinding(LinearLayout root,
            AppBarLayout appBar,
            ImageButton backButton,
            Button actionButton,
            CardView cardTop,
            CardView cardBottom,
            GraphicOverlay overlay,
            ImageView image1,
            ImageView image2,
            ImageView image3,
            ImageView qrImage,
            ImageView logoImage,
            LinearLayout leftPanel,
            RelativeLayout topPanel,
            RelativeLayout bottomPanel,
            LinearLayout footerPanel,
            LinearLayout contentPanel,
            RecyclerView recyclerView,
            ConstraintLayout constraintPanel,
            RelativeLayout sidePanel,
            LinearLayout statusPanel,
            CameraSourcePreview cameraPreview,
            TextView balanceText,
            TextView label2,
            TextView label3,
            TextView label4,
            Toolbar toolbar,
            LinearLayout containerPanel,
            View divider) {
        // Stores references only; non-null fields are guaranteed by bind, not by this constructor.
        this.root = root;
        this.appBar = appBar;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.cardTop = cardTop;
        this.cardBottom = cardBottom;
        this.overlay = overlay;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.qrImage = qrImage;
        this.logoImage = logoImage;
        this.leftPanel = leftPanel;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.footerPanel = footerPanel;
        this.contentPanel = contentPanel;
        this.recyclerView = recyclerView;
        this.constraintPanel = constraintPanel;
        this.sidePanel = sidePanel;
        this.statusPanel = statusPanel;
        this.cameraPreview = cameraPreview;
        this.balanceText = balanceText;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.toolbar = toolbar;
        this.containerPanel = containerPanel;
        this.divider = divider;
    }

    /** Returns the root view. */
    public LinearLayout getRoot() {
        // Returns the same object as the containerPanel field.
        return root;
    }

    public static ScanScreenBinding inflate(LayoutInflater inflater) {
        // Returns a detached root with no parent-derived layout params; it must still be added to
        // a parent or set as content to be shown.
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflates the scan screen layout and binds all views by ID.
     *
     * @param inflater LayoutInflater from LayoutInflater.from(context)
     * @param parent   Parent ViewGroup (may be null for standalone use)
     * @param attach   Whether to attach the inflated layout to parent
     */
    public static ScanScreenBinding inflateAndAttach(LayoutInflater inflater,
            ViewGroup parent,
            boolean attach) {
        // attachToRoot stays false and addView below attaches on request; parent must be non-null
        // when attach is true.
        View view = inflater.inflate(ColorIds.scan_screen, parent, false);
        if (attach) {
            parent.addView(view);
        }
        // bind receives the inflated view, so the binding's root is never the parent even when
        // attached.
        return bind(view);
    }

    /**
     * Binds an already-inflated root view to this binding. Use when the view has
     * already
     * been inflated (e.g., passed via onCreateView).
     */
    public static ScanScreenBinding bind(View root) {
        // Validate and extract views using ViewFinder

        int viewId = ResourceIds.app_bar;
        // Lookups run in this order and the first absent ID throws; IDs after it are not checked.
        AppBarLayout appBar = ViewFinder.findChildViewById(root, viewId);
        if (appBar == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.back_button;
        ImageButton backButton = ViewFinder.findChildViewById(root, viewId);
        if (backButton == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.scan_action_button;
        // The action button ID is scan_action_button, distinct from the refresh_action_button used
        // by the refreshable screen.
        Button actionButton = ViewFinder.findChildViewById(root, viewId);
        if (actionButton == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.card_top;
        // Both CardView fields are required; a layout that drops either card fails here.
        CardView cardTop = ViewFinder.findChildViewById(root, viewId);
        if (cardTop == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.card_bottom;
        CardView cardBottom = ViewFinder.findChildViewById(root, viewId);
        if (cardBottom == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.graphic_overlay;
        // The overlay is looked up here, well before the camera preview, matching the
        // constructor's argument order rather than the field order.
        GraphicOverlay overlay = ViewFinder.findChildViewById(root, viewId);
        if (overlay == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.scan_image_1;
        ImageView image1 = ViewFinder.findChildViewById(root, viewId);
        if (image1 == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.scan_image_2;
        ImageView image2 = ViewFinder.findChildViewById(root, viewId);
        if (image2 == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.scan_image_3;
        ImageView image3 = ViewFinder.findChildViewById(root, viewId);
        if (image3 == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.scan_image_4;
        ImageView qrImage = ViewFinder.findChildViewById(root, viewId);
        if (qrImage == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.scan_image_5;
        ImageView logoImage = ViewFinder.findChildViewById(root, viewId);
        if (logoImage == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.left_panel;
        LinearLayout leftPanel = ViewFinder.findChildViewById(root, viewId);
        if (leftPanel == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.top_panel;
        RelativeLayout topPanel = ViewFinder.findChildViewById(root, viewId);
        if (topPanel == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.bottom_panel;
        RelativeLayout bottomPanel = ViewFinder.findChildViewById(root, viewId);
        if (bottomPanel == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.footer_panel;
        LinearLayout footerPanel = ViewFinder.findChildViewById(root, viewId);
        if (footerPanel == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.content_panel;
        LinearLayout contentPanel = ViewFinder.findChildViewById(root, viewId);
        if (contentPanel == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.recycler_view;
        // The RecyclerView is only found, not configured; this binding sets no adapter or layout
        // manager.
        RecyclerView recyclerView = ViewFinder.findChildViewById(root, viewId);
        if (recyclerView == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.constraint_panel;
        ConstraintLayout constraintPanel = ViewFinder.findChildViewById(root, viewId);
        if (constraintPanel == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.side_panel;
        RelativeLayout sidePanel = ViewFinder.findChildViewById(root, viewId);
        if (sidePanel == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.status_panel;
        // status_panel is also the ID RefreshableScreenBinding binds, so the views in both layouts
        // share one name in ResourceIds.
        LinearLayout statusPanel = ViewFinder.findChildViewById(root, viewId);
        if (statusPanel == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.camera_preview;
        // cameraPreview is resolved only after the status panel, which is where the constructor
        // expects it.
        CameraSourcePreview cameraPreview = ViewFinder.findChildViewById(root, viewId);
        if (cameraPreview == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.scan_label_1;
        // scan_label_1 backs balanceText; the other labels keep numbered names.
        TextView balanceText = ViewFinder.findChildViewById(root, viewId);
        if (balanceText == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.scan_label_2;
        TextView label2 = ViewFinder.findChildViewById(root, viewId);
        if (label2 == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.scan_label_3;
        TextView label3 = ViewFinder.findChildViewById(root, viewId);
        if (label3 == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.scan_label_4;
        TextView label4 = ViewFinder.findChildViewById(root, viewId);
        if (label4 == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.toolbar;
        Toolbar toolbar = ViewFinder.findChildViewById(root, viewId);
        if (toolbar == null) {
            throw missingId(root, viewId);
        }

        // The root view is bound both as root and as containerPanel
        LinearLayout containerPanel = (LinearLayout) root;

        viewId = ResourceIds.divider;
        // Looked up after the root has already been cast; a root that is not a LinearLayout throws
        // ClassCastException before divider is checked, while any missing earlier child throws
        // first.
        View divider = ViewFinder.findChildViewById(root, viewId);
        if (divider == null) {
            throw missingId(root, viewId);
        }

        // The first and second-to-last arguments are the same reference.
        return new ScanScreenBinding(containerPanel,
                appBar,
                backButton,
                actionButton,
                cardTop,
                cardBottom,
                overlay,
                image1,
                image2,
                image3,
                qrImage,
                logoImage,
                leftPanel,
                topPanel,
                bottomPanel,
                footerPanel,
                contentPanel,
                recyclerView,
                constraintPanel,
                sidePanel,
                statusPanel,
                cameraPreview,
                balanceText,
                label2,
                label3,
                label4,
                toolbar,
                containerPanel,
                divider);
    }

    private static NullPointerException missingId(View root, int viewId) {
        // Resolves the ID to its full resource name for the message; if the ID is not a known
        // resource, getResourceName throws Resources.NotFoundException instead of the intended
        // exception.
        String resourceName = root.getResources().getResourceName(viewId);
        return new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
