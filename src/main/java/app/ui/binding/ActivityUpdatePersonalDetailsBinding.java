/*
 * Inflates activity_update_personal_details without a parent and resolves thirty-eight of its
 * views into public final fields inside the private constructor. inflate is the only entry point:
 * it hands the inflated root to the constructor, which stores it and then looks up every other
 * field by id beneath it. By name prefix the fields form name-change, birthday, address, company
 * and employment groups, plus the app bar, toolbar, request fields and submit button. They mix
 * EditText inputs, TextInputLayout views and LinearLayout containers. No lookup result is checked,
 * so any field may be null when its id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import com.dorvoria.mobilewallet.R;

/**
 * The views of the personal details change request (UpdatePersonalDetailsActivity).
 */
public final class ActivityUpdatePersonalDetailsBinding {
    /**
     * Typed as View, so the layout's root element may be any view class; no cast is applied to it.
     */
    public final View root;
    /**
     * Most address inputs come as an EditText and a TextInputLayout with matching name stems. Each
     * is fetched by its own id, so renaming one id does not affect its partner.
     */
    public final EditText addressBarangayEditText;
    public final TextInputLayout addressBarangayTextInputLayout;
    public final EditText addressCityMunicipalityEditText;
    public final TextInputLayout addressCityMunicipalityTextInputLayout;
    public final EditText addressEditText;
    public final LinearLayout addressLayout;
    public final EditText addressNoStreetVillageEditText;
    public final TextInputLayout addressNoStreetVillageTextInputLayout;
    public final EditText addressProvinceEditText;
    public final TextInputLayout addressProvinceTextInputLayout;
    public final TextInputLayout addressTextInputLayout;
    public final EditText addressZipCodeEditText;
    public final TextInputLayout addressZipCodeTextInputLayout;
    public final AppBarLayout appBarLayout;
    public final EditText birthdayEditText;
    public final LinearLayout birthdayLayout;
    /**
     * The name-change inputs have EditText fields only, with no TextInputLayout counterparts in
     * this class.
     */
    public final EditText changeNameFirstEditText;
    public final EditText changeNameLastEditText;
    public final LinearLayout changeNameLayout;
    public final EditText changeNameMiddleEditText;
    public final EditText changeNameReasonEditText;
    public final EditText changeNameSuffixEditText;
    public final EditText companyAddressEditText;
    public final TextInputLayout companyAddressTextInputLayout;
    public final EditText companyCityMunicipalityEditText;
    public final EditText companyCountryEditText;
    public final LinearLayout companyDetailsLayout;
    public final LinearLayout companyLocalAddressFields;
    public final EditText companyNameBusinessEditText;
    public final EditText companyProvinceEditText;
    public final EditText countryEditText;
    public final LinearLayout employerLayout;
    public final EditText employmentStatusEditText;
    public final LinearLayout localAddressFieldsLayout;
    public final LinearLayout requestPlaceholderLayout;
    public final EditText requestTypeEditText;
    public final Button submitButton;
    public final Toolbar toolbar;

    /**
     * Private and reached only through inflate. View.findViewById checks root itself and all its
     * descendants and returns null when nothing matches.
     */
    private ActivityUpdatePersonalDetailsBinding(View root) {
        this.root = root;
        // The field's declared type drives the cast: if the view under this id is not an EditText,
        // ClassCastException is thrown here and no binding is created.
        this.addressBarangayEditText = root.findViewById(R.id.addressBarangayEditText);
        this.addressBarangayTextInputLayout = root.findViewById(R.id.addressBarangayTextInputLayout);
        this.addressCityMunicipalityEditText = root.findViewById(R.id.addressCityMunicipalityEditText);
        this.addressCityMunicipalityTextInputLayout = root.findViewById(R.id.addressCityMunicipalityTextInputLayout);
        this.addressEditText = root.findViewById(R.id.addressEditText);
        this.addressLayout = root.findViewById(R.id.addressLayout);
        this.addressNoStreetVillageEditText = root.findViewById(R.id.addressNoStreetVillageEditText);
        this.addressNoStreetVillageTextInputLayout = root.findViewById(R.id.addressNoStreetVillageTextInputLayout);
        this.addressProvinceEditText = root.findViewById(R.id.addressProvinceEditText);
        this.addressProvinceTextInputLayout = root.findViewById(R.id.addressProvinceTextInputLayout);
        this.addressTextInputLayout = root.findViewById(R.id.addressTextInputLayout);
        this.addressZipCodeEditText = root.findViewById(R.id.addressZipCodeEditText);
        this.addressZipCodeTextInputLayout = root.findViewById(R.id.addressZipCodeTextInputLayout);
        this.appBarLayout = root.findViewById(R.id.appBarLayout);
        this.birthdayEditText = root.findViewById(R.id.birthdayEditText);
        this.birthdayLayout = root.findViewById(R.id.birthdayLayout);
        this.changeNameFirstEditText = root.findViewById(R.id.changeNameFirstEditText);
        this.changeNameLastEditText = root.findViewById(R.id.changeNameLastEditText);
        this.changeNameLayout = root.findViewById(R.id.changeNameLayout);
        this.changeNameMiddleEditText = root.findViewById(R.id.changeNameMiddleEditText);
        this.changeNameReasonEditText = root.findViewById(R.id.changeNameReasonEditText);
        this.changeNameSuffixEditText = root.findViewById(R.id.changeNameSuffixEditText);
        this.companyAddressEditText = root.findViewById(R.id.companyAddressEditText);
        this.companyAddressTextInputLayout = root.findViewById(R.id.companyAddressTextInputLayout);
        this.companyCityMunicipalityEditText = root.findViewById(R.id.companyCityMunicipalityEditText);
        this.companyCountryEditText = root.findViewById(R.id.companyCountryEditText);
        this.companyDetailsLayout = root.findViewById(R.id.companyDetailsLayout);
        this.companyLocalAddressFields = root.findViewById(R.id.companyLocalAddressFields);
        this.companyNameBusinessEditText = root.findViewById(R.id.companyNameBusinessEditText);
        this.companyProvinceEditText = root.findViewById(R.id.companyProvinceEditText);
        this.countryEditText = root.findViewById(R.id.countryEditText);
        this.employerLayout = root.findViewById(R.id.employerLayout);
        this.employmentStatusEditText = root.findViewById(R.id.employmentStatusEditText);
        this.localAddressFieldsLayout = root.findViewById(R.id.localAddressFieldsLayout);
        this.requestPlaceholderLayout = root.findViewById(R.id.requestPlaceholderLayout);
        this.requestTypeEditText = root.findViewById(R.id.requestTypeEditText);
        this.submitButton = root.findViewById(R.id.submitButton);
        // Every final field must be assigned in this constructor, so each lookup result is stored
        // even when it is null.
        this.toolbar = root.findViewById(R.id.toolbar);
    }

    /**
     * Returns the view exactly as inflate passed it to the constructor, with no cast.
     */
    public View getRoot() {
        return root;
    }

    /**
     * Inflates with a null parent, so the root is not attached and the inflater ignores the
     * layout_ attributes of its root element.
     */
    public static ActivityUpdatePersonalDetailsBinding inflate(LayoutInflater inflater) {
        return new ActivityUpdatePersonalDetailsBinding(inflater.inflate(R.layout.activity_update_personal_details, null, false));
    }
}
