/*
 * Inflates registration_form and keeps its app bar, toolbar, summary texts, item list, complaint
 * inputs with their layouts, footer and submit button. Both inflate methods end in the private
 * constructor, which only looks views up and casts the root, so it validates nothing and callers
 * must cope with a null field for any ID the layout lacks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.dorvoria.mobilewallet.R;

/**
 * Views of registration_form: a transaction summary, its details, the complaint type and five
 * complaint fields.
 */
public final class RegistrationFormBinding {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final LinearLayout contentLayout;
    public final TextView dateText;
    public final TextView descriptionText;
    public final TextView payeeText;
    public final TextView amountText;
    public final TextView remarksText;
    public final RecyclerView itemList;
    public final LinearLayout complaintSection;
    public final TextInputEditText complaintTypeInput;
    public final TextInputLayout field1Layout;
    public final TextInputEditText field1Input;
    public final TextInputLayout field2Layout;
    public final TextInputEditText field2Input;
    public final TextInputLayout field3Layout;
    public final TextInputEditText field3Input;
    public final TextInputLayout field4Layout;
    public final TextInputEditText field4Input;
    public final TextInputLayout field5Layout;
    public final TextInputEditText field5Input;
    public final LinearLayout footer;
    public final Button submitButton;

    private RegistrationFormBinding(View rootView) {
        // A root that is not a LinearLayout fails this cast before any lookup runs.
        root = (LinearLayout) rootView;
        appBar = rootView.findViewById(R.id.appBar);
        toolbar = rootView.findViewById(R.id.toolbar);
        // contentLayout comes from thirdSection and complaintSection from firstSection; no
        // secondSection is bound.
        contentLayout = rootView.findViewById(R.id.thirdSection);
        // The summary texts are out of ID order: helperText1 is amountText, helperText2 dateText,
        // helperText4 payeeText, helperText5 remarksText and helperText6 descriptionText, and
        // helperText3 is not bound.
        dateText = rootView.findViewById(R.id.helperText2);
        descriptionText = rootView.findViewById(R.id.helperText6);
        payeeText = rootView.findViewById(R.id.helperText4);
        amountText = rootView.findViewById(R.id.helperText1);
        remarksText = rootView.findViewById(R.id.helperText5);
        itemList = rootView.findViewById(R.id.itemList);
        complaintSection = rootView.findViewById(R.id.firstSection);
        // complaintTypeInput is bound to zipInput, and the five numbered fields take the phone,
        // city, address, email and name IDs in that order, so field1 is phoneLayout/phoneInput and
        // field5 nameLayout/nameInput.
        complaintTypeInput = rootView.findViewById(R.id.zipInput);
        field1Layout = rootView.findViewById(R.id.phoneLayout);
        field1Input = rootView.findViewById(R.id.phoneInput);
        field2Layout = rootView.findViewById(R.id.cityLayout);
        field2Input = rootView.findViewById(R.id.cityInput);
        field3Layout = rootView.findViewById(R.id.addressLayout);
        field3Input = rootView.findViewById(R.id.addressInput);
        field4Layout = rootView.findViewById(R.id.emailLayout);
        field4Input = rootView.findViewById(R.id.emailInput);
        field5Layout = rootView.findViewById(R.id.nameLayout);
        field5Input = rootView.findViewById(R.id.nameInput);
        footer = rootView.findViewById(R.id.footer);
        submitButton = rootView.findViewById(R.id.submitButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static RegistrationFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegistrationFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the result is the layout root; attaching afterwards with a null
        // parent throws from addView.
        View root = inflater.inflate(R.layout.registration_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RegistrationFormBinding(root);
    }
}
