/*
 * Gives callers direct references to the views of the form_scroll layout, so they do not have to
 * look each one up again. inflate builds the layout from ColorIds.form_scroll, adds it to the
 * parent if asked, and passes the root to bind. bind finds ten children by ID in a fixed order and
 * throws at the first one that is absent. It then casts the root itself and passes everything to
 * the constructor by position. An instance holds only final references that are set once, so it
 * keeps no other state between calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Every field is final and set only in the constructor, which checks nothing. Nullness is
 * therefore enforced only when an instance is built through bind.
 */
public final class FormScrollBinding {
    public final LinearLayoutCompat rootView;

    /** The root view itself, exposed a second time as the form container. */
    public final LinearLayoutCompat formContainer;

    public final ScrollView scrollView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView balanceText;

    public final TextInputLayout nameLayout;

    public final TextInputEditText recipientNumberInput;

    public final TextInputLayout emailLayout;

    public final TextInputEditText loadProductInput;

    public final TextInputEditText remarksInput;

    public final AppCompatButton submitButton;

    public final AppCompatTextView loadAmountText;

    /**
     * The parameters come in a different order from the fields, and bind passes its arguments by
     * position. Reordering the parameters means changing the bind call to match. Otherwise views
     * of the same type end up in the wrong fields without any error, for example among the three
     * TextInputEditText parameters.
     */
    public FormScrollBinding(
            final LinearLayoutCompat rootView,
            final AppCompatButton submitButton,
            final TextInputEditText recipientNumberInput,
            final TextInputEditText loadProductInput,
            final TextInputEditText remarksInput,
            final LinearLayoutCompat formContainer,
            final ScrollView scrollView,
            final TextInputLayout nameLayout,
            final TextInputLayout emailLayout,
            final AppCompatTextView titleText,
            final AppCompatTextView balanceText,
            final AppCompatTextView loadAmountText) {
        this.rootView = rootView;
        this.formContainer = formContainer;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.balanceText = balanceText;
        this.nameLayout = nameLayout;
        this.recipientNumberInput = recipientNumberInput;
        this.emailLayout = emailLayout;
        this.loadProductInput = loadProductInput;
        this.remarksInput = remarksInput;
        this.submitButton = submitButton;
        this.loadAmountText = loadAmountText;
    }

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FormScrollBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
        // parent without attaching the view. The view is then added explicitly, so attachToParent
        // true needs a non-null parent here.
        final View rootView = inflater.inflate(ColorIds.form_scroll, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind treats attached and detached roots the same way, because every lookup goes through
        // the rootView passed in.
        return bind(rootView);
    }

    @NonNull
    public static FormScrollBinding bind(@NonNull final View rootView) {
        // Each lookup throws as soon as it gets a null result. A layout missing several IDs
        // therefore reports only the first one in this order, starting with the submit button.
        final int submitButtonId = ResourceIds.form_submit_button;
        final AppCompatButton submitButton = (AppCompatButton) ViewFinder.findChildViewById(rootView, submitButtonId);
        if (submitButton == null) {
            throw missingId(rootView, submitButtonId);
        }
        // The field names and ID names differ here. recipientNumberInput is read from
        // form_name_input, loadProductInput from form_email_input, and remarksInput from
        // form_phone_input. When you edit the layout, match views by ID, not by field name.
        final int recipientNumberInputId = ResourceIds.form_name_input;
        final TextInputEditText recipientNumberInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, recipientNumberInputId);
        if (recipientNumberInput == null) {
            throw missingId(rootView, recipientNumberInputId);
        }
        final int loadProductInputId = ResourceIds.form_email_input;
        final TextInputEditText loadProductInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, loadProductInputId);
        if (loadProductInput == null) {
            throw missingId(rootView, loadProductInputId);
        }
        final int remarksInputId = ResourceIds.form_phone_input;
        final TextInputEditText remarksInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, remarksInputId);
        if (remarksInput == null) {
            throw missingId(rootView, remarksInputId);
        }
        // The root is cast directly and not looked up. If the root is of another type,
        // ClassCastException is thrown only after the four input lookups above have succeeded.
        final LinearLayoutCompat formContainer = (LinearLayoutCompat) rootView;
        final int scrollViewId = ResourceIds.form_scroll_view;
        final ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, scrollViewId);
        if (scrollView == null) {
            throw missingId(rootView, scrollViewId);
        }
        final int nameLayoutId = ResourceIds.form_name_layout;
        final TextInputLayout nameLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, nameLayoutId);
        if (nameLayout == null) {
            throw missingId(rootView, nameLayoutId);
        }
        final int emailLayoutId = ResourceIds.form_email_layout;
        final TextInputLayout emailLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, emailLayoutId);
        if (emailLayout == null) {
            throw missingId(rootView, emailLayoutId);
        }
        final int titleTextId = ResourceIds.form_title_text;
        final AppCompatTextView titleText = (AppCompatTextView) ViewFinder.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw missingId(rootView, titleTextId);
        }
        // balanceText is read from form_subtitle_text and loadAmountText from form_footer_text, so
        // these field names do not match their IDs either.
        final int balanceTextId = ResourceIds.form_subtitle_text;
        final AppCompatTextView balanceText = (AppCompatTextView) ViewFinder.findChildViewById(rootView, balanceTextId);
        if (balanceText == null) {
            throw missingId(rootView, balanceTextId);
        }
        final int loadAmountTextId = ResourceIds.form_footer_text;
        final AppCompatTextView loadAmountText = (AppCompatTextView) ViewFinder.findChildViewById(rootView, loadAmountTextId);
        if (loadAmountText == null) {
            throw missingId(rootView, loadAmountTextId);
        }
        // The arguments follow the constructor's parameter order. formContainer fills both the
        // first and the sixth parameter, so rootView, formContainer and getRoot all refer to one
        // object.
        return new FormScrollBinding(
                formContainer,
                submitButton,
                recipientNumberInput,
                loadProductInput,
                remarksInput,
                formContainer,
                scrollView,
                nameLayout,
                emailLayout,
                titleText,
                balanceText,
                loadAmountText);
    }

    /**
     * Builds the exception and returns it without throwing; every caller throws it, so bind never
     * goes on past a null lookup. getResourceName turns the int ID into its package:type/entry
     * name for the message. It throws Resources.NotFoundException itself if rootView's resources
     * do not know the ID.
     */
    @NonNull
    private static NullPointerException missingId(
            @NonNull final View rootView,
            @IdRes final int missingId) {
        final String missingName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
