package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the three views of the LayoutIds.scrollImage layout, whose root is a ScrollView. All
 * fields are non-null when the instance is built by bind.
 */
public final class ScrollImageBinding {
    public final ScrollView rootView;

    public final Button button;
    public final ImageView imageView;
    public final TextView textView;

    public ScrollImageBinding(ScrollView rootView, Button button, ImageView imageView,
            TextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.textView = textView;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * addView attaches after inflating, so bind gets the layout root. attachToParent true needs a
     * non-null parent.
     */
    public static ScrollImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.scrollImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollImageBinding bind(View root) {
        int id;
        id = ResourceIds.actionButton;
        Button button = (Button) ViewFinder.findView(root, id);
        if (button != null) {
            id = ResourceIds.mainImage;
            ImageView imageView = (ImageView) ViewFinder.findView(root, id);
            if (imageView != null) {
                id = ResourceIds.scrollText;
                TextView textView = (TextView) ViewFinder.findView(root, id);
                if (textView != null) {
                    return new ScrollImageBinding((ScrollView) root, button, imageView, textView);
                }
            }
        }
        // id still holds the lookup that returned null, so the message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
