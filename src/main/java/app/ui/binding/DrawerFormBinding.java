/*
 * Holds direct references to every view of the drawer form layout so callers can reach them
 * without repeated lookups. Callers either use one of the inflate overloads, which ends in bind,
 * or pass an already inflated root to bind themselves. bind resolves each required child by id in
 * a fixed order and stops at the first absent one, reporting its resource name in a
 * NullPointerException. Otherwise it hands all views to the constructor, which only stores them in
 * final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

public final class DrawerFormBinding {
    public final DrawerLayout drawerRoot;
    public final AppBarLayout appBar;
    /**
     * This is the same object as drawerRoot, because bind passes rootView for both parameters and
     * no child lookup fills this field.
     */
    public final DrawerLayout drawerContainer;
    public final TextInputEditText inputOne;
    /**
     * inputThree is declared before inputTwo. The constructor parameters and the lookups in bind
     * follow that same order, so adding or reordering inputs means keeping all three in step, or
     * views land in the wrong fields.
     */
    public final TextInputEditText inputThree;
    public final TextInputEditText inputTwo;
    public final TextInputEditText inputFour;
    public final TextInputEditText inputFive;
    public final TextInputEditText inputSix;
    public final TextInputEditText inputSeven;
    public final TextInputEditText inputEight;
    public final LinearLayout rowOne;
    /**
     * rowOneInner and rowTwo are filled from ResourceIds.contentLayout and
     * ResourceIds.footerLayout, not from ids matching their names, so search for those ids when
     * tracing these rows in the layout.
     */
    public final LinearLayout rowOneInner;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final TextInputLayout layoutOne;
    public final TextInputLayout layoutTwo;
    public final TextInputLayout layoutThree;
    public final TextInputLayout layoutFour;
    public final TextInputLayout layoutFive;
    public final TextInputLayout layoutSix;
    public final TextInputLayout layoutSeven;
    public final TextInputLayout layoutEight;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Each argument is stored as given, with no null checks. bind only calls this once every view
     * is non-null, so direct callers take on that duty.
     */
    public DrawerFormBinding(DrawerLayout drawerRoot, AppBarLayout appBar, DrawerLayout drawerContainer, TextInputEditText inputOne, TextInputEditText inputThree, TextInputEditText inputTwo, TextInputEditText inputFour, TextInputEditText inputFive, TextInputEditText inputSix, TextInputEditText inputSeven, TextInputEditText inputEight, LinearLayout rowOne, LinearLayout rowOneInner, LinearLayout rowTwo, LinearLayout rowThree, TextInputLayout layoutOne, TextInputLayout layoutTwo, TextInputLayout layoutThree, TextInputLayout layoutFour, TextInputLayout layoutFive, TextInputLayout layoutSix, TextInputLayout layoutSeven, TextInputLayout layoutEight, TextView titleText, Toolbar toolbar) {
        this.drawerRoot = drawerRoot;
        this.appBar = appBar;
        this.drawerContainer = drawerContainer;
        this.inputOne = inputOne;
        this.inputThree = inputThree;
        this.inputTwo = inputTwo;
        this.inputFour = inputFour;
        this.inputFive = inputFive;
        this.inputSix = inputSix;
        this.inputSeven = inputSeven;
        this.inputEight = inputEight;
        this.rowOne = rowOne;
        this.rowOneInner = rowOneInner;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
        this.layoutEight = layoutEight;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    public DrawerLayout getRoot() {
        return drawerRoot;
    }

    /**
     * rootView must be a DrawerLayout: once the app bar lookup succeeds it is cast to one inside
     * the checks, and any other type fails with a ClassCastException rather than the missing-view
     * message.
     */
    public static DrawerFormBinding bind(View rootView) {
        DrawerLayout drawerLayout2;
        TextInputEditText textInputEditText;
        TextInputEditText textInputEditText2;
        TextInputEditText textInputEditText3;
        TextInputEditText textInputEditText4;
        TextInputEditText textInputEditText5;
        TextInputEditText textInputEditText6;
        TextInputEditText textInputEditText7;
        TextInputEditText textInputEditText8;
        LinearLayout linearLayout;
        LinearLayout linearLayout2;
        LinearLayout linearLayout3;
        LinearLayout linearLayout4;
        TextInputLayout textInputLayout;
        TextInputLayout textInputLayout2;
        TextInputLayout textInputLayout3;
        TextInputLayout textInputLayout4;
        TextInputLayout textInputLayout5;
        TextInputLayout textInputLayout6;
        TextInputLayout textInputLayout7;
        TextInputLayout textInputLayout8;
        TextView textView;
        Toolbar toolbar;
        // i always holds the id of the last lookup, so a missing view is reported by name
        int i = ResourceIds.appBar;
        AppBarLayout appBarLayout2 = (AppBarLayout) ViewFinder.findChildViewById(rootView, i);
        // The && chain runs the lookups left to right and stops at the first null, and each
        // assignment to i happens just before its lookup. Example: if the inputFour view is
        // absent, appBar through inputTwo are found, i is set to ResourceIds.inputFour, that
        // lookup returns null, nothing after it runs, and control falls through to the throw with
        // i naming inputFour.
        if (appBarLayout2 != null && (drawerLayout2 = (DrawerLayout) rootView) != null && (textInputEditText = (TextInputEditText) ViewFinder.findChildViewById(rootView, (i = ResourceIds.inputOne))) != null && (textInputEditText2 = (TextInputEditText) ViewFinder.findChildViewById(rootView, (i = ResourceIds.inputThree))) != null && (textInputEditText3 = (TextInputEditText) ViewFinder.findChildViewById(rootView, (i = ResourceIds.inputTwo))) != null && (textInputEditText4 = (TextInputEditText) ViewFinder.findChildViewById(rootView, (i = ResourceIds.inputFour))) != null && (textInputEditText5 = (TextInputEditText) ViewFinder.findChildViewById(rootView, (i = ResourceIds.inputFive))) != null && (textInputEditText6 = (TextInputEditText) ViewFinder.findChildViewById(rootView, (i = ResourceIds.inputSix))) != null && (textInputEditText7 = (TextInputEditText) ViewFinder.findChildViewById(rootView, (i = ResourceIds.inputSeven))) != null && (textInputEditText8 = (TextInputEditText) ViewFinder.findChildViewById(rootView, (i = ResourceIds.inputEight))) != null && (linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.rowOne))) != null && (linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.contentLayout))) != null && (linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.footerLayout))) != null && (linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.rowThree))) != null && (textInputLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.layoutOne))) != null && (textInputLayout2 = (TextInputLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.layoutTwo))) != null && (textInputLayout3 = (TextInputLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.layoutThree))) != null && (textInputLayout4 = (TextInputLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.layoutFour))) != null && (textInputLayout5 = (TextInputLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.layoutFive))) != null && (textInputLayout6 = (TextInputLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.layoutSix))) != null && (textInputLayout7 = (TextInputLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.layoutSeven))) != null && (textInputLayout8 = (TextInputLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.layoutEight))) != null && (textView = (TextView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.titleText))) != null && (toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, (i = ResourceIds.toolbar))) != null) {
            // drawerLayout2 is passed twice because the root fills both drawerRoot and
            // drawerContainer. The remaining arguments follow the lookup order above.
            return new DrawerFormBinding(drawerLayout2, appBarLayout2, drawerLayout2, textInputEditText, textInputEditText2, textInputEditText3, textInputEditText4, textInputEditText5, textInputEditText6, textInputEditText7, textInputEditText8, linearLayout, linearLayout2, linearLayout3, linearLayout4, textInputLayout, textInputLayout2, textInputLayout3, textInputLayout4, textInputLayout5, textInputLayout6, textInputLayout7, textInputLayout8, textView, toolbar);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message identifies the view readably.
        String missingId = rootView.getResources().getResourceName(i);
        // Reached only when a check in the chain failed, so this method never returns a binding
        // with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shortcut for inflate(inflater, null, false). With no parent supplied, LayoutInflater cannot
     * build LayoutParams for the root from its layout_ attributes.
     */
    public static DrawerFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawerFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create matching LayoutParams. attachToRoot
        // is false and attaching is done by hand below, which keeps the returned view the inflated
        // root rather than the parent.
        View root = inflater.inflate(ColorIds.drawerForm, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a layout missing a required view has already been
        // added to parent when the exception is thrown.
        return bind(root);
    }
}
