/*
 * Binds a ConstraintLayout-rooted form screen: app bar and toolbar, a title, a ScrollView, two
 * TextInputEditText fields, a button, a progress bar and four nested layouts. The inflate
 * overloads create the view tree unattached, optionally add it to a parent, and hand the root to
 * bind. bind resolves the twelve child views in field order, throwing a NullPointerException that
 * names the first ID not found. Only then does it cast the root and build the binding, whose
 * fields are all final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ColorIds;
import views.ViewFinder;

public final class LargeFormBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Bound from ResourceIds.button, the same constant AppCompatFormBinding uses for resetButton
     * and ToolbarFormLayoutBinding for its button.
     */
    @NonNull
    public final Button button;

    /**
     * Looked up by inputField.
     */
    @NonNull
    public final TextInputEditText birthDateInput;

    /**
     * Looked up by secondInputField.
     */
    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    /**
     * Looked up by linearLayout, and thirdLayout below by secondLinearLayout, so the ordinal in
     * each field name is one higher than in its ID.
     */
    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Typed as AppCompatTextView rather than the plain TextView used for titleText in
     * ClearFocusFormBinding.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores all thirteen arguments unchecked. birthDateInput and emailInput share a type, as do
     * formLayout, secondLayout and thirdLayout, so swapping positions among them compiles and
     * binds the wrong views.
     */
    public LargeFormBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull Button button, @NonNull TextInputEditText birthDateInput,
            @NonNull TextInputEditText emailInput, @NonNull LinearLayout formLayout,
            @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout secondLayout,
            @NonNull LinearLayout thirdLayout, @NonNull ProgressBar progressBar,
            @NonNull ScrollView scrollView, @NonNull AppCompatTextView titleText,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
        this.birthDateInput = birthDateInput;
        this.emailInput = emailInput;
        this.formLayout = formLayout;
        this.relativeLayout = relativeLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout parameters from a container and is not
     * attached.
     */
    @NonNull
    public static LargeFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LargeFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = ColorIds.largeFormLayout;
        // attachToRoot is fixed at false so the layout root is returned; the later addView for
        // attachToParent needs a non-null parent.
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LargeFormBinding bind(@NonNull View rootView) {
        // IDs are read through the fully qualified app.res.ResourceIds because this file imports
        // only ColorIds from that package.
        final var appBarId = app.res.ResourceIds.appBar;
        final var buttonId = app.res.ResourceIds.button;
        final var birthDateInputId = app.res.ResourceIds.inputField;
        final var emailInputId = app.res.ResourceIds.secondInputField;
        final var formLayoutId = app.res.ResourceIds.formLayout;
        final var relativeLayoutId = app.res.ResourceIds.relativeLayout;
        final var secondLayoutId = app.res.ResourceIds.linearLayout;
        final var thirdLayoutId = app.res.ResourceIds.secondLinearLayout;
        final var progressBarId = app.res.ResourceIds.progressBar;
        final var scrollViewId = app.res.ResourceIds.scrollView;
        final var titleTextId = app.res.ResourceIds.titleText;
        final var toolbarId = app.res.ResourceIds.toolbar;

        // Each if has no braces and the throw is its whole body. The resource name is resolved
        // inside the message only when a view is missing, and the first missing view in this order
        // is the one reported.
        AppBarLayout appBar = ViewFinder.findChildView(rootView, appBarId);
        if (appBar == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(appBarId));

        Button button = ViewFinder.findChildView(rootView, buttonId);
        if (button == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(buttonId));
        TextInputEditText birthDateInput = ViewFinder.findChildView(rootView, birthDateInputId);
        if (birthDateInput == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(birthDateInputId));
        TextInputEditText emailInput = ViewFinder.findChildView(rootView, emailInputId);
        if (emailInput == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(emailInputId));
        LinearLayout formLayout = ViewFinder.findChildView(rootView, formLayoutId);
        if (formLayout == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(formLayoutId));
        RelativeLayout relativeLayout = ViewFinder.findChildView(rootView, relativeLayoutId);
        if (relativeLayout == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(relativeLayoutId));
        LinearLayout secondLayout = ViewFinder.findChildView(rootView, secondLayoutId);
        if (secondLayout == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(secondLayoutId));
        LinearLayout thirdLayout = ViewFinder.findChildView(rootView, thirdLayoutId);
        if (thirdLayout == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(thirdLayoutId));
        ProgressBar progressBar = ViewFinder.findChildView(rootView, progressBarId);
        if (progressBar == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(progressBarId));
        ScrollView scrollView = ViewFinder.findChildView(rootView, scrollViewId);
        if (scrollView == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(scrollViewId));
        AppCompatTextView titleText = ViewFinder.findChildView(rootView, titleTextId);
        if (titleText == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
        Toolbar toolbar = ViewFinder.findChildView(rootView, toolbarId);
        if (toolbar == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(toolbarId));

        // Casting after all twelve lookups means a wrong root type surfaces as ClassCastException
        // only when every child was found.
        return new LargeFormBinding((ConstraintLayout) rootView, appBar, button, birthDateInput,
                emailInput, formLayout, relativeLayout, secondLayout, thirdLayout, progressBar,
                scrollView, titleText, toolbar);
    }
}
