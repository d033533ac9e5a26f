/*
 * Binds a ConstraintLayout root containing an ImageView and a TextView. The inflate overload
 * inflates unattached, optionally attaches to parent, and passes the root to bind. bind resolves
 * both children and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ImageTextBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Not a separate child: bind sets it to the root itself, so layout and rootView are always the
     * same instance.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    public ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
            @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.layout = layout;
        this.imageView = imageView;
        this.textView = textView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = ColorIds.imageTextLayout;
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        final var imageViewId = ResourceIds.captionImage;
        final var textViewId = ResourceIds.captionText;

        // This cast runs before any lookup, so a root of another type throws ClassCastException
        // before a missing image or text could be reported.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        ImageView imageView = ViewFinder.findChildView(rootView, imageViewId);
        if (imageView == null) {
            String missingId = rootView.getResources().getResourceName(imageViewId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        TextView textView = ViewFinder.findChildView(rootView, textViewId);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(textViewId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // rootView is cast a second time here; both casts yield the same object.
        return new ImageTextBinding((ConstraintLayout) rootView, layout, imageView, textView);
    }
}
