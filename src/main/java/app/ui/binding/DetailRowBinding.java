/*
 * Holds typed references to the ten views of the LayoutIds.detail_row layout: a LinearLayout root,
 * one button, one image and seven texts. Only the three-argument inflate exists, so callers supply
 * a parent and choose whether to attach; inflate then delegates to bind, which resolves each child
 * by id in a fixed order and fails on the first one not found. Each text field holds one id's
 * view: titleView cashOutAmount, subtitleView cashOutBeneficiary, valueView cashOutDate, labelView
 * cashOutPickup, detailView cashOutRefNo, extraView cashOutStatus and footerView
 * cashOutUpdateDate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class DetailRowBinding {
    public final LinearLayout root;
    public final Button actionButton;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;
    public final TextView labelView;
    public final TextView detailView;
    public final TextView extraView;
    public final TextView footerView;

    /**
     * Assigns all ten references as given; bind calls it only after each lookup has succeeded.
     */
    public DetailRowBinding(LinearLayout root, Button actionButton, ImageView iconView, TextView titleView, TextView subtitleView, TextView valueView, TextView labelView, TextView detailView, TextView extraView, TextView footerView) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.detailView = detailView;
        this.extraView = extraView;
        this.footerView = footerView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DetailRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false makes inflate return the layout's own root; attaching, when
        // asked, happens afterwards with addView, and bind receives that same root either way.
        View root =  inflater.inflate(LayoutIds.detail_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailRowBinding bind(View view) {
        // Lookups run in field order, starting with the button. id always holds the id of the
        // current lookup, so the exception thrown after a break names the first missing view, and
        // later views are not searched.
        int id = ResourceIds.cashOutActionButton;
        missing_id:
        {
            Button actionButton = (Button) ViewFinder.findView(view, id);
            if (actionButton == null) {
                break missing_id;
            }
            id = ResourceIds.cashOutStatusIcon;
            ImageView iconView = (ImageView) ViewFinder.findView(view, id);
            if (iconView == null) {
                break missing_id;
            }
            id = ResourceIds.cashOutAmount;
            TextView titleView = (TextView) ViewFinder.findView(view, id);
            if (titleView == null) {
                break missing_id;
            }
            id = ResourceIds.cashOutBeneficiary;
            TextView subtitleView = (TextView) ViewFinder.findView(view, id);
            if (subtitleView == null) {
                break missing_id;
            }
            id = ResourceIds.cashOutDate;
            TextView valueView = (TextView) ViewFinder.findView(view, id);
            if (valueView == null) {
                break missing_id;
            }
            id = ResourceIds.cashOutPickup;
            TextView labelView = (TextView) ViewFinder.findView(view, id);
            if (labelView == null) {
                break missing_id;
            }
            id = ResourceIds.cashOutRefNo;
            TextView detailView = (TextView) ViewFinder.findView(view, id);
            if (detailView == null) {
                break missing_id;
            }
            id = ResourceIds.cashOutStatus;
            TextView extraView = (TextView) ViewFinder.findView(view, id);
            if (extraView == null) {
                break missing_id;
            }
            id = ResourceIds.cashOutUpdateDate;
            TextView footerView = (TextView) ViewFinder.findView(view, id);
            if (footerView == null) {
                break missing_id;
            }

            return new DetailRowBinding((LinearLayout) view, actionButton, iconView, titleView, subtitleView, valueView, labelView, detailView, extraView, footerView);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
