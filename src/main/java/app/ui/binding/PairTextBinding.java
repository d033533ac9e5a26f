/*
 * Binds the title and subtitle text views of the pair_text layout, whose root is a LinearLayout.
 * inflate builds the layout from ColorIds.pair_text, attaches it to the parent if asked, and
 * passes it to bind. bind finds both children by ID, throws at the first one missing, and wraps
 * them together with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class PairTextBinding {
    public final LinearLayout rootView;

    public final TextView titleText;

    public final TextView subtitleText;

    public PairTextBinding(
            final LinearLayout rootView,
            final TextView titleText,
            final TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PairTextBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false gives the view layout params based
        // on the parent. Because the view is attached by hand afterwards, attachToParent true
        // needs a non-null parent.
        final View rootView = inflater.inflate(ColorIds.pair_text, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static PairTextBinding bind(@NonNull final View rootView) {
        // The title is looked up first, so a layout that lacks both IDs reports pair_title_text.
        final int titleTextId = ResourceIds.pair_title_text;
        final TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw missingId(rootView, titleTextId);
        }
        final int subtitleTextId = ResourceIds.pair_subtitle_text;
        final TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            throw missingId(rootView, subtitleTextId);
        }
        // The LinearLayout cast of the root runs only here, after both lookups. A root of another
        // type therefore fails with ClassCastException, not with the missing-ID error.
        return new PairTextBinding(
                (LinearLayout) rootView,
                titleText,
                subtitleText);
    }

    @NonNull
    private static NullPointerException missingId(
            @NonNull final View rootView,
            @IdRes final int missingId) {
        // Resolves the ID to its package:type/entry name for the message. The caller throws the
        // returned exception.
        final String missingName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
