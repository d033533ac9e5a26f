/*
 * Inflates or wraps the detail_page layout and holds a final reference to its RelativeLayout root
 * and to each of its seventeen child views. Both inflate overloads end in bind. bind looks up each
 * required view by its ResourceIds constant in a fixed order and throws NullPointerException
 * naming the first ID it cannot find. Only after all lookups pass does it cast the root and call
 * the constructor. The finished object keeps no other state and does no further lookups, so
 * callers read the public fields directly.
 */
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
 * Every field is final and set once in the constructor, so a binding always points at the views
 * that were found when bind ran. A freshly inflated layout needs a new binding.
 */
public final class DetailPageBinding {

    /**
     * This is the same object bind received, cast to RelativeLayout, and getRoot returns it
     * unchanged.
     */
    public final RelativeLayout root;
    public final Button doneButton;
    public final LinearLayout footerLayout;
    public final RecyclerView fieldList;
    public final ImageView shareIcon;
    public final ImageView favoriteIcon;
    public final LinearLayout statusLayout;
    public final LinearLayout receiptLayout;
    public final LinearLayout favoriteLayout;
    public final LinearLayout saveLayout;
    public final LinearLayout shareLayout;
    public final NestedScrollView scrollView;
    public final ImageView statusIcon;
    public final TextView statusMessageText;
    public final TextView statusNameText;
    public final TextView favoriteText;
    public final TextView titleText;
    public final View separatorLine;

    /**
     * Stores the arguments as given, without checking them. bind throws before reaching this call
     * if any view is null, but direct callers of the constructor get no such check.
     */
    public DetailPageBinding(RelativeLayout root, Button doneButton,
                             LinearLayout footerLayout, RecyclerView fieldList,
                             ImageView shareIcon, ImageView favoriteIcon,
                             LinearLayout statusLayout, LinearLayout receiptLayout,
                             LinearLayout favoriteLayout, LinearLayout saveLayout,
                             LinearLayout shareLayout, NestedScrollView scrollView,
                             ImageView statusIcon, TextView statusMessageText,
                             TextView statusNameText, TextView favoriteText,
                             TextView titleText, View separatorLine) {
        this.root = root;
        this.doneButton = doneButton;
        this.footerLayout = footerLayout;
        this.fieldList = fieldList;
        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
        this.statusLayout = statusLayout;
        this.receiptLayout = receiptLayout;
        this.favoriteLayout = favoriteLayout;
        this.saveLayout = saveLayout;
        this.shareLayout = shareLayout;
        this.scrollView = scrollView;
        this.statusIcon = statusIcon;
        this.statusMessageText = statusMessageText;
        this.statusNameText = statusNameText;
        this.favoriteText = favoriteText;
        this.titleText = titleText;
        this.separatorLine = separatorLine;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and false, so the root is created without layout params from any parent
     * and is not attached anywhere.
     */
    public static DetailPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and this method calls addView itself when
     * attachToParent is true. The parent is still handed to the inflater so the root's layout
     * params are built for it. When attachToParent is true, parent must be non-null, or addView
     * throws NullPointerException.
     */
    public static DetailPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.detail_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is missing the exception is thrown after the
        // root has already joined parent.
        return bind(root);
    }

    /**
     * Works on any view tree that is already inflated. Lookups run in field order, and the first
     * null result ends the method, so IDs after it are never checked.
     */
    public static DetailPageBinding bind(View rootView) {
        // Each block below follows one pattern: read the ID, ask ViewFinder.findOptionalView for
        // it, and treat null as a layout that lacks the view. getResourceName puts the readable
        // resource name into the message in place of the raw integer.
        int doneButtonId = ResourceIds.btn_primary;
        Button doneButton = ViewFinder.findOptionalView(rootView, doneButtonId);
        if (doneButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(doneButtonId));
        }

        int footerLayoutId = ResourceIds.action_container;
        LinearLayout footerLayout = ViewFinder.findOptionalView(rootView, footerLayoutId);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(footerLayoutId));
        }

        int fieldListId = ResourceIds.action_list;
        RecyclerView fieldList = ViewFinder.findOptionalView(rootView, fieldListId);
        if (fieldList == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(fieldListId));
        }

        // shareIcon is filled from ResourceIds.avatar_image and favoriteIcon from badge_image.
        // Field names and ID names differ throughout this method, so when editing the layout
        // follow the ID, not the field name.
        int shareIconId = ResourceIds.avatar_image;
        ImageView shareIcon = ViewFinder.findOptionalView(rootView, shareIconId);
        if (shareIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(shareIconId));
        }

        int favoriteIconId = ResourceIds.badge_image;
        ImageView favoriteIcon = ViewFinder.findOptionalView(rootView, favoriteIconId);
        if (favoriteIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(favoriteIconId));
        }

        int statusLayoutId = ResourceIds.tag_container;
        LinearLayout statusLayout = ViewFinder.findOptionalView(rootView, statusLayoutId);
        if (statusLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(statusLayoutId));
        }

        // receiptLayout comes from detail_content_container, favoriteLayout from data_container,
        // saveLayout from action_area and shareLayout from bottom_bar.
        int receiptLayoutId = ResourceIds.detail_content_container;
        LinearLayout receiptLayout = ViewFinder.findOptionalView(rootView, receiptLayoutId);
        if (receiptLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(receiptLayoutId));
        }

        int favoriteLayoutId = ResourceIds.data_container;
        LinearLayout favoriteLayout = ViewFinder.findOptionalView(rootView, favoriteLayoutId);
        if (favoriteLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(favoriteLayoutId));
        }

        int saveLayoutId = ResourceIds.action_area;
        LinearLayout saveLayout = ViewFinder.findOptionalView(rootView, saveLayoutId);
        if (saveLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(saveLayoutId));
        }

        int shareLayoutId = ResourceIds.bottom_bar;
        LinearLayout shareLayout = ViewFinder.findOptionalView(rootView, shareLayoutId);
        if (shareLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(shareLayoutId));
        }

        int scrollViewId = ResourceIds.scroll_view;
        NestedScrollView scrollView = ViewFinder.findOptionalView(rootView, scrollViewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(scrollViewId));
        }

        // statusIcon, statusMessageText, statusNameText, favoriteText and titleText come from
        // detail_cover_image, title_text, author_text, body_text and timestamp_text, in that
        // order.
        int statusIconId = ResourceIds.detail_cover_image;
        ImageView statusIcon = ViewFinder.findOptionalView(rootView, statusIconId);
        if (statusIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(statusIconId));
        }

        int statusMessageTextId = ResourceIds.title_text;
        TextView statusMessageText = ViewFinder.findOptionalView(rootView, statusMessageTextId);
        if (statusMessageText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(statusMessageTextId));
        }

        int statusNameTextId = ResourceIds.author_text;
        TextView statusNameText = ViewFinder.findOptionalView(rootView, statusNameTextId);
        if (statusNameText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(statusNameTextId));
        }

        int favoriteTextId = ResourceIds.body_text;
        TextView favoriteText = ViewFinder.findOptionalView(rootView, favoriteTextId);
        if (favoriteText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(favoriteTextId));
        }

        int titleTextId = ResourceIds.timestamp_text;
        TextView titleText = ViewFinder.findOptionalView(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(titleTextId));
        }

        // separatorLine is typed as plain View, so any view class under this ID passes. The typed
        // lookups above receive findOptionalView's generic result, so a view of the wrong class
        // there fails with ClassCastException rather than NullPointerException.
        int separatorLineId = ResourceIds.separator_line;
        View separatorLine = ViewFinder.findOptionalView(rootView, separatorLineId);
        if (separatorLine == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(separatorLineId));
        }

        // The root cast is the last step, so a root that is not a RelativeLayout fails with
        // ClassCastException only after every child lookup has succeeded.
        return new DetailPageBinding((RelativeLayout) rootView, doneButton,
                footerLayout, fieldList, shareIcon, favoriteIcon,
                statusLayout, receiptLayout, favoriteLayout, saveLayout,
                shareLayout, scrollView, statusIcon, statusMessageText,
                statusNameText, favoriteText, titleText, separatorLine);
    }
}
