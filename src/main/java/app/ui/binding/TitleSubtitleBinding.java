/*
 * Wraps the title_subtitle layout: a LinearLayout root with a title TextView and a subtitle
 * TextView, found under header_title and header_subtitle. Only the three-argument inflate is
 * offered, and it always delegates to bind after any attaching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

public final class TitleSubtitleBinding {

    public final LinearLayout root;
    public final TextView titleText;
    public final TextView subtitleText;

    public TitleSubtitleBinding(LinearLayout root, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching, and adds the root to parent only when attachToParent is true.
     * That case needs a non-null parent.
     */
    public static TitleSubtitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.title_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleSubtitleBinding bind(View rootView) {
        int titleId = ResourceIds.header_title;
        TextView titleText = ViewFinder.findOptionalView(rootView, titleId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(titleId));
        }

        int subtitleId = ResourceIds.header_subtitle;
        TextView subtitleText = ViewFinder.findOptionalView(rootView, subtitleId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(subtitleId));
        }

        // Title is checked before subtitle, so when both are absent the error names header_title.
        // The root cast comes only after both lookups succeed.
        return new TitleSubtitleBinding((LinearLayout) rootView, titleText, subtitleText);
    }
}
