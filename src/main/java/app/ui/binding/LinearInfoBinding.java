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

/**
 * Holds the views of the LayoutIds.linearInfo layout. rootView and linearLayout2 are the same
 * LinearLayout object.
 */
public final class LinearInfoBinding {
    public final LinearLayout rootView;

    public final LinearLayout infoLayout;
    public final ImageView imageView;
    public final LinearLayout linearLayout2;
    public final View view;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView detailText;

    public LinearInfoBinding(LinearLayout rootView, LinearLayout infoLayout,
            ImageView imageView, LinearLayout linearLayout2, View view, TextView textView1,
            TextView textView2, TextView textView3, TextView textView4, TextView detailText) {
        this.rootView = rootView;
        this.infoLayout = infoLayout;
        this.imageView = imageView;
        this.linearLayout2 = linearLayout2;
        this.view = view;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.detailText = detailText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LinearInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.linearInfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * root has no id lookup, so it can never be reported as missing. The other views are searched
     * in order, and the first absent one ends the call.
     */
    public static LinearInfoBinding bind(View root) {
        int id;
        id = ResourceIds.infoLayout;
        LinearLayout infoLayout = (LinearLayout) ViewFinder.findView(root, id);
        if (infoLayout != null) {
            id = ResourceIds.infoImage;
            ImageView imageView = (ImageView) ViewFinder.findView(root, id);
            if (imageView != null) {
                // the root view is also exposed as a bound layout
                LinearLayout linearLayout2 = (LinearLayout) root;
                // The root cast above runs only after the first two lookups succeed. A root that
                // is not a LinearLayout fails there with ClassCastException, before the remaining
                // views are checked.
                id = ResourceIds.infoView;
                View view = ViewFinder.findView(root, id);
                if (view != null) {
                    id = ResourceIds.infoFirstText;
                    TextView textView1 = (TextView) ViewFinder.findView(root, id);
                    if (textView1 != null) {
                        id = ResourceIds.infoSecondText;
                        TextView textView2 = (TextView) ViewFinder.findView(root, id);
                        if (textView2 != null) {
                            id = ResourceIds.infoThirdText;
                            TextView textView3 = (TextView) ViewFinder.findView(root, id);
                            if (textView3 != null) {
                                id = ResourceIds.infoFourthText;
                                TextView textView4 = (TextView) ViewFinder.findView(root, id);
                                if (textView4 != null) {
                                    // AppBarInputBinding also binds detailText. Here it is
                                    // searched under this root.
                                    id = ResourceIds.detailText;
                                    TextView detailText = (TextView) ViewFinder.findView(root, id);
                                    if (detailText != null) {
                                        // root is passed twice, as rootView and as linearLayout2,
                                        // so changes made through either field affect the same
                                        // view.
                                        return new LinearInfoBinding(linearLayout2, infoLayout,
                                                imageView, linearLayout2, view, textView1, textView2,
                                                textView3, textView4, detailText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id names that view. A failed root cast
        // throws before reaching this line.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
