/*
 * Holds typed references to the fifteen views of one form screen whose root is a ConstraintLayout.
 * Callers either inflate the layout through one of the inflate overloads, which forward to bind,
 * or pass an already inflated root straight to bind. bind resolves every child view by its
 * ResourceIds constant and stops at the first absent one with a NullPointerException naming that
 * resource. Only after every lookup succeeds does it build the binding through the constructor.
 * All fields are final and set once, so the object is a fixed snapshot of the views found at bind
 * time.
 */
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

public final class AppCompatFormBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatButton resetButton, resendButton;

    @NonNull
    public final TextInputEditText confirmPasswordInput, otpInput, newPasswordInput;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final LinearLayout firstLayout, secondLayout, thirdLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView infoText, messageText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Assigns each argument to the field of the same name without checking it. Three parameters
     * are TextInputEditText and three are LinearLayout, so swapping two of them in a call still
     * compiles and silently binds the wrong view; bind passes them in declaration order.
     */
    public AppCompatFormBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull AppCompatButton resetButton, @NonNull AppCompatButton resendButton,
            @NonNull TextInputEditText confirmPasswordInput, @NonNull TextInputEditText otpInput,
            @NonNull TextInputEditText newPasswordInput, @NonNull RelativeLayout relativeLayout,
            @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
            @NonNull LinearLayout thirdLayout, @NonNull ProgressBar progressBar,
            @NonNull TextView infoText, @NonNull TextView messageText, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.resetButton = resetButton;
        this.resendButton = resendButton;
        this.confirmPasswordInput = confirmPasswordInput;
        this.otpInput = otpInput;
        this.newPasswordInput = newPasswordInput;
        this.relativeLayout = relativeLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.progressBar = progressBar;
        this.infoText = infoText;
        this.messageText = messageText;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root that was handed to bind, typed as its concrete ConstraintLayout class.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is inflated without layout parameters from any container and
     * is not attached anywhere.
     */
    @NonNull
    public static AppCompatFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always called with attachToRoot false, so it returns the layout's own root
     * rather than the parent, while a non-null parent still lets it build matching layout params.
     * When attachToParent is true the root is added afterwards with addView, which requires a
     * non-null parent.
     */
    @NonNull
    public static AppCompatFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = ColorIds.appCompatFormLayout;
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws only once the root is already
        // attached to parent.
        return bind(root);
    }

    @NonNull
    public static AppCompatFormBinding bind(@NonNull View rootView) {
        final var appBarId = ResourceIds.appBar;
        // Several field names do not match their IDs. resetButton comes from button, otpInput
        // from editText, and the three layouts from firstLayout, linearLayout and
        // secondLinearLayout.
        final var resetButtonId = ResourceIds.button;
        // Besides the pairs noted above, resendButton is found by secondButton,
        // confirmPasswordInput by firstInput and newPasswordInput by thirdInput.
        final var resendButtonId = ResourceIds.secondButton;
        final var confirmPasswordInputId = ResourceIds.firstInput;
        final var otpInputId = ResourceIds.editText;
        final var newPasswordInputId = ResourceIds.thirdInput;
        final var relativeLayoutId = ResourceIds.relativeLayout;
        final var firstLayoutId = ResourceIds.firstLayout;
        final var secondLayoutId = ResourceIds.linearLayout;
        final var thirdLayoutId = ResourceIds.secondLinearLayout;
        final var progressBarId = ResourceIds.progressBar;
        final var infoTextId = ResourceIds.infoText;
        final var messageTextId = ResourceIds.messageText;
        final var toolbarId = ResourceIds.toolbar;

        // Lookups run in field order and each one aborts on null, so when several views are absent
        // only the first in this sequence is reported. getResourceName turns the int ID into its
        // full package:type/entry name for the message.
        final AppBarLayout appBar = ViewFinder.findChildView(rootView, appBarId);
        if (appBar == null) {
            String missingId = rootView.getResources().getResourceName(appBarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final AppCompatButton resetButton = ViewFinder.findChildView(rootView, resetButtonId);
        if (resetButton == null) {
            String missingId = rootView.getResources().getResourceName(resetButtonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final AppCompatButton resendButton = ViewFinder.findChildView(rootView, resendButtonId);
        if (resendButton == null) {
            String missingId = rootView.getResources().getResourceName(resendButtonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final TextInputEditText confirmPasswordInput = ViewFinder.findChildView(rootView, confirmPasswordInputId);
        if (confirmPasswordInput == null) {
            String missingId = rootView.getResources().getResourceName(confirmPasswordInputId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final TextInputEditText otpInput = ViewFinder.findChildView(rootView, otpInputId);
        if (otpInput == null) {
            String missingId = rootView.getResources().getResourceName(otpInputId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final TextInputEditText newPasswordInput = ViewFinder.findChildView(rootView, newPasswordInputId);
        if (newPasswordInput == null) {
            String missingId = rootView.getResources().getResourceName(newPasswordInputId);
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
        final TextView infoText = ViewFinder.findChildView(rootView, infoTextId);
        if (infoText == null) {
            String missingId = rootView.getResources().getResourceName(infoTextId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final TextView messageText = ViewFinder.findChildView(rootView, messageTextId);
        if (messageText == null) {
            String missingId = rootView.getResources().getResourceName(messageTextId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final Toolbar toolbar = ViewFinder.findChildView(rootView, toolbarId);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(toolbarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Arguments must follow the constructor's parameter order exactly; the three inputs go
        // confirm, otp, new, and the three LinearLayouts go first, second, third.
        return new AppCompatFormBinding((ConstraintLayout) rootView, appBar, resetButton,
                resendButton, confirmPasswordInput, otpInput, newPasswordInput, relativeLayout, firstLayout,
                secondLayout, thirdLayout, progressBar, infoText, messageText, toolbar);
    }
}
