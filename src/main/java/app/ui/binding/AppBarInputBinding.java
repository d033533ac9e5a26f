package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the views of the LayoutIds.appBarInput layout, whose root is a RelativeLayout. Every field
 * is non-null when the instance is built by bind.
 */
public final class AppBarInputBinding {
    public final RelativeLayout rootView;

    public final AppBarLayout appBarLayout;
    public final Button button;
    public final CheckBox marketingCheckBox;
    public final CheckBox termsCheckBox;
    public final TextInputEditText companyCodeField;
    public final TextInputEditText employeeIdField;
    public final TextInputEditText publicitySurveyInput;
    public final TextInputEditText referralCodeInput;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final LinearLayout contentLayout;
    public final LinearLayout linearLayout2;
    public final LinearLayout containerLayout;
    public final LinearLayout linearLayout4;
    public final TextView textView1;
    public final TextView errorLabel;
    public final TextView signatureHint;
    public final TextView termsTextView;
    public final TextView detailText;
    public final Toolbar toolbar;
    public final View view;

    /**
     * The parameter order differs from the field order: toolbar comes before linearLayout4, and
     * view is last. contentLayout to linearLayout4 share a type, so swapped arguments still
     * compile; callers must follow this signature exactly.
     */
    public AppBarInputBinding(RelativeLayout rootView, AppBarLayout appBarLayout, Button button,
            CheckBox marketingCheckBox, CheckBox termsCheckBox, TextInputEditText companyCodeField,
            TextInputEditText employeeIdField, TextInputEditText publicitySurveyInput, TextInputEditText referralCodeInput,
            FrameLayout frameLayout, ImageView imageView, LinearLayout contentLayout,
            LinearLayout linearLayout2, LinearLayout containerLayout, TextView textView1,
            TextView errorLabel, TextView signatureHint, TextView termsTextView, TextView detailText,
            Toolbar toolbar, LinearLayout linearLayout4, View view) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.button = button;
        this.marketingCheckBox = marketingCheckBox;
        this.termsCheckBox = termsCheckBox;
        this.companyCodeField = companyCodeField;
        this.employeeIdField = employeeIdField;
        this.publicitySurveyInput = publicitySurveyInput;
        this.referralCodeInput = referralCodeInput;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.linearLayout2 = linearLayout2;
        this.containerLayout = containerLayout;
        this.textView1 = textView1;
        this.errorLabel = errorLabel;
        this.signatureHint = signatureHint;
        this.termsTextView = termsTextView;
        this.detailText = detailText;
        this.toolbar = toolbar;
        // Assigned late to match the parameter list. This field holds inputThirdLayout.
        this.linearLayout4 = linearLayout4;
        this.view = view;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root stays detached and gets no layout params from a
     * container.
     */
    public static AppBarInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so bind gets the layout root. attachToParent true needs a
     * non-null parent for addView.
     */
    public static AppBarInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.appBarInput, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in a fixed order and stops at the first absent one, so a partial binding
     * is never returned.
     */
    public static AppBarInputBinding bind(View root) {
        int id;
        id = ResourceIds.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findView(root, id);
        if (appBarLayout != null) {
            // CheckFormBinding and ScrollImageBinding use the same actionButton id. Here it is
            // searched under this root.
            id = ResourceIds.actionButton;
            Button button = (Button) ViewFinder.findView(root, id);
            if (button != null) {
                id = ResourceIds.inputFirstCheck;
                CheckBox marketingCheckBox = (CheckBox) ViewFinder.findView(root, id);
                if (marketingCheckBox != null) {
                    id = ResourceIds.inputSecondCheck;
                    CheckBox termsCheckBox = (CheckBox) ViewFinder.findView(root, id);
                    if (termsCheckBox != null) {
                        id = ResourceIds.inputFirstField;
                        TextInputEditText companyCodeField = (TextInputEditText) ViewFinder.findView(root, id);
                        if (companyCodeField != null) {
                            id = ResourceIds.inputSecondField;
                            TextInputEditText employeeIdField = (TextInputEditText) ViewFinder.findView(root, id);
                            if (employeeIdField != null) {
                                id = ResourceIds.inputThirdField;
                                TextInputEditText publicitySurveyInput = (TextInputEditText) ViewFinder.findView(root, id);
                                if (publicitySurveyInput != null) {
                                    id = ResourceIds.inputFourthField;
                                    TextInputEditText referralCodeInput = (TextInputEditText) ViewFinder.findView(root, id);
                                    if (referralCodeInput != null) {
                                        id = ResourceIds.inputFrame;
                                        FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(root, id);
                                        if (frameLayout != null) {
                                            id = ResourceIds.inputImage;
                                            ImageView imageView = (ImageView) ViewFinder.findView(root, id);
                                            if (imageView != null) {
                                                id = ResourceIds.inputFirstLayout;
                                                LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(root, id);
                                                if (contentLayout != null) {
                                                    id = ResourceIds.inputSecondLayout;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(root, id);
                                                    if (linearLayout2 != null) {
                                                        // The inputThirdLayout view is looked up later and goes
                                                        // into linearLayout4.
                                                        id = ResourceIds.containerLayout;
                                                        LinearLayout containerLayout = (LinearLayout) ViewFinder.findView(root, id);
                                                        if (containerLayout != null) {
                                                            id = ResourceIds.inputFirstText;
                                                            TextView textView1 = (TextView) ViewFinder.findView(root, id);
                                                            if (textView1 != null) {
                                                                id = ResourceIds.inputSecondText;
                                                                TextView errorLabel = (TextView) ViewFinder.findView(root, id);
                                                                if (errorLabel != null) {
                                                                    id = ResourceIds.inputThirdText;
                                                                    TextView signatureHint = (TextView) ViewFinder.findView(root, id);
                                                                    if (signatureHint != null) {
                                                                        id = ResourceIds.inputFourthText;
                                                                        TextView termsTextView = (TextView) ViewFinder.findView(root, id);
                                                                        if (termsTextView != null) {
                                                                            // LinearInfoBinding also binds detailText.
                                                                            id = ResourceIds.detailText;
                                                                            TextView detailText = (TextView) ViewFinder.findView(root, id);
                                                                            if (detailText != null) {
                                                                                id = ResourceIds.toolbar;
                                                                                Toolbar toolbar = (Toolbar) ViewFinder.findView(root, id);
                                                                                if (toolbar != null) {
                                                                                    // This lookup comes after toolbar, matching the
                                                                                    // constructor's parameter position rather than the
                                                                                    // field order.
                                                                                    id = ResourceIds.inputThirdLayout;
                                                                                    LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findView(root, id);
                                                                                    if (linearLayout4 != null) {
                                                                                        id = ResourceIds.inputView;
                                                                                        // Typed as plain View with no cast, so a widget of
                                                                                        // any class under this id is accepted.
                                                                                        View view = ViewFinder.findView(root, id);
                                                                                        if (view != null) {
                                                                                            // root is cast only after all lookups succeed. A
                                                                                            // root of another class throws ClassCastException
                                                                                            // here, not the missing-view error.
                                                                                            return new AppBarInputBinding((RelativeLayout) root, appBarLayout,
                                                                                                    button, marketingCheckBox, termsCheckBox, companyCodeField, employeeIdField,
                                                                                                    publicitySurveyInput, referralCodeInput, frameLayout, imageView,
                                                                                                    contentLayout, linearLayout2, containerLayout, textView1,
                                                                                                    errorLabel, signatureHint, termsTextView, detailText, toolbar,
                                                                                                    linearLayout4, view);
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
        // Reached only when a lookup returned null. id still holds that lookup's id for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
