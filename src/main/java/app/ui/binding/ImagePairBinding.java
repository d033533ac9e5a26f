/*
 * Wraps a LinearLayout-rooted layout holding two ImageViews and a RelativeLayout. inflate inflates
 * the layout without attaching, adds the view to parent if asked, then calls bind. bind looks up
 * the three children in order and builds the binding only when all are present; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;

public final class ImagePairBinding {
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final RelativeLayout relativeLayout;
    public final LinearLayout rootLayout;

    public ImagePairBinding(LinearLayout rootLayout, ImageView imageFirst, ImageView imageSecond,
                             RelativeLayout relativeLayout) {
        this.rootLayout = rootLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.relativeLayout = relativeLayout;
    }

    @NonNull
    public static ImagePairBinding inflate(@NonNull LayoutInflater layoutInflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root itself is returned; a true attachToParent
        // with a null parent makes addView throw NullPointerException.
        View view = layoutInflater.inflate(ColorIds.imagePair, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ImagePairBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so after a null result it names the view that was
        // missing; for example, a missing pairImageSecond leaves id equal to
        // ResourceIds.pairImageSecond.
        int id = ResourceIds.pairImageFirst;
        ImageView imageFirst = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageFirst != null) {
            id = ResourceIds.pairImageSecond;
            ImageView imageSecond = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (imageSecond != null) {
                id = ResourceIds.pairRelativeLayout;
                RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (relativeLayout != null) {
                    // The cast throws ClassCastException if the root is not a LinearLayout, even
                    // when all three children were found.
                    return new ImagePairBinding((LinearLayout) view, imageFirst, imageSecond, relativeLayout);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
