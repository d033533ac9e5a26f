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
    public final LinearLayout thirdSection;
    public final TextView dateText;
    public final TextView descriptionText;
    public final TextView payeeText;
    public final TextView amountText;
    public final TextView remarksText;
    public final RecyclerView itemList;
    public final LinearLayout firstSection;
    public final TextInputEditText zipInput;
    public final TextInputLayout phoneLayout;
    public final TextInputEditText phoneInput;
    public final TextInputLayout cityLayout;
    public final TextInputEditText cityInput;
    public final TextInputLayout addressLayout;
    public final TextInputEditText addressInput;
    public final TextInputLayout emailLayout;
    public final TextInputEditText emailInput;
    public final TextInputLayout nameLayout;
    public final TextInputEditText nameInput;
    public final LinearLayout footer;
    public final Button submitButton;

    private RegistrationFormBinding(View rootView) {
        root = (LinearLayout) rootView;
        appBar = rootView.findViewById(R.id.appBar);
        toolbar = rootView.findViewById(R.id.toolbar);
        thirdSection = rootView.findViewById(R.id.thirdSection);
        dateText = rootView.findViewById(R.id.helperText2);
        descriptionText = rootView.findViewById(R.id.helperText6);
        payeeText = rootView.findViewById(R.id.helperText4);
        amountText = rootView.findViewById(R.id.helperText1);
        remarksText = rootView.findViewById(R.id.helperText5);
        itemList = rootView.findViewById(R.id.itemList);
        firstSection = rootView.findViewById(R.id.firstSection);
        zipInput = rootView.findViewById(R.id.zipInput);
        phoneLayout = rootView.findViewById(R.id.phoneLayout);
        phoneInput = rootView.findViewById(R.id.phoneInput);
        cityLayout = rootView.findViewById(R.id.cityLayout);
        cityInput = rootView.findViewById(R.id.cityInput);
        addressLayout = rootView.findViewById(R.id.addressLayout);
        addressInput = rootView.findViewById(R.id.addressInput);
        emailLayout = rootView.findViewById(R.id.emailLayout);
        emailInput = rootView.findViewById(R.id.emailInput);
        nameLayout = rootView.findViewById(R.id.nameLayout);
        nameInput = rootView.findViewById(R.id.nameInput);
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
        View root = inflater.inflate(R.layout.registration_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RegistrationFormBinding(root);
    }
}
