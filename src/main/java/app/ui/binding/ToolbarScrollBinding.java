/*
 * Inflates or wraps the toolbar_scroll layout and keeps its LinearLayout root with ten required
 * children. These are an AppBarLayout and a Toolbar, left and right buttons, an image preview, a
 * ScrollView and four AppCompatTextViews. Both inflate overloads pass the root to bind. bind
 * verifies the IDs one at a time and only then constructs the holder, whose fields never change
 * afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

/**
 * Every field is public and final; readers use them directly, and getRoot returns the same root
 * field.
 */
public final class ToolbarScrollBinding {

    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final Button btnLeft;
    public final Button btnRight;
    public final ImageView imagePreview;
    public final ScrollView pageScroll;
    /**
     * These four are typed as AppCompatTextView, so the views under their IDs must be that class
     * or a subclass. A plain TextView there fails with ClassCastException at the lookup, not with
     * the missing-view error.
     */
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvDescription;
    public final AppCompatTextView tvDate;
    public final AppCompatTextView tvSchedule;
    public final Toolbar toolbar;

    /**
     * Arguments are stored unchecked, in the order bind passes them.
     */
    public ToolbarScrollBinding(LinearLayout root, AppBarLayout appBar, Button btnLeft, Button btnRight,
                                ImageView imagePreview, ScrollView pageScroll, AppCompatTextView tvTitle,
                                AppCompatTextView tvDescription, AppCompatTextView tvDate,
                                AppCompatTextView tvSchedule, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.imagePreview = imagePreview;
        this.pageScroll = pageScroll;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvDate = tvDate;
        this.tvSchedule = tvSchedule;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Null parent and no attaching: the root carries no parent layout params until the caller
     * places it.
     */
    public static ToolbarScrollBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater call never attaches. When attachToParent is true this method calls addView, so
     * parent must not be null.
     */
    public static ToolbarScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.toolbar_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in this order: app_bar, btn_left, btn_right, image_preview, page_scroll, the four
     * text IDs, then toolbar. The first null stops the method with a NullPointerException naming
     * that ID.
     */
    public static ToolbarScrollBinding bind(View rootView) {
        int appBarId = ResourceIds.app_bar;
        AppBarLayout appBar = ViewFinder.findOptionalView(rootView, appBarId);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(appBarId));
        }

        int btnLeftId = ResourceIds.btn_left;
        Button btnLeft = ViewFinder.findOptionalView(rootView, btnLeftId);
        if (btnLeft == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(btnLeftId));
        }

        int btnRightId = ResourceIds.btn_right;
        Button btnRight = ViewFinder.findOptionalView(rootView, btnRightId);
        if (btnRight == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(btnRightId));
        }

        int imagePreviewId = ResourceIds.image_preview;
        ImageView imagePreview = ViewFinder.findOptionalView(rootView, imagePreviewId);
        if (imagePreview == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(imagePreviewId));
        }

        int pageScrollId = ResourceIds.page_scroll;
        ScrollView pageScroll = ViewFinder.findOptionalView(rootView, pageScrollId);
        if (pageScroll == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(pageScrollId));
        }

        int tvTitleId = ResourceIds.tv_title;
        AppCompatTextView tvTitle = ViewFinder.findOptionalView(rootView, tvTitleId);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tvTitleId));
        }

        int tvDescriptionId = ResourceIds.tv_description;
        AppCompatTextView tvDescription = ViewFinder.findOptionalView(rootView, tvDescriptionId);
        if (tvDescription == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tvDescriptionId));
        }

        int tvDateId = ResourceIds.tv_date;
        AppCompatTextView tvDate = ViewFinder.findOptionalView(rootView, tvDateId);
        if (tvDate == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tvDateId));
        }

        int tvScheduleId = ResourceIds.tv_schedule;
        AppCompatTextView tvSchedule = ViewFinder.findOptionalView(rootView, tvScheduleId);
        if (tvSchedule == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tvScheduleId));
        }

        // Toolbar is checked last, so a layout that lacks both the app bar and the toolbar reports
        // only app_bar.
        int toolbarId = ResourceIds.toolbar;
        Toolbar toolbar = ViewFinder.findOptionalView(rootView, toolbarId);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(toolbarId));
        }

        // The root cast follows all eleven lookups, so a wrong root type is reported only once
        // every child has been found.
        return new ToolbarScrollBinding((LinearLayout) rootView, appBar, btnLeft, btnRight,
                imagePreview, pageScroll, tvTitle, tvDescription, tvDate, tvSchedule, toolbar);
    }
}
