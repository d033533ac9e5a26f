/*
 * Holds typed references to the views of the ColorIds.cardHeader layout: a RelativeLayout root
 * with an app bar, a card, a cover image, a toolbar and two dividers. The inflate overloads create
 * the tree and pass it to bind. bind looks up each child by its ResourceIds constant in a fixed
 * order and builds the binding only when every lookup is non-null. All fields are final and set
 * once in the constructor, so a binding keeps pointing at the views of the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class CardHeaderBinding {
    public final AppBarLayout appBar;

    public final CardView card;

    public final ImageView coverImage;

    public final Toolbar toolbar;

    public final View dividerTop;

    public final View dividerBottom;

    public final RelativeLayout rootView;

    public CardHeaderBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull CardView card,
            @NonNull ImageView coverImage,
            @NonNull Toolbar toolbar,
            @NonNull View dividerTop,
            @NonNull View dividerBottom
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.card = card;
        this.coverImage = coverImage;
        this.toolbar = toolbar;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed to inflate as false, and the view is added by hand
        // below; when attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View view = inflater.inflate(ColorIds.cardHeader, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardHeaderBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a check fails it still holds the id that
        // came back null; for example, if coverImage is missing, the message names
        // ResourceIds.coverImage.
        int id = ResourceIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ResourceIds.card;
            CardView card = (CardView) ViewFinder.findChildViewById(rootView, id);
            if (card != null) {
                id = ResourceIds.coverImage;
                ImageView coverImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
                if (coverImage != null) {
                    id = ResourceIds.toolbar;
                    Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = ResourceIds.dividerTop;
                        View dividerTop = ViewFinder.findChildViewById(rootView, id);
                        if (dividerTop != null) {
                            id = ResourceIds.dividerBottom;
                            View dividerBottom = ViewFinder.findChildViewById(rootView, id);
                            if (dividerBottom != null) {
                                // The cast assumes the layout root is a RelativeLayout; any other
                                // root type throws ClassCastException here.
                                return new CardHeaderBinding((RelativeLayout) rootView, appBar, card, coverImage, toolbar, dividerTop, dividerBottom);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
