/*
 * Wraps invest_upcoming_details, whose root is a NestedScrollView holding the offering's texts and
 * its action controls. Both inflate overloads end in bind, which is public, so a view inflated
 * elsewhere can be wrapped too. bind looks up twelve children by id and passes them, together with
 * the root twice, to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.dorvoria.mobilewallet.R;

/** Holds the views of layout invest_upcoming_details: the offering's details, the amount with its minus and plus buttons, the disclosure box and the invest button. */
public final class InvestUpcomingDetailsBinding {
    public final NestedScrollView root;
    /**
     * Same object as root, since bind passes the cast root for both parameters.
     */
    public final NestedScrollView nestedScrollView;
    public final TextView productDescText;
    public final TextView minInvestmentText;
    public final TextView rateText;
    public final TextView issueDateText;
    public final TextView maturityDateText;
    /**
     * Declared as a TextView, so the view with this id only has to be a TextView or a subclass of
     * it.
     */
    public final TextView sampleInfoButton;
    public final TextView amountText;
    public final Button refreshButton;
    public final Button submitButton;
    public final CheckBox termsCheckBox;
    public final TextView disclosureText;
    public final Button investButton;

    /**
     * Takes every view ready-made, so this constructor does no lookup. Any null or wrong type
     * comes from bind's lookups and the casts done there.
     */
    private InvestUpcomingDetailsBinding(NestedScrollView root, NestedScrollView nestedScrollView, TextView productDescText, TextView minInvestmentText, TextView rateText, TextView issueDateText, TextView maturityDateText, TextView sampleInfoButton, TextView amountText, Button refreshButton, Button submitButton, CheckBox termsCheckBox, TextView disclosureText, Button investButton) {
        this.root = root;
        this.nestedScrollView = nestedScrollView;
        this.productDescText = productDescText;
        this.minInvestmentText = minInvestmentText;
        this.rateText = rateText;
        this.issueDateText = issueDateText;
        this.maturityDateText = maturityDateText;
        this.sampleInfoButton = sampleInfoButton;
        this.amountText = amountText;
        this.refreshButton = refreshButton;
        this.submitButton = submitButton;
        this.termsCheckBox = termsCheckBox;
        this.disclosureText = disclosureText;
        this.investButton = investButton;
    }

    public NestedScrollView getRoot() {
        return root;
    }

    public static InvestUpcomingDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and attaches by hand when asked, so bind always receives the
     * inflated root. attachToParent true with a null parent throws NullPointerException.
     */
    public static InvestUpcomingDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.invest_upcoming_details, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * View.findViewById also matches the root itself before searching its children. Any of the
     * twelve ids missing from the layout gives a null field. A view whose class does not fit its
     * constructor parameter throws ClassCastException here.
     */
    public static InvestUpcomingDetailsBinding bind(View root) {
        return new InvestUpcomingDetailsBinding((NestedScrollView) root,
                (NestedScrollView) root,
                root.findViewById(R.id.productDescText),
                root.findViewById(R.id.minInvestmentText),
                root.findViewById(R.id.rateText),
                root.findViewById(R.id.issueDateText),
                root.findViewById(R.id.maturityDateText),
                root.findViewById(R.id.sampleInfoButton),
                root.findViewById(R.id.amountText),
                root.findViewById(R.id.refreshButton),
                root.findViewById(R.id.submitButton),
                root.findViewById(R.id.termsCheckBox),
                root.findViewById(R.id.disclosureText),
                root.findViewById(R.id.investButton));
    }
}

