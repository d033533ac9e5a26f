package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

/**
 * Typed references to the eighteen views of the detail page, whose root must be a RelativeLayout.
 * Instances from bind hold no null view; the public constructor does not check its arguments.
 */
public final class DetailPageBinding {

    public final RelativeLayout root;
    public final Button btnPrimary;
    public final LinearLayout actionContainer;
    public final RecyclerView actionList;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final LinearLayout tagContainer;
    public final LinearLayout contentContainer;
    public final LinearLayout dataContainer;
    public final LinearLayout actionArea;
    public final LinearLayout bottomBar;
    public final NestedScrollView scrollView;
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView authorText;
    public final TextView bodyText;
    public final TextView timestampText;
    public final View separatorLine;

    public DetailPageBinding(RelativeLayout root, Button btnPrimary,
                             LinearLayout actionContainer, RecyclerView actionList,
                             ImageView avatarImage, ImageView badgeImage,
                             LinearLayout tagContainer, LinearLayout contentContainer,
                             LinearLayout dataContainer, LinearLayout actionArea,
                             LinearLayout bottomBar, NestedScrollView scrollView,
                             ImageView coverImage, TextView titleText,
                             TextView authorText, TextView bodyText,
                             TextView timestampText, View separatorLine) {
        this.root = root;
        this.btnPrimary = btnPrimary;
        this.actionContainer = actionContainer;
        this.actionList = actionList;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.tagContainer = tagContainer;
        this.contentContainer = contentContainer;
        this.dataContainer = dataContainer;
        this.actionArea = actionArea;
        this.bottomBar = bottomBar;
        this.scrollView = scrollView;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.authorText = authorText;
        this.bodyText = bodyText;
        this.timestampText = timestampText;
        this.separatorLine = separatorLine;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Builds a detached tree: no parent supplies layout params, and nothing is attached.
     */
    public static DetailPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * False goes to the inflater so the page joins the parent only through the addView below. With
     * attachToParent true a null parent throws NullPointerException there; with a non-null parent
     * and false, the parent still shapes the layout params.
     */
    public static DetailPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.detail_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required and looked up in field order. The first one not found throws
     * NullPointerException whose message carries its resource entry name, so a layout missing
     * several views reports only the earliest. A view of the wrong widget type fails at the
     * assignment with ClassCastException instead of being treated as missing.
     */
    public static DetailPageBinding bind(View rootView) {
        int btnPrimaryId = ResourceIds.btn_primary;
        Button btnPrimary = ViewFinder.findOptionalView(rootView, btnPrimaryId);
        if (btnPrimary == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(btnPrimaryId));
        }

        int actionContainerId = ResourceIds.action_container;
        LinearLayout actionContainer = ViewFinder.findOptionalView(rootView, actionContainerId);
        if (actionContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(actionContainerId));
        }

        int actionListId = ResourceIds.action_list;
        RecyclerView actionList = ViewFinder.findOptionalView(rootView, actionListId);
        if (actionList == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(actionListId));
        }

        int avatarImageId = ResourceIds.avatar_image;
        ImageView avatarImage = ViewFinder.findOptionalView(rootView, avatarImageId);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(avatarImageId));
        }

        int badgeImageId = ResourceIds.badge_image;
        ImageView badgeImage = ViewFinder.findOptionalView(rootView, badgeImageId);
        if (badgeImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(badgeImageId));
        }

        int tagContainerId = ResourceIds.tag_container;
        LinearLayout tagContainer = ViewFinder.findOptionalView(rootView, tagContainerId);
        if (tagContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(tagContainerId));
        }

        // This page looks for detail_content_container, not the list container ID, so the two
        // layouts can keep separate IDs.
        int contentContainerId = ResourceIds.detail_content_container;
        LinearLayout contentContainer = ViewFinder.findOptionalView(rootView, contentContainerId);
        if (contentContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(contentContainerId));
        }

        int dataContainerId = ResourceIds.data_container;
        LinearLayout dataContainer = ViewFinder.findOptionalView(rootView, dataContainerId);
        if (dataContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(dataContainerId));
        }

        int actionAreaId = ResourceIds.action_area;
        LinearLayout actionArea = ViewFinder.findOptionalView(rootView, actionAreaId);
        if (actionArea == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(actionAreaId));
        }

        int bottomBarId = ResourceIds.bottom_bar;
        LinearLayout bottomBar = ViewFinder.findOptionalView(rootView, bottomBarId);
        if (bottomBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(bottomBarId));
        }

        int scrollViewId = ResourceIds.scroll_view;
        NestedScrollView scrollView = ViewFinder.findOptionalView(rootView, scrollViewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(scrollViewId));
        }

        // The cover is looked up by detail_cover_image; a layout using main_cover_image fails this
        // check.
        int coverImageId = ResourceIds.detail_cover_image;
        ImageView coverImage = ViewFinder.findOptionalView(rootView, coverImageId);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(coverImageId));
        }

        int titleTextId = ResourceIds.title_text;
        TextView titleText = ViewFinder.findOptionalView(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(titleTextId));
        }

        int authorTextId = ResourceIds.author_text;
        TextView authorText = ViewFinder.findOptionalView(rootView, authorTextId);
        if (authorText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(authorTextId));
        }

        int bodyTextId = ResourceIds.body_text;
        TextView bodyText = ViewFinder.findOptionalView(rootView, bodyTextId);
        if (bodyText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(bodyTextId));
        }

        int timestampTextId = ResourceIds.timestamp_text;
        TextView timestampText = ViewFinder.findOptionalView(rootView, timestampTextId);
        if (timestampText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(timestampTextId));
        }

        // Kept as a plain View, so any widget type at this ID satisfies the binding.
        int separatorLineId = ResourceIds.separator_line;
        View separatorLine = ViewFinder.findOptionalView(rootView, separatorLineId);
        if (separatorLine == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(separatorLineId));
        }

        // The root cast runs only after all eighteen child lookups succeed, so a root that is not
        // a RelativeLayout is reported last.
        return new DetailPageBinding((RelativeLayout) rootView, btnPrimary,
                actionContainer, actionList, avatarImage, badgeImage,
                tagContainer, contentContainer, dataContainer, actionArea,
                bottomBar, scrollView, coverImage, titleText,
                authorText, bodyText, timestampText, separatorLine);
    }
}
