/*
 * Inflates invest_registration, whose root is a NestedScrollView, and exposes six profile text
 * views (name, account number, type, currency, balance, branch), the terms checkbox and text, and
 * the submit button. Both inflate overloads end in bind, which looks up each child by id and
 * passes it to the constructor in parameter order without a null check, so a missing id leaves its
 * field null. root and nestedScrollView hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.dorvoria.mobilewallet.R;

/** Holds the views of layout invest_registration: the account profile rows, the terms box and text, and the submit button. */
public final class InvestRegistrationBinding {
    public final NestedScrollView root;
    /**
     * Refers to the same instance as root, because bind passes the root view for both.
     */
    public final NestedScrollView nestedScrollView;
    public final TextView nameView;
    public final TextView accountNumberView;
    public final TextView typeView;
    public final TextView currencyView;
    public final TextView balanceView;
    public final TextView branchView;
    public final CheckBox termsCheckBox;
    public final TextView termsText;
    public final Button submitButton;

    /**
     * The order of arguments in bind must match this list exactly: several parameters are of type
     * TextView, so swapping two of them would still compile and wire the wrong views.
     */
    private InvestRegistrationBinding(NestedScrollView root, NestedScrollView nestedScrollView, TextView nameView, TextView accountNumberView, TextView typeView, TextView currencyView, TextView balanceView, TextView branchView, CheckBox termsCheckBox, TextView termsText, Button submitButton) {
        this.root = root;
        this.nestedScrollView = nestedScrollView;
        this.nameView = nameView;
        this.accountNumberView = accountNumberView;
        this.typeView = typeView;
        this.currencyView = currencyView;
        this.balanceView = balanceView;
        this.branchView = branchView;
        this.termsCheckBox = termsCheckBox;
        this.termsText = termsText;
        this.submitButton = submitButton;
    }

    public NestedScrollView getRoot() {
        return root;
    }

    public static InvestRegistrationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true; otherwise it only supplies layout
     * params.
     */
    public static InvestRegistrationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.invest_registration, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InvestRegistrationBinding bind(View root) {
        // The root is cast twice because the scroll view is the layout root itself and not a child
        // found by id; a root of another type throws ClassCastException.
        return new InvestRegistrationBinding((NestedScrollView) root,
                (NestedScrollView) root,
                root.findViewById(R.id.nameView),
                root.findViewById(R.id.accountNumberView),
                root.findViewById(R.id.typeView),
                root.findViewById(R.id.currencyView),
                root.findViewById(R.id.balanceView),
                root.findViewById(R.id.branchView),
                root.findViewById(R.id.termsCheckBox),
                root.findViewById(R.id.termsText),
                root.findViewById(R.id.submitButton));
    }
}

