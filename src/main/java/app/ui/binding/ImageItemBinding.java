/*
 * Binds the LayoutIds.image_item_binding layout, a LinearLayout root holding an image and a text
 * found by ResourceIds.statusMessageIcon and ResourceIds.statusMessageText. inflate creates the
 * layout under the caller's parent and passes its root to bind, which resolves both children and
 * throws if either is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ImageItemBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView label;

    public ImageItemBinding(LinearLayout root, ImageView icon, TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root =  inflater.inflate(LayoutIds.image_item_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageItemBinding bind(View view) {
        // The icon is looked up first, so when both views are absent the exception names
        // statusMessageIcon; id is reassigned before the text lookup, so a break there names
        // statusMessageText.
        int id = ResourceIds.statusMessageIcon;
        missing_id:
        {
            ImageView icon = (ImageView) ViewFinder.findView(view, id);
            if (icon == null) {
                break missing_id;
            }
            id = ResourceIds.statusMessageText;
            TextView label = (TextView) ViewFinder.findView(view, id);
            if (label == null) {
                break missing_id;
            }

            return new ImageItemBinding((LinearLayout) view, icon, label);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
