/*
 * Holds typed references to the views of the edit-form layout so callers can reach them without
 * repeated lookups. A caller either inflates the layout through an inflate method, which hands the
 * new view tree to bind, or passes an already inflated tree straight to bind. bind fetches the
 * children one ID at a time in a fixed order and builds an instance only after every lookup has
 * returned a non-null view; otherwise it throws, naming the first missing ID. All references are
 * final and set once in the constructor, and getRoot returns the view that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Every field except rootLayout is a view found under the root by its resource ID in bind;
 * rootLayout is the view passed to bind itself, cast to LinearLayout.
 */
public final class EditFormBinding5 {
    public final LinearLayout rootLayout;
    public final AppBarLayout appBar;
    public final Button submitButton;
    /**
     * The pairing of IDs to these fields is fixed in bind: firstInput fills customerLabelInput,
     * secondInput purposeInput, thirdInput amountInput, fourthInput mobileInput and fifthInput
     * subscriberInput.
     */
    public final TextInputEditText customerLabelInput;
    public final TextInputEditText purposeInput;
    public final TextInputEditText amountInput;
    public final TextInputEditText mobileInput;
    public final TextInputEditText subscriberInput;
    public final LinearLayout formContainer;
    public final LinearLayout contentContainer;
    /**
     * inputLayout1 fills customerLabelLayout, inputLayout2 mobileLayout, inputLayout3
     * purposeLayout and inputLayout4 subscriberLayout; this class only pairs IDs with fields and
     * does not check which wrapper encloses which edit text.
     */
    public final TextInputLayout customerLabelLayout;
    public final TextInputLayout mobileLayout;
    public final TextInputLayout purposeLayout;
    public final TextInputLayout subscriberLayout;
    public final LinearLayout detailsContainer;
    /**
     * formLabel1 through formLabel10 fill the ten TextViews in declaration order, from
     * accountNameView to amountLabel; a value and its label are separate views, for example
     * destinationValue from formLabel3 and destinationLabel from formLabel4.
     */
    public final TextView accountNameView;
    public final TextView amountDisplay;
    public final TextView destinationValue;
    public final TextView destinationLabel;
    public final TextView merchantIdValue;
    public final TextView merchantIdLabel;
    public final TextView merchantNameTextView;
    /**
     * label8 is bound to formLabel8, matching its eighth place among the ten TextViews.
     */
    public final TextView label8;
    public final TextView referenceValue;
    public final TextView amountLabel;
    /**
     * The toolbar is looked up last, so a tree missing both the toolbar and an earlier view
     * reports the earlier one.
     */
    public final Toolbar toolbar;

    /**
     * Each argument is stored as given and none is checked here; the non-null guarantee comes only
     * from bind, which calls this constructor after every lookup has succeeded.
     */
    public EditFormBinding5(
            LinearLayout rootLayout,
            AppBarLayout appBar,
            Button submitButton,
            TextInputEditText customerLabelInput,
            TextInputEditText purposeInput,
            TextInputEditText amountInput,
            TextInputEditText mobileInput,
            TextInputEditText subscriberInput,
            LinearLayout formContainer,
            LinearLayout contentContainer,
            TextInputLayout customerLabelLayout,
            TextInputLayout mobileLayout,
            TextInputLayout purposeLayout,
            TextInputLayout subscriberLayout,
            LinearLayout detailsContainer,
            TextView accountNameView,
            TextView amountDisplay,
            TextView destinationValue,
            TextView destinationLabel,
            TextView merchantIdValue,
            TextView merchantIdLabel,
            TextView merchantNameTextView,
            TextView label8,
            TextView referenceValue,
            TextView amountLabel,
            Toolbar toolbar) {
        // Parameters, assignments and the arguments bind passes all follow the field order, so
        // adding or removing a view means changing the field list, this parameter list, these
        // assignments and the bind call together.
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.submitButton = submitButton;
        this.customerLabelInput = customerLabelInput;
        this.purposeInput = purposeInput;
        this.amountInput = amountInput;
        this.mobileInput = mobileInput;
        this.subscriberInput = subscriberInput;
        this.formContainer = formContainer;
        this.contentContainer = contentContainer;
        this.customerLabelLayout = customerLabelLayout;
        this.mobileLayout = mobileLayout;
        this.purposeLayout = purposeLayout;
        this.subscriberLayout = subscriberLayout;
        this.detailsContainer = detailsContainer;
        this.accountNameView = accountNameView;
        this.amountDisplay = amountDisplay;
        this.destinationValue = destinationValue;
        this.destinationLabel = destinationLabel;
        this.merchantIdValue = merchantIdValue;
        this.merchantIdLabel = merchantIdLabel;
        this.merchantNameTextView = merchantNameTextView;
        this.label8 = label8;
        this.referenceValue = referenceValue;
        this.amountLabel = amountLabel;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same view bind received, already typed as LinearLayout, so it can be passed to
     * any API that takes a View or a LinearLayout.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * No parent is given and nothing is attached, so the root's layout_ attributes have no parent
     * from which to build LayoutParams; the caller must place the returned root itself.
     */
    public static EditFormBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditFormBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes LayoutInflater return the inflated root instead
        // of the parent, which bind needs because it casts its argument to LinearLayout; passing
        // parent still lets the root get LayoutParams that suit that parent, and attaching is then
        // done by hand below.
        View view = inflater.inflate(LayoutIds.editForm, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after attachment, so if a required view is missing the inflated tree has
        // already been added to parent by the time the exception is thrown.
        return bind(view);
    }

    // Looks up every child view; the first one missing is reported by its resource name.
    public static EditFormBinding5 bind(View view) {
        // viewId is reassigned before every lookup and read only by the final throw, so after a
        // failed lookup it still holds the ID that came back null. Each cast assumes the found
        // view has the declared class; a view of another class under that ID fails with
        // ClassCastException instead of the missing-view message.
        int viewId = ResourceIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildView(view, viewId);
        if (appBar != null) {
            viewId = ResourceIds.submitButton;
            Button submitButton = (Button) ViewFinder.findChildView(view, viewId);
            if (submitButton != null) {
                viewId = ResourceIds.firstInput;
                TextInputEditText customerLabelInput = (TextInputEditText) ViewFinder.findChildView(view, viewId);
                if (customerLabelInput != null) {
                    viewId = ResourceIds.secondInput;
                    TextInputEditText purposeInput = (TextInputEditText) ViewFinder.findChildView(view, viewId);
                    if (purposeInput != null) {
                        // For example, if thirdInput is absent, the lookups for appBar,
                        // submitButton, firstInput and secondInput succeed, viewId becomes
                        // thirdInput, amountInput is null, every enclosing if falls through to the
                        // throw, which names thirdInput, and none of the later lookups run.
                        viewId = ResourceIds.thirdInput;
                        TextInputEditText amountInput = (TextInputEditText) ViewFinder.findChildView(view, viewId);
                        if (amountInput != null) {
                            viewId = ResourceIds.fourthInput;
                            TextInputEditText mobileInput = (TextInputEditText) ViewFinder.findChildView(view, viewId);
                            if (mobileInput != null) {
                                viewId = ResourceIds.fifthInput;
                                TextInputEditText subscriberInput = (TextInputEditText) ViewFinder.findChildView(view, viewId);
                                if (subscriberInput != null) {
                                    // formContainer, contentContainer and detailsContainer are
                                    // plain LinearLayouts fetched between the inputs and the
                                    // labels; their place in the sequence only decides which ID
                                    // gets reported when several views are missing.
                                    viewId = ResourceIds.formContainer;
                                    LinearLayout formContainer = (LinearLayout) ViewFinder.findChildView(view, viewId);
                                    if (formContainer != null) {
                                        viewId = ResourceIds.contentContainer;
                                        LinearLayout contentContainer = (LinearLayout) ViewFinder.findChildView(view, viewId);
                                        if (contentContainer != null) {
                                            viewId = ResourceIds.inputLayout1;
                                            TextInputLayout customerLabelLayout = (TextInputLayout) ViewFinder.findChildView(view, viewId);
                                            if (customerLabelLayout != null) {
                                                viewId = ResourceIds.inputLayout2;
                                                TextInputLayout mobileLayout = (TextInputLayout) ViewFinder.findChildView(view, viewId);
                                                if (mobileLayout != null) {
                                                    viewId = ResourceIds.inputLayout3;
                                                    TextInputLayout purposeLayout = (TextInputLayout) ViewFinder.findChildView(view, viewId);
                                                    if (purposeLayout != null) {
                                                        viewId = ResourceIds.inputLayout4;
                                                        TextInputLayout subscriberLayout = (TextInputLayout) ViewFinder.findChildView(view, viewId);
                                                        if (subscriberLayout != null) {
                                                            viewId = ResourceIds.detailsContainer;
                                                            LinearLayout detailsContainer = (LinearLayout) ViewFinder.findChildView(view, viewId);
                                                            if (detailsContainer != null) {
                                                                viewId = ResourceIds.formLabel1;
                                                                TextView accountNameView = (TextView) ViewFinder.findChildView(view, viewId);
                                                                if (accountNameView != null) {
                                                                    viewId = ResourceIds.formLabel2;
                                                                    TextView amountDisplay = (TextView) ViewFinder.findChildView(view, viewId);
                                                                    if (amountDisplay != null) {
                                                                        viewId = ResourceIds.formLabel3;
                                                                        TextView destinationValue = (TextView) ViewFinder.findChildView(view, viewId);
                                                                        if (destinationValue != null) {
                                                                            viewId = ResourceIds.formLabel4;
                                                                            TextView destinationLabel = (TextView) ViewFinder.findChildView(view, viewId);
                                                                            if (destinationLabel != null) {
                                                                                viewId = ResourceIds.formLabel5;
                                                                                TextView merchantIdValue = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                if (merchantIdValue != null) {
                                                                                    viewId = ResourceIds.formLabel6;
                                                                                    TextView merchantIdLabel = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                    if (merchantIdLabel != null) {
                                                                                        viewId = ResourceIds.formLabel7;
                                                                                        TextView merchantNameTextView = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                        if (merchantNameTextView != null) {
                                                                                            viewId = ResourceIds.formLabel8;
                                                                                            TextView label8 = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                            if (label8 != null) {
                                                                                                viewId = ResourceIds.formLabel9;
                                                                                                TextView referenceValue = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                                if (referenceValue != null) {
                                                                                                    viewId = ResourceIds.formLabel10;
                                                                                                    TextView amountLabel = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                                    if (amountLabel != null) {
                                                                                                        viewId = ResourceIds.toolbar;
                                                                                                        Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view, viewId);
                                                                                                        if (toolbar != null) {
                                                                                                            // The root is cast rather than looked up, so bind
                                                                                                            // accepts only a tree whose top view is a
                                                                                                            // LinearLayout; any other root type fails here with
                                                                                                            // ClassCastException after all lookups have passed.
                                                                                                            return new EditFormBinding5(
                                                                                                                    (LinearLayout) view,
                                                                                                                    appBar,
                                                                                                                    submitButton,
                                                                                                                    customerLabelInput,
                                                                                                                    purposeInput,
                                                                                                                    amountInput,
                                                                                                                    mobileInput,
                                                                                                                    subscriberInput,
                                                                                                                    formContainer,
                                                                                                                    contentContainer,
                                                                                                                    customerLabelLayout,
                                                                                                                    mobileLayout,
                                                                                                                    purposeLayout,
                                                                                                                    subscriberLayout,
                                                                                                                    detailsContainer,
                                                                                                                    accountNameView,
                                                                                                                    amountDisplay,
                                                                                                                    destinationValue,
                                                                                                                    destinationLabel,
                                                                                                                    merchantIdValue,
                                                                                                                    merchantIdLabel,
                                                                                                                    merchantNameTextView,
                                                                                                                    label8,
                                                                                                                    referenceValue,
                                                                                                                    amountLabel,
                                                                                                                    toolbar);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since the innermost branch returns;
        // getResourceName turns the integer ID into its package:type/entry form for the message,
        // and throwing here means callers never receive a partly filled binding.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
