/*
 * Binds a LinearLayout-rooted screen containing an app bar and toolbar, a button, two images, four
 * nested LinearLayouts and a TextView. The inflate overloads build the tree unattached, optionally
 * add it to a parent, and pass the root to bind. bind looks up the ten children in sequence and
 * throws a NullPointerException naming the first absent ID. Only then does it cast the root and
 * construct the holder, whose fields are all final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ToolbarFormLayoutBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView instructionsIcon, previewImage;

    /**
     * Four LinearLayout fields in one declaration; there is no secondLayout, and imageLayout holds
     * that place in the order.
     */
    @NonNull
    public final LinearLayout firstLayout, imageLayout, thirdLayout, fourthLayout;

    @NonNull
    public final TextView textView;

    /**
     * toolbar is the last parameter although it is the first field declared. The two ImageViews
     * and four LinearLayouts are runs of one type, so a misordered call compiles and binds the
     * wrong views.
     */
    public ToolbarFormLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull Button button, @NonNull ImageView instructionsIcon, @NonNull ImageView previewImage,
            @NonNull LinearLayout firstLayout, @NonNull LinearLayout imageLayout,
            @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
            @NonNull TextView textView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
        this.instructionsIcon = instructionsIcon;
        this.previewImage = previewImage;
        this.firstLayout = firstLayout;
        this.imageLayout = imageLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.textView = textView;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarFormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarFormLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = ColorIds.toolbarFormLayout;
        // attachToRoot stays false so the layout root is returned; attachToParent true requires a
        // non-null parent.
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarFormLayoutBinding bind(@NonNull View rootView) {
        final var appBarId = ResourceIds.appBar;
        final var buttonId = ResourceIds.button;
        // instructionsIcon comes from firstImage and previewImage from secondImage.
        final var instructionsIconId = ResourceIds.firstImage;
        final var previewImageId = ResourceIds.secondImage;
        // The layout field names differ from their IDs: thirdLayout comes from linearLayout, and
        // fourthLayout from secondLinearLayout.
        final var firstLayoutId = ResourceIds.firstLayout;
        final var imageLayoutId = ResourceIds.imageLayout;
        final var thirdLayoutId = ResourceIds.linearLayout;
        final var fourthLayoutId = ResourceIds.secondLinearLayout;
        // The TextView is looked up by formText.
        final var textId = ResourceIds.formText;
        final var toolbarId = ResourceIds.toolbar;

        // The order of these checks decides which ID the exception names when several views are
        // absent: appBar is checked first and toolbar last.
        final AppBarLayout appBar = ViewFinder.findChildView(rootView, appBarId);
        if (appBar == null) {
            String missingId = rootView.getResources().getResourceName(appBarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final Button button = ViewFinder.findChildView(rootView, buttonId);
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(buttonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final ImageView instructionsIcon = ViewFinder.findChildView(rootView, instructionsIconId);
        if (instructionsIcon == null) {
            String missingId = rootView.getResources().getResourceName(instructionsIconId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final ImageView previewImage = ViewFinder.findChildView(rootView, previewImageId);
        if (previewImage == null) {
            String missingId = rootView.getResources().getResourceName(previewImageId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final LinearLayout firstLayout = ViewFinder.findChildView(rootView, firstLayoutId);
        if (firstLayout == null) {
            String missingId = rootView.getResources().getResourceName(firstLayoutId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final LinearLayout imageLayout = ViewFinder.findChildView(rootView, imageLayoutId);
        if (imageLayout == null) {
            String missingId = rootView.getResources().getResourceName(imageLayoutId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final LinearLayout thirdLayout = ViewFinder.findChildView(rootView, thirdLayoutId);
        if (thirdLayout == null) {
            String missingId = rootView.getResources().getResourceName(thirdLayoutId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final LinearLayout fourthLayout = ViewFinder.findChildView(rootView, fourthLayoutId);
        if (fourthLayout == null) {
            String missingId = rootView.getResources().getResourceName(fourthLayoutId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final TextView textView = ViewFinder.findChildView(rootView, textId);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(textId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final Toolbar toolbar = ViewFinder.findChildView(rootView, toolbarId);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(toolbarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The cast to LinearLayout follows all ten lookups, so a different root type throws
        // ClassCastException here. Arguments go in constructor order, with toolbar last.
        return new ToolbarFormLayoutBinding((LinearLayout) rootView, appBar, button, instructionsIcon,
                previewImage, firstLayout, imageLayout, thirdLayout, fourthLayout, textView,
                toolbar);
    }
}
