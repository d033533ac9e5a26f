/*
 * Holds typed references to the views of the LayoutIds.form_screen_binding2 layout, whose root is
 * a ConstraintLayout: an app bar and toolbar, a scroll view, five TextInputEditText fields, three
 * LinearLayout sections and a submit button. inflate creates the layout and passes its root to
 * bind. bind looks up twelve child views by id, stopping at the first missing one, and then
 * constructs the binding. The first, middle and last name, birthday and email inputs come from the
 * existingAccount ids, and the three sections come from ResourceIds.bd, ResourceIds.ce and
 * ResourceIds.qe in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class FormScreenBinding2 {
    public final ConstraintLayout root;
    public final AppBarLayout appBar;
    public final Button submitButton;
    public final TextInputEditText firstNameInput;
    public final TextInputEditText middleNameInput;
    public final TextInputEditText lastNameInput;
    public final TextInputEditText birthdayInput;
    public final TextInputEditText emailInput;
    public final LinearLayout firstSection;
    public final LinearLayout secondSection;
    public final LinearLayout thirdSection;
    public final ScrollView scrollView;
    public final Toolbar toolbar;

    /**
     * Takes the root plus twelve child views and stores them unchanged; no argument is checked, so
     * any caller other than bind must pass non-null views itself.
     */
    public FormScreenBinding2(ConstraintLayout root, AppBarLayout appBar, Button submitButton, TextInputEditText firstNameInput, TextInputEditText middleNameInput, TextInputEditText lastNameInput, TextInputEditText birthdayInput, TextInputEditText emailInput, LinearLayout firstSection, LinearLayout secondSection, LinearLayout thirdSection, ScrollView scrollView, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.submitButton = submitButton;
        this.firstNameInput = firstNameInput;
        this.middleNameInput = middleNameInput;
        this.lastNameInput = lastNameInput;
        this.birthdayInput = birthdayInput;
        this.emailInput = emailInput;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Convenience form with no parent; the result is not attached to anything.
     */
    public static FormScreenBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so that inflate returns the layout root rather than the
        // parent; the addView below does the attaching when attachToParent is true.
        View root =  inflater.inflate(LayoutIds.form_screen_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormScreenBinding2 bind(View view) {
        // The labelled block lets every failed lookup jump to the single throw below. Because id
        // is set before each lookup, it holds the id that returned null whenever the block is left
        // by a break.
        int id = ResourceIds.screenAppBar;
        missing_id:
        {
            AppBarLayout appBar = (AppBarLayout) ViewFinder.findView(view, id);
            if (appBar == null) {
                break missing_id;
            }
            id = ResourceIds.existingAccountSubmit;
            Button submitButton = (Button) ViewFinder.findView(view, id);
            if (submitButton == null) {
                break missing_id;
            }
            id = ResourceIds.existingAccountFirstName;
            TextInputEditText firstNameInput = (TextInputEditText) ViewFinder.findView(view, id);
            if (firstNameInput == null) {
                break missing_id;
            }
            id = ResourceIds.existingAccountMiddleName;
            TextInputEditText middleNameInput = (TextInputEditText) ViewFinder.findView(view, id);
            if (middleNameInput == null) {
                break missing_id;
            }
            id = ResourceIds.existingAccountLastName;
            TextInputEditText lastNameInput = (TextInputEditText) ViewFinder.findView(view, id);
            if (lastNameInput == null) {
                break missing_id;
            }
            id = ResourceIds.existingAccountBirthday;
            TextInputEditText birthdayInput = (TextInputEditText) ViewFinder.findView(view, id);
            if (birthdayInput == null) {
                break missing_id;
            }
            id = ResourceIds.existingAccountEmail;
            TextInputEditText emailInput = (TextInputEditText) ViewFinder.findView(view, id);
            if (emailInput == null) {
                break missing_id;
            }
            // Each of the three section lookups must resolve to a LinearLayout; otherwise the cast
            // throws ClassCastException rather than the missing-view exception.
            id = ResourceIds.bd;
            LinearLayout firstSection = (LinearLayout) ViewFinder.findView(view, id);
            if (firstSection == null) {
                break missing_id;
            }
            id = ResourceIds.ce;
            LinearLayout secondSection = (LinearLayout) ViewFinder.findView(view, id);
            if (secondSection == null) {
                break missing_id;
            }
            id = ResourceIds.qe;
            LinearLayout thirdSection = (LinearLayout) ViewFinder.findView(view, id);
            if (thirdSection == null) {
                break missing_id;
            }
            id = ResourceIds.existingAccountScroll;
            ScrollView scrollView = (ScrollView) ViewFinder.findView(view, id);
            if (scrollView == null) {
                break missing_id;
            }
            // ResourceIds.screenToolbar and ResourceIds.screenAppBar are also the toolbar and app bar lookups in
            // TermsPagesBinding. Each binding searches from its own root view.
            id = ResourceIds.screenToolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findView(view, id);
            if (toolbar == null) {
                break missing_id;
            }

            // Reached only when all twelve lookups succeeded. The root itself is cast to
            // ConstraintLayout, so binding a view with another root type fails with
            // ClassCastException.
            return new FormScreenBinding2((ConstraintLayout) view, appBar, submitButton, firstNameInput, middleNameInput, lastNameInput, birthdayInput, emailInput, firstSection, secondSection, thirdSection, scrollView, toolbar);
        }
        // getResourceName resolves the numeric id into its resource name, so the message shows
        // which view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
