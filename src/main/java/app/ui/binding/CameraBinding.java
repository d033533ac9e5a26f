/*
 * Binds the camera screen layout to typed view references. bind looks up seventeen child views by
 * resource ID under a given root and checks each for null in a fixed nested order. Only when every
 * one is present does it build an instance holding them plus the root cast to LinearLayoutCompat.
 * inflate and inflateAttached create the layout from LayoutIds.camera and pass its root to bind,
 * optionally adding it to a parent first. The first missing view stops the chain and is reported
 * by its resource name in a NullPointerException, so bind never returns an instance with a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class CameraBinding {
    /**
     * Fields are declared in a different order from the constructor's parameters; only the
     * parameter order matters when building an instance, since every field is final and set once
     * there.
     */
    public final AppBarLayout bar;
    public final ProgressBar progress;
    public final ConstraintLayout layout;
    public final View divider;
    public final PreviewView preview;
    public final ConstraintLayout footer;
    public final AppCompatImageView config;
    public final AppCompatImageView rightIcon;
    public final AppCompatImageView delta;
    public final ImageView drawable;
    public final RelativeLayout surface;
    public final AppCompatImageView visibility;
    public final TextView label;
    public final AppCompatImageView image;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView middleIcon;
    public final Toolbar toolbar;
    public final LinearLayoutCompat root;

    /**
     * Stores the given references without checks. bind only calls this after confirming all
     * seventeen looked-up views are non-null, but a direct caller can pass nulls. Seven parameters
     * share the AppCompatImageView type, so swapping two of them still compiles but binds the
     * wrong view to a field.
     */
    public CameraBinding(LinearLayoutCompat root, AppBarLayout bar, RelativeLayout surface, ConstraintLayout layout, ConstraintLayout footer, ImageView drawable, AppCompatImageView config, AppCompatImageView delta, AppCompatImageView visibility, AppCompatImageView image, AppCompatImageView leftIcon, AppCompatImageView middleIcon, AppCompatImageView rightIcon, PreviewView preview, ProgressBar progress, TextView label, Toolbar toolbar, View divider) {
        this.root = root;
        this.bar = bar;
        this.surface = surface;
        this.layout = layout;
        this.footer = footer;
        this.drawable = drawable;
        this.config = config;
        this.delta = delta;
        this.visibility = visibility;
        this.image = image;
        this.leftIcon = leftIcon;
        this.middleIcon = middleIcon;
        this.rightIcon = rightIcon;
        this.preview = preview;
        this.progress = progress;
        this.label = label;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    /**
     * Each lookup is nested inside the previous one's non-null check, and id is overwritten just
     * before every lookup, so when the chain breaks id names the first view that came back null.
     * Example: if appBar and surfaceLayout are found but cameraLayout is not, control falls out of
     * the nesting with id equal to ResourceIds.cameraLayout, and the throw reports that name. The
     * cast of root to LinearLayoutCompat happens only after every lookup succeeds; a root of
     * another type then throws ClassCastException.
     */
    public static CameraBinding bind(View root) {
        int id = ResourceIds.appBar;
        AppBarLayout bar = (AppBarLayout) ViewFinder.findChildView(root, id);
        if (bar != null) {
            id = ResourceIds.surfaceLayout;
            RelativeLayout surface = (RelativeLayout) ViewFinder.findChildView(root, id);
            if (surface != null) {
                id = ResourceIds.cameraLayout;
                ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildView(root, id);
                if (layout != null) {
                    id = ResourceIds.footerLayout;
                    ConstraintLayout footer = (ConstraintLayout) ViewFinder.findChildView(root, id);
                    if (footer != null) {
                        id = ResourceIds.drawableImage;
                        ImageView drawable = (ImageView) ViewFinder.findChildView(root, id);
                        if (drawable != null) {
                            id = ResourceIds.configIcon;
                            AppCompatImageView config = (AppCompatImageView) ViewFinder.findChildView(root, id);
                            if (config != null) {
                                id = ResourceIds.deltaIcon;
                                AppCompatImageView delta = (AppCompatImageView) ViewFinder.findChildView(root, id);
                                if (delta != null) {
                                    id = ResourceIds.visibilityIcon;
                                    AppCompatImageView visibility = (AppCompatImageView) ViewFinder.findChildView(root, id);
                                    if (visibility != null) {
                                        id = ResourceIds.imageIcon;
                                        AppCompatImageView image = (AppCompatImageView) ViewFinder.findChildView(root, id);
                                        if (image != null) {
                                            id = ResourceIds.leftIcon;
                                            AppCompatImageView leftIcon = (AppCompatImageView) ViewFinder.findChildView(root, id);
                                            if (leftIcon != null) {
                                                id = ResourceIds.middleIcon;
                                                AppCompatImageView middleIcon = (AppCompatImageView) ViewFinder.findChildView(root, id);
                                                if (middleIcon != null) {
                                                    id = ResourceIds.rightIcon;
                                                    AppCompatImageView rightIcon = (AppCompatImageView) ViewFinder.findChildView(root, id);
                                                    if (rightIcon != null) {
                                                        id = ResourceIds.previewView;
                                                        PreviewView preview = (PreviewView) ViewFinder.findChildView(root, id);
                                                        if (preview != null) {
                                                            id = ResourceIds.progressBar;
                                                            ProgressBar progress = (ProgressBar) ViewFinder.findChildView(root, id);
                                                            if (progress != null) {
                                                                id = ResourceIds.labelText;
                                                                TextView label = (TextView) ViewFinder.findChildView(root, id);
                                                                if (label != null) {
                                                                    id = ResourceIds.toolbar;
                                                                    Toolbar toolbar = (Toolbar) ViewFinder.findChildView(root, id);
                                                                    if (toolbar != null) {
                                                                        id = ResourceIds.dividerView;
                                                                        // The divider is kept as a plain View, so no cast is
                                                                        // applied and any view type under this ID is
                                                                        // accepted.
                                                                        View divider = ViewFinder.findChildView(root, id);
                                                                        if (divider != null) {
                                                                            return new CameraBinding((LinearLayoutCompat) root, bar, surface, layout, footer, drawable, config, delta, visibility, image, leftIcon, middleIcon, rightIcon, preview, progress, label, toolbar, divider);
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
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, and it throws
        // Resources.NotFoundException itself if the ID is unknown to these Resources.
        String missingId = root.getResources().getResourceName(id);
        // The exception is a NullPointerException even though nothing was dereferenced; its
        // message is what tells the caller which ID is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    public static CameraBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * Inflates detached so bind receives the layout root. When attachToRoot is true, root must be
     * non-null or addView throws.
     */
    public static CameraBinding inflateAttached(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // A non-null root still supplies layout params to the inflated view, even though
        // attachToRoot is passed as false here.
        View view = inflater.inflate(LayoutIds.camera, root, false);
        if (attachToRoot) {
            // Adding after inflation, rather than inflating attached, keeps view as the layout's
            // own root instead of the parent, which is what bind casts to LinearLayoutCompat.
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same object as the root field, the LinearLayoutCompat that bind received.
     */
    public LinearLayoutCompat getRootView() {
        return root;
    }
}
