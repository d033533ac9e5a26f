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
 * Holds one direct reference to each view of the edit form layout, all found once when bind runs.
 * The fields are final, so a binding never switches to views from another inflation; inflate again
 * to get a new set.
 */
public final class EditFormBinding5 {
    public final LinearLayout rootLayout;
    public final AppBarLayout appBar;
    public final Button submitButton;
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final TextInputEditText thirdInput;
    public final TextInputEditText fourthInput;
    public final TextInputEditText fifthInput;
    public final LinearLayout container1;
    public final LinearLayout container2;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    public final TextInputLayout inputLayout3;
    public final TextInputLayout inputLayout4;
    public final LinearLayout container3;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;
    public final TextView label9;
    public final TextView label10;
    public final Toolbar toolbar;

    /**
     * Arguments are stored as given, with no null check here. bind calls this only after every
     * lookup has returned a non-null view, so any other caller has to keep that same rule.
     */
    public EditFormBinding5(
            LinearLayout rootLayout,
            AppBarLayout appBar,
            Button submitButton,
            TextInputEditText firstInput,
            TextInputEditText secondInput,
            TextInputEditText thirdInput,
            TextInputEditText fourthInput,
            TextInputEditText fifthInput,
            LinearLayout container1,
            LinearLayout container2,
            TextInputLayout inputLayout1,
            TextInputLayout inputLayout2,
            TextInputLayout inputLayout3,
            TextInputLayout inputLayout4,
            LinearLayout container3,
            TextView label1,
            TextView label2,
            TextView label3,
            TextView label4,
            TextView label5,
            TextView label6,
            TextView label7,
            TextView label8,
            TextView label9,
            TextView label10,
            Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.container1 = container1;
        this.container2 = container2;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.inputLayout4 = inputLayout4;
        this.container3 = container3;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same LinearLayout that bind received as its view argument, which is the top of
     * the inflated layout.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * With no parent, the root's layout parameters from the layout file are not resolved against
     * any container, so whoever adds the root later must supply suitable parameters.
     */
    public static EditFormBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditFormBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the call returns the inflated root rather than the
        // parent. The parent, when given, is still used to build the root's layout parameters.
        View view = inflater.inflate(LayoutIds.editForm, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException before any lookup is made.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    // Looks up every child view; the first one missing is reported by its resource name.
    public static EditFormBinding5 bind(View view) {
        // viewId is overwritten before every lookup. When a check fails, the chain falls through
        // with viewId still holding the id of the view that was missing. A new view must follow
        // the same pattern, or the error will name the wrong resource.
        int viewId = ResourceIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildView(view, viewId);
        if (appBar != null) {
            // Lookups run in field order. If several views are missing, only the first one in this
            // order is reported.
            viewId = ResourceIds.submitButton;
            Button submitButton = (Button) ViewFinder.findChildView(view, viewId);
            if (submitButton != null) {
                viewId = ResourceIds.firstInput;
                TextInputEditText firstInput = (TextInputEditText) ViewFinder.findChildView(view, viewId);
                if (firstInput != null) {
                    viewId = ResourceIds.secondInput;
                    TextInputEditText secondInput = (TextInputEditText) ViewFinder.findChildView(view, viewId);
                    if (secondInput != null) {
                        viewId = ResourceIds.thirdInput;
                        TextInputEditText thirdInput = (TextInputEditText) ViewFinder.findChildView(view, viewId);
                        if (thirdInput != null) {
                            viewId = ResourceIds.fourthInput;
                            TextInputEditText fourthInput = (TextInputEditText) ViewFinder.findChildView(view, viewId);
                            if (fourthInput != null) {
                                viewId = ResourceIds.fifthInput;
                                TextInputEditText fifthInput = (TextInputEditText) ViewFinder.findChildView(view, viewId);
                                if (fifthInput != null) {
                                    // Field numbers do not follow resource names here: container1
                                    // is formContainer, container2 is contentContainer and
                                    // container3 is detailsContainer. The list screen binding maps
                                    // the same resources to different field numbers.
                                    viewId = ResourceIds.formContainer;
                                    LinearLayout container1 = (LinearLayout) ViewFinder.findChildView(view, viewId);
                                    if (container1 != null) {
                                        viewId = ResourceIds.contentContainer;
                                        LinearLayout container2 = (LinearLayout) ViewFinder.findChildView(view, viewId);
                                        if (container2 != null) {
                                            // The cast happens before the null check. A view with
                                            // the right id but the wrong class therefore fails
                                            // with ClassCastException rather than the missing-view
                                            // message.
                                            viewId = ResourceIds.inputLayout1;
                                            TextInputLayout inputLayout1 = (TextInputLayout) ViewFinder.findChildView(view, viewId);
                                            if (inputLayout1 != null) {
                                                viewId = ResourceIds.inputLayout2;
                                                TextInputLayout inputLayout2 = (TextInputLayout) ViewFinder.findChildView(view, viewId);
                                                if (inputLayout2 != null) {
                                                    viewId = ResourceIds.inputLayout3;
                                                    TextInputLayout inputLayout3 = (TextInputLayout) ViewFinder.findChildView(view, viewId);
                                                    if (inputLayout3 != null) {
                                                        viewId = ResourceIds.inputLayout4;
                                                        TextInputLayout inputLayout4 = (TextInputLayout) ViewFinder.findChildView(view, viewId);
                                                        if (inputLayout4 != null) {
                                                            viewId = ResourceIds.detailsContainer;
                                                            LinearLayout container3 = (LinearLayout) ViewFinder.findChildView(view, viewId);
                                                            if (container3 != null) {
                                                                viewId = ResourceIds.formLabel1;
                                                                TextView label1 = (TextView) ViewFinder.findChildView(view, viewId);
                                                                if (label1 != null) {
                                                                    viewId = ResourceIds.formLabel2;
                                                                    TextView label2 = (TextView) ViewFinder.findChildView(view, viewId);
                                                                    if (label2 != null) {
                                                                        viewId = ResourceIds.formLabel3;
                                                                        TextView label3 = (TextView) ViewFinder.findChildView(view, viewId);
                                                                        if (label3 != null) {
                                                                            viewId = ResourceIds.formLabel4;
                                                                            TextView label4 = (TextView) ViewFinder.findChildView(view, viewId);
                                                                            if (label4 != null) {
                                                                                viewId = ResourceIds.formLabel5;
                                                                                TextView label5 = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                if (label5 != null) {
                                                                                    viewId = ResourceIds.formLabel6;
                                                                                    TextView label6 = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                    if (label6 != null) {
                                                                                        viewId = ResourceIds.formLabel7;
                                                                                        TextView label7 = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                        if (label7 != null) {
                                                                                            viewId = ResourceIds.formLabel8;
                                                                                            TextView label8 = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                            if (label8 != null) {
                                                                                                viewId = ResourceIds.formLabel9;
                                                                                                TextView label9 = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                                if (label9 != null) {
                                                                                                    viewId = ResourceIds.formLabel10;
                                                                                                    TextView label10 = (TextView) ViewFinder.findChildView(view, viewId);
                                                                                                    if (label10 != null) {
                                                                                                        viewId = ResourceIds.toolbar;
                                                                                                        Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view, viewId);
                                                                                                        if (toolbar != null) {
                                                                                                            // The root is cast only after all child lookups
                                                                                                            // succeed. A layout whose root is not a LinearLayout
                                                                                                            // fails here with ClassCastException, even though
                                                                                                            // every child was found.
                                                                                                            return new EditFormBinding5(
                                                                                                                    (LinearLayout) view,
                                                                                                                    appBar,
                                                                                                                    submitButton,
                                                                                                                    firstInput,
                                                                                                                    secondInput,
                                                                                                                    thirdInput,
                                                                                                                    fourthInput,
                                                                                                                    fifthInput,
                                                                                                                    container1,
                                                                                                                    container2,
                                                                                                                    inputLayout1,
                                                                                                                    inputLayout2,
                                                                                                                    inputLayout3,
                                                                                                                    inputLayout4,
                                                                                                                    container3,
                                                                                                                    label1,
                                                                                                                    label2,
                                                                                                                    label3,
                                                                                                                    label4,
                                                                                                                    label5,
                                                                                                                    label6,
                                                                                                                    label7,
                                                                                                                    label8,
                                                                                                                    label9,
                                                                                                                    label10,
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
        // Reached only when one lookup returned null. getResourceName turns the numeric id into
        // its full package:type/entry name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
