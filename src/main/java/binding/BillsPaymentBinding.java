/*
 * Inflates bills_payment and looks up each of its twenty-three child views once, keeping them in
 * final fields. These are the biller input, five numbered account inputs with five numbered label
 * layouts, the amount, fee, remarks and balance views, the pay and previous-transaction controls,
 * the toolbar, a content layout and a tutorial view. The single inflate method always uses no
 * parent and the private constructor, so this class never attaches the layout itself.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.R;
import com.google.android.material.textfield.TextInputLayout;

/** The bills payment form (layout bills_payment): biller, up to five account fields, amount, fee, remarks. */
public final class BillsPaymentBinding {
    public final View root;
    public final EditText billerInstitutionEditText;
    /**
     * billerLayout and billerInstitutionLayout are looked up under two distinct ids, so changing
     * one in the layout leaves the other unaffected.
     */
    public final TextInputLayout billerLayout;
    public final TextInputLayout amountLayout;
    public final EditText edittextOne;
    public final EditText edittextTwo;
    public final EditText edittextThree;
    public final EditText edittextFour;
    public final EditText edittextFive;
    public final EditText amountEditText;
    public final TextView feeText;
    public final EditText remarksEditText;
    public final TextInputLayout billerInstitutionLayout;
    public final TextInputLayout label1Layout;
    public final TextInputLayout label2Layout;
    public final TextInputLayout label3Layout;
    public final TextInputLayout label4Layout;
    public final TextInputLayout label5Layout;
    public final TextView balanceText;
    public final Button payButton;
    /**
     * Typed as ImageView, so the layout element with this id must be an ImageView or a subclass,
     * or the assignment throws ClassCastException.
     */
    public final ImageView previousTransactionButton;
    public final Toolbar toolbar;
    /**
     * contentLayout and tutorialButton are held as plain View, so any view type in the layout is
     * accepted for them.
     */
    public final View contentLayout;
    public final View tutorialButton;

    private BillsPaymentBinding(View root) {
        // No lookup is null-checked, so an id missing from bills_payment leaves its field null
        // until first use.
        this.root = root;
        this.billerInstitutionEditText = root.findViewById(R.id.billerInstitutionEditText);
        this.billerLayout = root.findViewById(R.id.billerLayout);
        this.amountLayout = root.findViewById(R.id.amountLayout);
        this.edittextOne = root.findViewById(R.id.edittextOne);
        this.edittextTwo = root.findViewById(R.id.edittextTwo);
        this.edittextThree = root.findViewById(R.id.edittextThree);
        this.edittextFour = root.findViewById(R.id.edittextFour);
        this.edittextFive = root.findViewById(R.id.edittextFive);
        this.amountEditText = root.findViewById(R.id.amountEditText);
        this.feeText = root.findViewById(R.id.feeText);
        this.remarksEditText = root.findViewById(R.id.remarksEditText);
        this.billerInstitutionLayout = root.findViewById(R.id.billerInstitutionLayout);
        this.label1Layout = root.findViewById(R.id.label1Layout);
        this.label2Layout = root.findViewById(R.id.label2Layout);
        this.label3Layout = root.findViewById(R.id.label3Layout);
        this.label4Layout = root.findViewById(R.id.label4Layout);
        this.label5Layout = root.findViewById(R.id.label5Layout);
        this.balanceText = root.findViewById(R.id.balanceText);
        this.payButton = root.findViewById(R.id.payButton);
        this.previousTransactionButton = root.findViewById(R.id.previousTransactionButton);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.contentLayout = root.findViewById(R.id.contentLayout);
        this.tutorialButton = root.findViewById(R.id.tutorialButton);
    }

    public View getRoot() {
        return root;
    }

    public static BillsPaymentBinding inflate(LayoutInflater inflater) {
        return new BillsPaymentBinding(inflater.inflate(R.layout.bills_payment, null, false));
    }
}
