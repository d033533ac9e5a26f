/*
 * Inflates pick_up_money and, in the constructor, finds thirty child views by id using plain
 * findViewById with no null checks. Most EditText inputs are paired with a separate View-typed row
 * looked up under its own id. Only inflate builds a binding; there is no bind for an existing
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.dorvoria.mobilewallet.R;

/**
 * Views of pick_up_money: the amount, pick-up centre and purpose, and the beneficiary.
 */
public final class PickUpMoneyBinding {
    public final LinearLayout root;
    /**
     * Plain View, so status_bar may be any widget class.
     */
    public final View statusBar;
    public final Toolbar toolbar;
    /**
     * Declared as ImageView, so an ImageButton under help_button also passes because it is a
     * subclass.
     */
    public final ImageView helpButton;
    public final TextView availableBalanceText;
    public final TextView courierNotesView;
    public final LinearLayout beneficiaryDetailsLayout;
    public final View sameAsSenderRow;
    public final CheckBox sameAsSenderCheckBox;
    /**
     * The hint fields are LinearLayout containers, not TextViews; a text view under these ids
     * fails the cast.
     */
    public final LinearLayout beneficiaryLastNameHint;
    public final LinearLayout beneficiaryFirstNameHint;
    public final LinearLayout addressHint;
    public final View birthDateRow;
    /**
     * birthDateInput and birthDateText are two separate EditText views, found under
     * birth_date_input and birth_date_text.
     */
    public final EditText birthDateInput;
    public final EditText birthDateText;
    public final View addressRow;
    /**
     * Likewise two separate EditText views, found under address_select_input and address_display.
     */
    public final EditText addressSelectInput;
    public final EditText addressDisplay;
    public final Button submitButton;
    /**
     * Each row and its input are looked up independently, so the binding does not check that an
     * input sits inside its row.
     */
    public final View amountRow;
    public final EditText amountInput;
    public final View pickUpCenterRow;
    public final EditText pickUpCenterInput;
    public final View purposeRow;
    public final EditText purposeInput;
    public final View beneficiaryLastNameRow;
    public final EditText beneficiaryLastNameInput;
    public final View beneficiaryFirstNameRow;
    public final EditText beneficiaryFirstNameInput;
    public final View beneficiaryContactRow;
    public final EditText beneficiaryContactInput;

    /**
     * An id missing from the layout leaves its field null, while a view of an unexpected class
     * under a known id throws ClassCastException at its assignment. The root must be a
     * LinearLayout.
     */
    private PickUpMoneyBinding(View rootView) {
        root = (LinearLayout) rootView;
        statusBar = rootView.findViewById(R.id.status_bar);
        // The androidx.appcompat Toolbar class, so a framework Toolbar under this id fails the
        // cast.
        toolbar = rootView.findViewById(R.id.toolbar);
        helpButton = rootView.findViewById(R.id.help_button);
        availableBalanceText = rootView.findViewById(R.id.available_balance_text);
        courierNotesView = rootView.findViewById(R.id.courier_notes_view);
        beneficiaryDetailsLayout = rootView.findViewById(R.id.beneficiary_details_layout);
        sameAsSenderRow = rootView.findViewById(R.id.same_as_sender_row);
        sameAsSenderCheckBox = rootView.findViewById(R.id.same_as_sender_check_box);
        beneficiaryLastNameHint = rootView.findViewById(R.id.beneficiary_last_name_hint);
        beneficiaryFirstNameHint = rootView.findViewById(R.id.beneficiary_first_name_hint);
        addressHint = rootView.findViewById(R.id.address_hint);
        birthDateRow = rootView.findViewById(R.id.birth_date_row);
        birthDateInput = rootView.findViewById(R.id.birth_date_input);
        birthDateText = rootView.findViewById(R.id.birth_date_text);
        addressRow = rootView.findViewById(R.id.address_row);
        addressSelectInput = rootView.findViewById(R.id.address_select_input);
        addressDisplay = rootView.findViewById(R.id.address_display);
        submitButton = rootView.findViewById(R.id.submit_button);
        amountRow = rootView.findViewById(R.id.amount_row);
        amountInput = rootView.findViewById(R.id.amount_input);
        pickUpCenterRow = rootView.findViewById(R.id.pick_up_center_row);
        pickUpCenterInput = rootView.findViewById(R.id.pick_up_center_input);
        purposeRow = rootView.findViewById(R.id.purpose_row);
        purposeInput = rootView.findViewById(R.id.purpose_input);
        beneficiaryLastNameRow = rootView.findViewById(R.id.beneficiary_last_name_row);
        beneficiaryLastNameInput = rootView.findViewById(R.id.beneficiary_last_name_input);
        beneficiaryFirstNameRow = rootView.findViewById(R.id.beneficiary_first_name_row);
        beneficiaryFirstNameInput = rootView.findViewById(R.id.beneficiary_first_name_input);
        beneficiaryContactRow = rootView.findViewById(R.id.beneficiary_contact_row);
        beneficiaryContactInput = rootView.findViewById(R.id.beneficiary_contact_input);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Detached inflate with no parent container.
     */
    public static PickUpMoneyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the layout root; with attachToParent
     * true, addView requires a non-null parent.
     */
    public static PickUpMoneyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pick_up_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PickUpMoneyBinding(root);
    }
}
