/*
 * Typed view holder for the toolbar_form layout, rooted at a LinearLayout. inflate builds the tree
 * from LayoutIds.toolbar_form, with or without a parent, and bind looks up sixteen required
 * children in declaration order. Those are an app bar, an action button, six ImageViews, seven
 * TextViews and a toolbar. bind returns a binding holding all of them or throws a
 * NullPointerException naming the first id that has no matching view. Icons and labels are matched
 * to fields by position, with the label ids shifted by one against the featureTitle numbers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ToolbarFormBinding5 {
    public final LinearLayout root;

    public final AppBarLayout appBar;

    /**
     * Filled from ResourceIds.action_button.
     */
    public final Button actionButton;

    /**
     * featureIcon1 through featureIcon6 come from icon1 through icon6, index for index.
     */
    public final ImageView featureIcon1;

    public final ImageView featureIcon2;

    public final ImageView featureIcon3;

    public final ImageView featureIcon4;

    public final ImageView featureIcon5;

    public final ImageView featureIcon6;

    /**
     * Filled from ResourceIds.label1; the featureTitle fields start at label2.
     */
    public final TextView linkText;

    public final TextView featureTitle1;

    public final TextView featureTitle2;

    public final TextView featureTitle3;

    public final TextView featureTitle4;

    public final TextView featureTitle5;

    public final TextView featureTitle6;

    public final Toolbar toolbar;

    /**
     * Stores every argument as given with no checks; bind supplies non-null views in exactly this
     * parameter order.
     */
    public ToolbarFormBinding5(LinearLayout root, AppBarLayout appBar,
            Button actionButton, ImageView featureIcon1, ImageView featureIcon2,
            ImageView featureIcon3, ImageView featureIcon4, ImageView featureIcon5,
            ImageView featureIcon6, TextView linkText, TextView featureTitle1,
            TextView featureTitle2, TextView featureTitle3, TextView featureTitle4,
            TextView featureTitle5, TextView featureTitle6, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.featureIcon1 = featureIcon1;
        this.featureIcon2 = featureIcon2;
        this.featureIcon3 = featureIcon3;
        this.featureIcon4 = featureIcon4;
        this.featureIcon5 = featureIcon5;
        this.featureIcon6 = featureIcon6;
        this.linkText = linkText;
        this.featureTitle1 = featureTitle1;
        this.featureTitle2 = featureTitle2;
        this.featureTitle3 = featureTitle3;
        this.featureTitle4 = featureTitle4;
        this.featureTitle5 = featureTitle5;
        this.featureTitle6 = featureTitle6;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and false, so no view is added anywhere and the root gets no
     * LayoutParams from a parent.
     */
    public static ToolbarFormBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so the returned View is the form root, then attaches it only when
     * attachToParent is true, which requires a non-null parent.
     */
    public static ToolbarFormBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.toolbar_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarFormBinding5 bind(View rootView) {
        int id;
        // Each lookup first stores its id, so a break reaches the throw with the id that failed;
        // views after it are not searched.
        missingId: {
            id = ResourceIds.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The six icon lookups map icon1 to featureIcon1 up to icon6 to featureIcon6; a view
            // of another class under one of these ids throws ClassCastException at the assignment.
            id = ResourceIds.icon1;
            ImageView featureIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (featureIcon1 == null) {
                break missingId;
            }

            id = ResourceIds.icon2;
            ImageView featureIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (featureIcon2 == null) {
                break missingId;
            }

            id = ResourceIds.icon3;
            ImageView featureIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (featureIcon3 == null) {
                break missingId;
            }

            id = ResourceIds.icon4;
            ImageView featureIcon4 = ViewBindings.findChildViewById(rootView, id);
            if (featureIcon4 == null) {
                break missingId;
            }

            id = ResourceIds.icon5;
            ImageView featureIcon5 = ViewBindings.findChildViewById(rootView, id);
            if (featureIcon5 == null) {
                break missingId;
            }

            id = ResourceIds.icon6;
            ImageView featureIcon6 = ViewBindings.findChildViewById(rootView, id);
            if (featureIcon6 == null) {
                break missingId;
            }

            // label1 feeds linkText, so the featureTitle fields run one behind their ids:
            // featureTitleN reads label(N+1), e.g. featureTitle1 from label2 and featureTitle6
            // from label7.
            id = ResourceIds.label1;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            id = ResourceIds.label2;
            TextView featureTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (featureTitle1 == null) {
                break missingId;
            }

            id = ResourceIds.label3;
            TextView featureTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (featureTitle2 == null) {
                break missingId;
            }

            id = ResourceIds.label4;
            TextView featureTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (featureTitle3 == null) {
                break missingId;
            }

            id = ResourceIds.label5;
            TextView featureTitle4 = ViewBindings.findChildViewById(rootView, id);
            if (featureTitle4 == null) {
                break missingId;
            }

            id = ResourceIds.label6;
            TextView featureTitle5 = ViewBindings.findChildViewById(rootView, id);
            if (featureTitle5 == null) {
                break missingId;
            }

            id = ResourceIds.label7;
            TextView featureTitle6 = ViewBindings.findChildViewById(rootView, id);
            if (featureTitle6 == null) {
                break missingId;
            }

            // The same toolbar id is bound by ProfileFormBinding and SettingsBinding; the search
            // covers only this rootView's tree.
            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed; rootView must be a LinearLayout or
            // the cast throws ClassCastException.
            return new ToolbarFormBinding5((LinearLayout) rootView, appBar, actionButton, featureIcon1,
                    featureIcon2, featureIcon3, featureIcon4, featureIcon5, featureIcon6, linkText, featureTitle1, featureTitle2, featureTitle3, featureTitle4,
                    featureTitle5, featureTitle6, toolbar);
        }
        // Only reachable through a break; getResourceName expands the stored id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
