/*
 * Inflates payday_loan_landing, whose root is a LinearLayout, and exposes its parts: the toolbar
 * and swipe-refresh container; the header with the outstanding-loan, subtitle, peso-sign and
 * amount texts; the fee and date row; the features and FAQ sections; and the apply button. Both
 * inflate overloads end in bind, which finds each child by id and passes them in order to the
 * constructor without null checks, so a missing id leaves its field null instead of failing in
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dorvoria.mobilewallet.R;

/** Holds the views of layout payday_loan_landing: the payday loan landing's header, amounts, links and apply button. */
public final class LandingBinding {
    public final LinearLayout root;
    public final Toolbar mainToolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout layoutHeader;
    public final TextView textOutstandingLoan;
    public final TextView textSubtitle;
    public final TextView textPesoSign;
    public final TextView textAmount;
    public final LinearLayout layoutFeeAndDate;
    public final TextView textFee;
    public final TextView textDate;
    public final LinearLayout layoutFeatures;
    public final LinearLayout layoutFaqs;
    public final Button buttonApply;

    /**
     * The order of arguments in bind must match this list: many parameters share the TextView or
     * LinearLayout type, so swapping two of them would still compile and wire the wrong views.
     */
    private LandingBinding(LinearLayout root, Toolbar mainToolbar, SwipeRefreshLayout swipeRefresh, LinearLayout layoutHeader, TextView textOutstandingLoan, TextView textSubtitle, TextView textPesoSign, TextView textAmount, LinearLayout layoutFeeAndDate, TextView textFee, TextView textDate, LinearLayout layoutFeatures, LinearLayout layoutFaqs, Button buttonApply) {
        this.root = root;
        this.mainToolbar = mainToolbar;
        this.swipeRefresh = swipeRefresh;
        this.layoutHeader = layoutHeader;
        this.textOutstandingLoan = textOutstandingLoan;
        this.textSubtitle = textSubtitle;
        this.textPesoSign = textPesoSign;
        this.textAmount = textAmount;
        this.layoutFeeAndDate = layoutFeeAndDate;
        this.textFee = textFee;
        this.textDate = textDate;
        this.layoutFeatures = layoutFeatures;
        this.layoutFaqs = layoutFaqs;
        this.buttonApply = buttonApply;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static LandingBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is inflated detached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static LandingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payday_loan_landing, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LandingBinding bind(View root) {
        // Each child's type is inferred from its constructor parameter, so a view whose class
        // differs from that parameter throws ClassCastException here. A layout root that is not a
        // LinearLayout fails on the first cast.
        return new LandingBinding((LinearLayout) root,
                root.findViewById(R.id.mainToolbar),
                root.findViewById(R.id.swipeRefresh),
                root.findViewById(R.id.layoutHeader),
                root.findViewById(R.id.textOutstandingLoan),
                root.findViewById(R.id.textSubtitle),
                root.findViewById(R.id.textPesoSign),
                root.findViewById(R.id.textAmount),
                root.findViewById(R.id.layoutFeeAndDate),
                root.findViewById(R.id.textFee),
                root.findViewById(R.id.textDate),
                root.findViewById(R.id.layoutFeatures),
                root.findViewById(R.id.layoutFaqs),
                root.findViewById(R.id.buttonApply));
    }
}

