package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binding for ColorIds.appCompatFormLayout with a ConstraintLayout root. bind returns an instance
 * only if all fourteen child views are found.
 */
public final class AppCompatFormBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Fields declared on one line still come from separate constructor arguments. Their assignment
     * order is set by the constructor, not by these declarations.
     */
    @NonNull
    public final AppCompatButton firstButton, secondButton;

    @NonNull
    public final TextInputEditText firstInput, secondInput, thirdInput;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final LinearLayout firstLayout, secondLayout, thirdLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView firstText, secondText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * There are fifteen positional arguments, with runs of the same type: two buttons, three
     * inputs, three LinearLayouts and two TextViews. A swap inside a run compiles silently and
     * binds the wrong view.
     */
    public AppCompatFormBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
            @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput,
            @NonNull TextInputEditText thirdInput, @NonNull RelativeLayout relativeLayout,
            @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
            @NonNull LinearLayout thirdLayout, @NonNull ProgressBar progressBar,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.relativeLayout = relativeLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.progressBar = progressBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached variant. There is no parent, so the root has no container layout params and stays
     * unattached.
     */
    @NonNull
    public static AppCompatFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppCompatFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = ColorIds.appCompatFormLayout;
        // Inflated unattached. Adding happens separately, only when requested, and then parent
        // must be non-null.
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppCompatFormBinding bind(@NonNull View rootView) {
        final var appBarId = ResourceIds.appBar;
        // Several field names do not match their IDs. firstButton comes from button, secondInput
        // from editText, firstText from infoText, and secondText from messageText. The three
        // layouts come from firstLayout, linearLayout and secondLinearLayout.
        final var firstButtonId = ResourceIds.button;
        final var secondButtonId = ResourceIds.secondButton;
        final var firstInputId = ResourceIds.firstInput;
        final var secondInputId = ResourceIds.editText;
        final var thirdInputId = ResourceIds.thirdInput;
        final var relativeLayoutId = ResourceIds.relativeLayout;
        final var firstLayoutId = ResourceIds.firstLayout;
        final var secondLayoutId = ResourceIds.linearLayout;
        final var thirdLayoutId = ResourceIds.secondLinearLayout;
        final var progressBarId = ResourceIds.progressBar;
        final var firstTextId = ResourceIds.infoText;
        final var secondTextId = ResourceIds.messageText;
        final var toolbarId = ResourceIds.toolbar;

        // Lookups run in this order and stop at the first missing view. The exception message
        // carries that ID's resource entry name.
        final AppBarLayout appBar = ViewFinder.findChildView(rootView, appBarId);
        if (appBar == null) {
            String missingId = rootView.getResources().getResourceName(appBarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final AppCompatButton firstButton = ViewFinder.findChildView(rootView, firstButtonId);
        if (firstButton == null) {
            String missingId = rootView.getResources().getResourceName(firstButtonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final AppCompatButton secondButton = ViewFinder.findChildView(rootView, secondButtonId);
        if (secondButton == null) {
            String missingId = rootView.getResources().getResourceName(secondButtonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final TextInputEditText firstInput = ViewFinder.findChildView(rootView, firstInputId);
        if (firstInput == null) {
            String missingId = rootView.getResources().getResourceName(firstInputId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final TextInputEditText secondInput = ViewFinder.findChildView(rootView, secondInputId);
        if (secondInput == null) {
            String missingId = rootView.getResources().getResourceName(secondInputId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final TextInputEditText thirdInput = ViewFinder.findChildView(rootView, thirdInputId);
        if (thirdInput == null) {
            String missingId = rootView.getResources().getResourceName(thirdInputId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final RelativeLayout relativeLayout = ViewFinder.findChildView(rootView, relativeLayoutId);
        if (relativeLayout == null) {
            String missingId = rootView.getResources().getResourceName(relativeLayoutId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final LinearLayout firstLayout = ViewFinder.findChildView(rootView, firstLayoutId);
        if (firstLayout == null) {
            String missingId = rootView.getResources().getResourceName(firstLayoutId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final LinearLayout secondLayout = ViewFinder.findChildView(rootView, secondLayoutId);
        if (secondLayout == null) {
            String missingId = rootView.getResources().getResourceName(secondLayoutId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final LinearLayout thirdLayout = ViewFinder.findChildView(rootView, thirdLayoutId);
        if (thirdLayout == null) {
            String missingId = rootView.getResources().getResourceName(thirdLayoutId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final ProgressBar progressBar = ViewFinder.findChildView(rootView, progressBarId);
        if (progressBar == null) {
            String missingId = rootView.getResources().getResourceName(progressBarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final TextView firstText = ViewFinder.findChildView(rootView, firstTextId);
        if (firstText == null) {
            String missingId = rootView.getResources().getResourceName(firstTextId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final TextView secondText = ViewFinder.findChildView(rootView, secondTextId);
        if (secondText == null) {
            String missingId = rootView.getResources().getResourceName(secondTextId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final Toolbar toolbar = ViewFinder.findChildView(rootView, toolbarId);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(toolbarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root must be a ConstraintLayout, or this cast throws ClassCastException. The
        // argument order here must match the constructor exactly.
        return new AppCompatFormBinding((ConstraintLayout) rootView, appBar, firstButton,
                secondButton, firstInput, secondInput, thirdInput, relativeLayout, firstLayout,
                secondLayout, thirdLayout, progressBar, firstText, secondText, toolbar);
    }
}
