/*
 * Binds the form screen layout's views to final fields. inflate builds the view tree and calls
 * bind, which looks up each required child by id, throws a NullPointerException naming the first
 * absent one, and otherwise passes all views to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

public final class FormScreenBinding5 {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final Button submitButton;
    public final EditText inputField;
    /**
     * Several fields map to differently named ids: rowOne to contentLayout, rowTwo to
     * footerLayout, rowThreeScrollHost to scrollHostRow and secondaryText to titleView.
     */
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThreeScrollHost;
    public final LinearLayout rowFour;
    /**
     * rowFive is not looked up. bind stores the root LinearLayout here, so it is the same object
     * as root.
     */
    public final LinearLayout rowFive;
    public final TextView orText;
    public final TextView secondaryText;
    public final Toolbar toolbar;

    public FormScreenBinding5(LinearLayout root, AppBarLayout appBar, Button submitButton, EditText inputField, LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThreeScrollHost, LinearLayout rowFour, LinearLayout rowFive, TextView orText, TextView secondaryText, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThreeScrollHost = rowThreeScrollHost;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.orText = orText;
        this.secondaryText = secondaryText;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FormScreenBinding5 bind(View rootView) {
        Button button;
        EditText editText;
        LinearLayout linearLayout;
        LinearLayout linearLayout2;
        LinearLayout linearLayout3;
        LinearLayout linearLayout4;
        LinearLayout linearLayout5;
        TextView textView;
        TextView textView2;
        Toolbar toolbar;
        // i always holds the id of the last lookup, so a missing view is reported by name
        int i = ResourceIds.appBar;
        AppBarLayout appBarLayout2 = (AppBarLayout) ViewFinder.findChildViewById(rootView, i);
        // The cast of rootView sits between the rowFour and orText lookups, so a root that is not
        // a LinearLayout throws ClassCastException only after all earlier views are found.
        // Example: if orText is absent, i becomes ResourceIds.orText, that lookup returns null,
        // and the throw below reports that id's name.
        if (appBarLayout2 != null && (button = (Button) ViewFinder.findChildViewById(rootView, (i = ResourceIds.submitButton))) != null && (editText = (EditText) ViewFinder.findChildViewById(rootView, (i = ResourceIds.inputField))) != null && (linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.contentLayout))) != null && (linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.footerLayout))) != null && (linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.scrollHostRow))) != null && (linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(rootView, (i = ResourceIds.rowFour))) != null && (linearLayout5 = (LinearLayout) rootView) != null && (textView = (TextView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.orText))) != null && (textView2 = (TextView) ViewFinder.findChildViewById(rootView, (i = ResourceIds.titleView))) != null && (toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, (i = ResourceIds.toolbar))) != null) {
            // linearLayout5 is passed twice, filling both root and rowFive.
            return new FormScreenBinding5(linearLayout5, appBarLayout2, button, editText, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, textView, textView2, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes yield no LayoutParams and nothing
     * is attached.
     */
    public static FormScreenBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormScreenBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation so that the returned root is the inflated
        // view. If attachToParent is true and parent is null, addView throws.
        View root = inflater.inflate(ColorIds.form_screen_binding5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
