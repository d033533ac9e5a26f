/*
 * Inflates fragment_send_money_abroad, a scrolling form, and holds sixteen of its views. These are
 * the balance text, twelve input fields, the rate row, the equivalent amount text and the submit
 * button. Both inflate overloads end in the private constructor, which casts the root to
 * ScrollView and finds every child by id once. Fragment code then reads plain fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dorvoria.mobilewallet.R;

/**
 * Views of fragment_send_money_abroad: the beneficiary, the amount and the rate.
 */
public final class SendMoneyAbroadBinding {
    public final ScrollView root;
    public final TextView textviewBalance;
    public final EditText edittextDestinationBankName;
    public final EditText edittextFirstName;
    public final EditText edittextMiddleName;
    public final EditText edittextLastName;
    public final EditText edittextAccountNumber;
    public final EditText edittextMobileNumber;
    public final EditText edittextAddress;
    public final EditText edittextRecipientInfo;
    public final EditText edittextPurpose;
    public final EditText edittextSource;
    public final EditText edittextRelationship;
    public final EditText edittextTransactionAmount;
    /**
     * Held as a LinearLayout, so the view with id layout_fx_rate must be a LinearLayout or a
     * subclass of it, or the constructor throws ClassCastException.
     */
    public final LinearLayout layoutFxRate;
    public final TextView textviewEquivalentAmount;
    public final Button buttonSubmit;

    /**
     * Every field is filled here from one root with sixteen lookups. Each lookup returns null for
     * an id the layout lacks, so a renamed id only shows up later, as a NullPointerException at
     * first use.
     */
    private SendMoneyAbroadBinding(View rootView) {
        root = (ScrollView) rootView;
        textviewBalance = rootView.findViewById(R.id.textview_balance);
        edittextDestinationBankName = rootView.findViewById(R.id.edittext_destination_bank_name);
        edittextFirstName = rootView.findViewById(R.id.edittext_first_name);
        edittextMiddleName = rootView.findViewById(R.id.edittext_middle_name);
        edittextLastName = rootView.findViewById(R.id.edittext_last_name);
        edittextAccountNumber = rootView.findViewById(R.id.edittext_account_number);
        edittextMobileNumber = rootView.findViewById(R.id.edittext_mobile_number);
        edittextAddress = rootView.findViewById(R.id.edittext_address);
        edittextRecipientInfo = rootView.findViewById(R.id.edittext_recipient_info);
        edittextPurpose = rootView.findViewById(R.id.edittext_purpose);
        edittextSource = rootView.findViewById(R.id.edittext_source);
        edittextRelationship = rootView.findViewById(R.id.edittext_relationship);
        edittextTransactionAmount = rootView.findViewById(R.id.edittext_transaction_amount);
        layoutFxRate = rootView.findViewById(R.id.layout_fx_rate);
        textviewEquivalentAmount = rootView.findViewById(R.id.textview_equivalent_amount);
        buttonSubmit = rootView.findViewById(R.id.button_submit);
    }

    public ScrollView getRoot() {
        return root;
    }

    public static SendMoneyAbroadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root afterwards when attachToParent is true, so the binding
     * wraps the form's own ScrollView. Attaching needs a non-null parent, and the one-argument
     * overload never attaches.
     */
    public static SendMoneyAbroadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_send_money_abroad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SendMoneyAbroadBinding(root);
    }
}
