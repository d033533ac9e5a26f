/*
 * Inflates image_list_item and exposes its LinearLayout root with an icon, a title and a subtitle,
 * all found by id in the constructor. Nothing checks the lookups, so a field is null if its id is
 * not in the layout, and a root of another type throws ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

/**
 * Views of image_list_item: a promo picture with its title and subtitle.
 */
public final class ImageListItemBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    private ImageListItemBinding(View rootView) {
        root = (LinearLayout) rootView;
        icon = rootView.findViewById(R.id.icon);
        title = rootView.findViewById(R.id.title);
        subtitle = rootView.findViewById(R.id.subtitle);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ImageListItemBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    public static ImageListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_list_item, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return new ImageListItemBinding(root);
    }
}
