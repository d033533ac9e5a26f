/*
 * Binds the icon_item layout: inflate creates it from LayoutIds.icon_item, and bind requires a
 * LinearLayout root holding an ImageView with ResourceIds.icon, throwing a NullPointerException
 * that names the id when that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class IconItemBinding2 {
    public final LinearLayout root;

    public final ImageView icon;

    public IconItemBinding2(LinearLayout root, ImageView icon) {
        this.root = root;
        this.icon = icon;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static IconItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.icon_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With one required child there is no labeled block; the null check and the throw sit inline
     * after the single lookup.
     */
    public static IconItemBinding2 bind(View rootView) {
        int id = ResourceIds.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast fails with ClassCastException if the root is not a LinearLayout.
        return new IconItemBinding2((LinearLayout) rootView, icon);
    }
}
