/*
 * Inflates quick_update_form and holds its root plus child views for the app bar, toolbar, title,
 * scroll view, input layouts, edit texts, sections and action button. The only entry point is
 * inflate, which takes no parent and never attaches, so the caller adds getRoot() to a window or
 * container itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import com.dorvoria.mobilewallet.R;

/**
 * The views of the quick profile update form (QuickUpdatePersonalDetailsActivity).
 */
public final class QuickUpdateFormBinding {
    public final View root;
    public final Button actionButton;
    public final AppBarLayout appBar;
    public final EditText editTextCityMunicipality;
    public final EditText editTextAddressOutsidePH;
    public final EditText editTextAddressProvince;
    public final EditText editTextCivilStatus;
    public final EditText editTextCountry;
    public final LinearLayout inputLayout6;
    public final ScrollView scrollView;
    public final LinearLayout sectionCivilStatus;
    public final LinearLayout sectionPlaceOfBirth;
    public final TextInputLayout textInputLayoutAddressOutsidePH;
    public final TextInputLayout textInputLayoutCityMunicipality;
    public final TextInputLayout textInputLayoutCivilStatus;
    public final TextInputLayout textInputLayoutProvince;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Lookups run without null checks, so an absent ID leaves its field null and the failure
     * appears only when that field is used; root stays a plain View, so no cast can fail here.
     */
    private QuickUpdateFormBinding(View root) {
        this.root = root;
        this.actionButton = root.findViewById(R.id.actionButton);
        this.appBar = root.findViewById(R.id.appBar);
        // Several fields are named differently from their IDs: editText1 fills
        // editTextCityMunicipality, editText5 fills editTextAddressOutsidePH, section2 fills
        // sectionCivilStatus and section3 fills sectionPlaceOfBirth, so match fields to the layout
        // by ID.
        this.editTextCityMunicipality = root.findViewById(R.id.editText1);
        this.editTextAddressOutsidePH = root.findViewById(R.id.editText5);
        this.editTextAddressProvince = root.findViewById(R.id.editTextAddressProvince);
        this.editTextCivilStatus = root.findViewById(R.id.editTextCivilStatus);
        this.editTextCountry = root.findViewById(R.id.editTextCountry);
        this.inputLayout6 = root.findViewById(R.id.inputLayout6);
        this.scrollView = root.findViewById(R.id.scrollView);
        this.sectionCivilStatus = root.findViewById(R.id.section2);
        this.sectionPlaceOfBirth = root.findViewById(R.id.section3);
        this.textInputLayoutAddressOutsidePH = root.findViewById(R.id.textInputLayoutAddressOutsidePH);
        this.textInputLayoutCityMunicipality = root.findViewById(R.id.textInputLayoutCityMunicipality);
        this.textInputLayoutCivilStatus = root.findViewById(R.id.textInputLayoutCivilStatus);
        this.textInputLayoutProvince = root.findViewById(R.id.textInputLayoutProvince);
        this.titleText = root.findViewById(R.id.titleText);
        this.toolbar = root.findViewById(R.id.toolbar);
    }

    public View getRoot() {
        return root;
    }

    public static QuickUpdateFormBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's own layout_ attributes are dropped, so the container it is
        // later added to decides its layout parameters.
        return new QuickUpdateFormBinding(inflater.inflate(R.layout.quick_update_form, null, false));
    }
}
