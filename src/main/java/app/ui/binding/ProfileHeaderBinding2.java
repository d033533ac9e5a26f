/*
 * Binds the profile header layout's root and thirteen required child views to final fields.
 * inflate creates the view tree and calls bind. bind looks up each child by id in field order and
 * stops at the first absent one, throwing a NullPointerException with its resource name; otherwise
 * it passes the views, with the root cast to LinearLayout, to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

public final class ProfileHeaderBinding2 {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final Button actionButton;
    public final EditText editor;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final LinearLayout sectionOne;
    public final LinearLayout sectionTwo;
    /**
     * sectionThree is filled from ResourceIds.footerLayout rather than from an id named after the
     * field.
     */
    public final LinearLayout sectionThree;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final Toolbar toolbar;

    /**
     * Parameter order matches both the field order and the lookup order in bind. Keep all three
     * aligned when adding a view.
     */
    public ProfileHeaderBinding2(LinearLayout root, AppBarLayout appBar, Button actionButton, EditText editor, ImageView iconLeft, ImageView iconRight, LinearLayout sectionOne, LinearLayout sectionTwo, LinearLayout sectionThree, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.editor = editor;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileHeaderBinding2 bind(View rootView) {
        Button button;
        EditText editText;
        ImageView imageView;
        ImageView imageView2;
        LinearLayout linearLayout;
        LinearLayout linearLayout2;
        LinearLayout linearLayout3;
        TextView textView;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        Toolbar toolbar;
        // i always holds the id of the last lookup, so a missing view is reported by name
        int i = ResourceIds.appBar;
        AppBarLayout appBarLayout2 = (AppBarLayout) ViewFinder.findChildViewById(rootView, i);
        // The lookups run in constructor order and stop at the first null. Example: if labelTwo is
        // absent, actionButton through labelOne are found and i becomes ResourceIds.labelTwo. The
        // null result ends the chain before labelThree, labelFour and toolbar are looked up, and
        // the throw below names labelTwo's id.
        if (appBarLayout2 != null && (button = (Button) ViewFinder.findChildViewById(rootView, (i = ResourceIds.actionButton))) != null && (editText = (EditText) ViewFinder.findChildViewById(rootView, (i = ResourceIds.editor))) != null && (imageView = (ImageView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.iconLeft))) != null && (imageView2 = (ImageView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.iconRight))) != null && (linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.sectionOne))) != null && (linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.sectionTwo))) != null && (linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.footerLayout))) != null && (textView = (TextView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.labelOne))) != null && (textView2 = (TextView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.labelTwo))) != null && (textView3 = (TextView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.labelThree))) != null && (textView4 = (TextView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.labelFour))) != null && (toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, (i = ResourceIds.toolbar))) != null) {
            // The root cast is not null-checked and comes after every lookup, so a root that is
            // not a LinearLayout throws ClassCastException here.
            return new ProfileHeaderBinding2((LinearLayout) rootView, appBarLayout2, button, editText, imageView, imageView2, linearLayout, linearLayout2, linearLayout3, textView, textView2, textView3, textView4, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout_ attributes produce no
     * LayoutParams.
     */
    public static ProfileHeaderBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileHeaderBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attaching happens by hand below, so bind
        // receives the inflated root, and a null parent with attachToParent true fails in addView.
        View root = inflater.inflate(ColorIds.profile_header_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
