/*
 * Inflates a form layout and binds its app bar, button, check box, details layout, three text
 * views and toolbar into one holder object. The inflate overloads build the view tree, optionally
 * add it to a parent, and always finish in bind. bind is the single place that resolves children
 * by id and checks them: it tries them one after another in a fixed order and stops at the first
 * one missing. It throws instead of returning a partly filled holder, so every field of a
 * constructed binding came from a non-null lookup, unless the constructor is called directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class CheckBoxFormBinding {
    public final LinearLayout root;

    public final AppBarLayout appBar;

    public final Button button;

    public final CheckBox checkBox;

    public final LinearLayout detailsLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView footerText;

    public final Toolbar toolbar;

    public CheckBoxFormBinding(LinearLayout root, AppBarLayout appbar, Button button, CheckBox checkbox,
                               LinearLayout detailsLayout, TextView title, TextView subtitle, TextView footer,
                               Toolbar toolbar) {
        this.root = root;
        this.appBar = appbar;
        this.button = button;
        this.checkBox = checkbox;
        this.detailsLayout = detailsLayout;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.footerText = footer;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With a null parent, the inflater cannot derive layout params from a container, and the root
     * is never attached anywhere.
     */
    public static CheckBoxFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckBoxFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with attach set to false and then calling addView keeps the parent-derived
        // layout params while leaving attachment to the flag; a true flag with a null parent would
        // fail at addView.
        View root = inflater.inflate(ColorIds.check_box_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up eight children in this order: app bar, action button, check box, main layout,
     * title, subtitle, footer, toolbar. Each lookup runs only when all earlier ones returned
     * non-null, and id always holds the id tried last, which is what the error message reports.
     */
    public static CheckBoxFormBinding bind(View rootView) {
        int id = ResourceIds.app_bar;
        AppBarLayout appbar = ViewFinder.findRequiredView(rootView, id);
        if (appbar != null) {
            id = ResourceIds.action_button;
            Button button = ViewFinder.findRequiredView(rootView, id);
            if (button != null) {
                id = ResourceIds.check_box;
                CheckBox checkbox = ViewFinder.findRequiredView(rootView, id);
                if (checkbox != null) {
                    id = ResourceIds.main_layout;
                    LinearLayout detailsLayout = ViewFinder.findRequiredView(rootView, id);
                    if (detailsLayout != null) {
                        id = ResourceIds.title_text;
                        TextView title = ViewFinder.findRequiredView(rootView, id);
                        if (title != null) {
                            id = ResourceIds.subtitle_text;
                            TextView subtitle = ViewFinder.findRequiredView(rootView, id);
                            if (subtitle != null) {
                                id = ResourceIds.footer_text;
                                TextView footer = ViewFinder.findRequiredView(rootView, id);
                                if (footer != null) {
                                    id = ResourceIds.toolbar;
                                    Toolbar toolbar = ViewFinder.findRequiredView(rootView, id);
                                    if (toolbar != null) {
                                        // The root is cast to LinearLayout, so a layout whose root
                                        // has another type fails here with a ClassCastException
                                        // after all eight lookups have passed.
                                        return new CheckBoxFormBinding((LinearLayout) rootView, appbar, button,
                                                checkbox, detailsLayout, title, subtitle, footer, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the check box is found but main_layout is not, id is still main_layout
        // here, the message names it, and the title, subtitle, footer and toolbar are never looked
        // up.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
