/*
 * Lets the user pick a postal address through a form of searchable list dialogs, then returns it
 * to the calling activity with looked-up codes. A caller starts it through one of the two static
 * launchers, which pass the current address as extras. onCreate reads those extras, shapes the
 * form and starts AddressLoadTask, which opens the address database off the main thread and loads
 * the country and province lists. When loading ends, applyInitialValues pre-fills the form and
 * only then registers the text watchers that chain the pickers: the home country opens the
 * province picker, a province reloads cities and opens the city picker, and a city reloads
 * barangays and opens that picker. The done button validates the form, gathers names and codes
 * into result extras and finishes; back and up finish without setting a result.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import app.cache.AddressDatabase;
import app.res.AnimIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.IntegerIds;
import app.res.StringIds;
import app.res.StyleRes;
import app.ui.SearchableListDialog;
import app.ui.binding.ToolbarFormBinding4;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.Validator2;
import app.util.DialogUtils;
import app.util.init.ActivityInjector;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerActivity extends AppUtilityActivity {

    /**
     * Alias of this, used by listeners and the inner task for Context calls; it must be set before
     * tintDropdownIcon runs, since that reads resources through it.
     */
    public Activity activity;
    public ToolbarFormBinding4 binding;
    /**
     * Null until the background step of AddressLoadTask creates it, so every lookup through it
     * assumes the load has finished.
     */
    public AddressDatabase repository;

    /**
     * The last dialog of each kind is kept so the matching show method can dismiss it before
     * opening a new one.
     */
    public SearchableListDialog countryDialog, provinceDialog, cityDialog, barangayDialog;
    /**
     * These start as empty lists so emptiness checks and clear() calls work before loading. The
     * background task replaces countryList and provinceList, while cityList and barangayList are
     * reloaded whenever a province or city is chosen.
     */
    public List<String> countryList, provinceList, cityList, barangayList;
    /**
     * Values from the launching intent. Apart from headerTitle, which titles the header and every
     * dialog, they only seed the form in applyInitialValues and are never updated from user input.
     */
    public String headerTitle, countryName, regionName, provinceName, cityName, barangayName, streetName, buildingName, zipCode;
    /**
     * returnCompleteLocalAddress adds barangay, street and ZIP below province and city;
     * hasBuilding adds a required building field and makes barangay optional.
     */
    public boolean returnCompleteLocalAddress, hasBuilding;

    // Views
    public Toolbar toolbar;
    public TextView headerView;
    public View countryAnchor, provinceAnchor, cityAnchor, barangayAnchor;
    public EditText countryInput, singleStreetInput, provinceInput, cityInput, barangayInput, streetInput, buildingInput, zipInput;
    public TextInputLayout streetLayout, singleStreetLayout, zipLayout, barangayLayout, cityLayout, provinceLayout, buildingLayout;
    public LinearLayout fieldsLayout;
    public Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so whatever it supplies is in place before the
        // base class's own setup.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        activity = this;

        // Views must be bound before anything below touches them, including the toolbar and the
        // dropdown tinting.
        initViews();

        // The enter animation is applied as the activity opens; closeAddressPicker applies the
        // matching exit pair.
        overridePendingTransition(
                AnimIds.transition_enter,
                AnimIds.transition_hold
        );

        Drawable navIcon = MediaUtils.getTintedDrawable(
                this,
                DrawableIds.ic_navigation,
                ColorIds.white_1
        );
        toolbar.setNavigationIcon(navIcon);
        setSupportActionBar(toolbar);

        // Clearing the action bar title leaves headerView as the only visible title; the up arrow
        // is handled by onSupportNavigateUp.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tintDropdownIcon(countryInput);
        tintDropdownIcon(provinceInput);
        tintDropdownIcon(cityInput);
        tintDropdownIcon(barangayInput);

        countryList = new ArrayList<>();
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        barangayList = new ArrayList<>();

        Intent intent = getIntent();
        headerTitle = intent.getStringExtra("address_picker_header_key");
        countryName = intent.getStringExtra("country_key");
        regionName = intent.getStringExtra("region_key");
        provinceName = intent.getStringExtra("province_key");
        cityName = intent.getStringExtra("city_municipality_key");
        barangayName = intent.getStringExtra("barangay_key");
        streetName = intent.getStringExtra("street_key");
        buildingName = intent.getStringExtra("building_key");
        zipCode = intent.getStringExtra("zip_code_key");
        // A missing extra means a complete address is asked for and no building field is shown.
        returnCompleteLocalAddress = intent.getBooleanExtra("return_complete_local_address", true);
        hasBuilding = intent.getBooleanExtra("has_building", false);

        // With no country passed in, the home country is pre-typed when the stored flag is true or
        // absent. The country watcher is not registered until applyInitialValues, so this setText
        // opens no picker and clears nothing.
        boolean isFilipino = MwPreferenceUtil.getBoolean(activity, "is_filipino_flag", true);
        if (TextFormatter.isBlankOrNull(countryName) && isFilipino) {
            countryInput.setText(activity.getString(StringIds.home_country));
        }

        headerView.setText(headerTitle);

        // Province and city are always shown for the home country; this flag hides only the finer
        // fields.
        if (!returnCompleteLocalAddress) {
            barangayLayout.setVisibility(View.GONE);
            streetLayout.setVisibility(View.GONE);
            zipLayout.setVisibility(View.GONE);
        }

        // The building variant hides ZIP even for a complete address, and its barangay hint
        // matches validateInputs, which skips the barangay check when hasBuilding is set. Without
        // a building, ZIP visibility follows returnCompleteLocalAddress.
        if (hasBuilding) {
            buildingLayout.setVisibility(View.VISIBLE);
            zipLayout.setVisibility(View.GONE);
            barangayLayout.setHint("Barangay (Optional)");
        } else {
            buildingLayout.setVisibility(View.GONE);
            zipLayout.setVisibility(returnCompleteLocalAddress ? View.VISIBLE : View.GONE);
            barangayLayout.setHint("Barangay");
        }

        // Loading runs off the main thread; applyInitialValues runs from onPostExecute once
        // repository and the lists exist.
        new AddressLoadTask(activity).execute();
    }

    /**
     * Initializes all views: inflate binding, bind view references, set inset
     * handling, and set click/text listeners.
     */
    private void initViews() {
        // The binding's root becomes the content view, so every reference below comes from this
        // one inflation.
        binding = ToolbarFormBinding4.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Bind all view references
        toolbar = binding.toolbar;
        headerView = binding.headerText;
        countryAnchor = binding.countryAnchor;
        countryInput = binding.countryInput;
        singleStreetLayout = binding.singleStreetLayout;
        singleStreetInput = binding.singleStreetInput;
        fieldsLayout = binding.fieldsLayout;
        provinceAnchor = binding.provinceAnchor;
        provinceLayout = binding.provinceLayout;
        provinceInput = binding.provinceInput;
        cityAnchor = binding.cityAnchor;
        cityLayout = binding.cityLayout;
        cityInput = binding.cityInput;
        barangayAnchor = binding.barangayAnchor;
        barangayLayout = binding.barangayLayout;
        barangayInput = binding.barangayInput;
        streetLayout = binding.streetLayout;
        streetInput = binding.streetInput;
        buildingLayout = binding.buildingLayout;
        buildingInput = binding.buildingInput;
        zipLayout = binding.zipLayout;
        zipInput = binding.zipInput;
        doneButton = binding.actionButton;

        // Inset handling
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.actionButton);

        // Country dialog
        binding.countryInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryDialog();
            }
        });

        // Province dialog
        binding.provinceInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvinceDialog();
            }
        });

        // City dialog
        binding.cityInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityDialog();
            }
        });

        // Barangay dialog
        binding.barangayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBarangayDialog();
            }
        });

        // Auto-fill ZIP code when city text changes
        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher stays for the activity's life and also fires on programmatic city
                // changes, such as the pre-fill in applyInitialValues. A ZIP is looked up only
                // when province and city are both non-blank, so clearing the city alone leaves the
                // last ZIP in place.
                String province = provinceInput.getText().toString();
                String city = cityInput.getText().toString();

                if (!TextFormatter.isBlankOrNull(province) && !TextFormatter.isBlankOrNull(city)) {
                    zipInput.setText(repository.getZipCodeByProvinceAndCity(province, city));
                }
            }
        });

        // Done button: validate inputs and return results
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(activity);

                // Nothing is returned unless validation passes. validateInputs also rewrites
                // street and building text in place, so the values read below are already trimmed
                // and uppercased.
                if (validateInputs()) {
                    String country = countryInput.getText().toString();
                    // A country code is looked up for any country, home or foreign.
                    String countryCode = repository.getNationalityCode(country);
                    // Every part starts as an empty string, so parts a form variant skips reach
                    // the caller as empty extras rather than missing ones.
                    String region = "";
                    String regionCode = "";
                    String province = "";
                    String provinceCode = "";
                    String cityMunicipality = "";
                    String cityMunicipalityCode = "";
                    String barangay = "";
                    String barangayCode = "";
                    String street = "";
                    String building = "";
                    String zipCode = "";

                    // Same exact-equality test against the resource text that validateInputs uses,
                    // so both agree on which branch applies.
                    boolean isFilipino = activity.getString(StringIds.home_country).equals(country);

                    if (isFilipino) {
                        province = provinceInput.getText().toString();
                        // Region is derived from the chosen province's code, so the region extra
                        // given at launch never reaches the result.
                        provinceCode = repository.getProvinceCode(province);
                        region = repository.getRegionByProvinceCode(provinceCode);
                        regionCode = repository.getRegionCodeByProvinceCode(provinceCode);
                        cityMunicipality = cityInput.getText().toString();
                        // City and barangay codes are looked up by their full parent chain,
                        // province first and then city.
                        cityMunicipalityCode = repository.getCityMunicipalityCode(province, cityMunicipality);

                        if (returnCompleteLocalAddress) {
                            barangay = barangayInput.getText().toString();
                            barangayCode = repository.getBarangayCode(province, cityMunicipality, barangay);
                            street = streetInput.getText().toString();

                            if (hasBuilding) {
                                building = buildingInput.getText().toString();
                            }

                            // ZIP is returned in both building variants. With hasBuilding its
                            // layout is hidden, yet the field may still hold a value filled in by
                            // the city watcher.
                            zipCode = zipInput.getText().toString();
                        }
                    } else {
                        // Outside the home country only the single street line is kept; province,
                        // city and the rest stay empty.
                        if (returnCompleteLocalAddress) {
                            street = singleStreetInput.getText().toString();
                        }
                    }

                    Intent data = new Intent();

                    data.putExtra("address_picker_header_key", headerTitle);
                    data.putExtra("country_key", country);
                    data.putExtra("country_code_key", countryCode);
                    data.putExtra("region_key", region);
                    data.putExtra("region_code_key", regionCode);
                    data.putExtra("province_key", province);
                    data.putExtra("province_code_key", provinceCode);
                    data.putExtra("city_municipality_key", cityMunicipality);
                    data.putExtra("city_municipality_code_key", cityMunicipalityCode);
                    data.putExtra("barangay_key", barangay);
                    data.putExtra("barangay_code_key", barangayCode);
                    data.putExtra("street_key", street);
                    data.putExtra("building_key", building);
                    data.putExtra("zip_code_key", zipCode);

                    // The result code is 5006, not RESULT_OK, and it pairs with request code 1005
                    // from the launchers.
                    setResult(5006, data);
                    closeAddressPicker();
                }
            }
        });
    }

    /**
     * Shared exit for done, back and up. overridePendingTransition follows finish() so the
     * hold/exit pair animates this closing. Back and up reach it without setResult, so the caller
     * gets RESULT_CANCELED and no data.
     */
    private void closeAddressPicker() {
        KeyboardUtils.hideKeyboard(activity);
        finish();
        overridePendingTransition(
                AnimIds.transition_hold,
                AnimIds.transition_exit
        );
    }

    @Override
    public void onBackPressed() {
        closeAddressPicker();
    }

    /**
     * Checks fields in display order and reports only the first failure through focus and an error
     * dialog; once isValid is false, later checks only set inline errors and normalize text. For
     * example, with province and street both empty, the province error dialog appears and province
     * takes focus, while street only gets an inline error. Province, city and barangay failures
     * show no inline error, only the dialog.
     */
    private boolean validateInputs() {
        boolean isValid = true;
        boolean isFilipino = activity.getString(StringIds.home_country).equals(countryInput.getText().toString());

        if (isFilipino) {
            // These fields are filled from pickers, so emptiness is the only test; whether the
            // text matches a list entry is not checked.
            if (!Validator2.isNotEmpty(provinceInput.getText().toString())) {
                isValid = false;
                provinceAnchor.requestFocus();
                DialogUtils.showErrorDialog(activity, activity.getString(StringIds.error_province_required));
            }

            if (!Validator2.isNotEmpty(cityInput.getText().toString())) {
                if (isValid) {
                    isValid = false;
                    cityAnchor.requestFocus();
                    DialogUtils.showErrorDialog(activity, activity.getString(StringIds.error_city_required));
                }
            }

            if (returnCompleteLocalAddress) {
                if (!Validator2.isNotEmpty(barangayInput.getText().toString())) {
                    // With a building field the barangay may be left empty, matching its optional
                    // hint.
                    if (!hasBuilding) {
                        if (isValid) {
                            isValid = false;
                            barangayAnchor.requestFocus();
                            DialogUtils.showErrorDialog(activity, activity.getString(StringIds.error_barangay_required));
                        }
                    }
                }

                // The text is trimmed and uppercased in place before the check, so a
                // whitespace-only street fails. The selection moves the cursor to the end, because
                // setText otherwise leaves it at the start.
                streetInput.setText(streetInput.getText().toString().trim().toUpperCase());
                streetInput.setSelection(streetInput.getText().length());

                if (!Validator2.isNotEmpty(streetInput.getText().toString())) {
                    // The inline error is set even when an earlier field already failed, so every
                    // empty required text field is marked at once.
                    streetInput.setError(activity.getString(StringIds.error_field_required));
                    if (isValid) {
                        isValid = false;
                        streetInput.requestFocus();
                        DialogUtils.showErrorDialog(activity, activity.getString(StringIds.error_street_required));
                    }
                }

                if (hasBuilding) {
                    buildingInput.setText(buildingInput.getText().toString().trim().toUpperCase());
                    buildingInput.setSelection(buildingInput.getText().length());

                    if (!Validator2.isNotEmpty(buildingInput.getText().toString())) {
                        buildingInput.setError(activity.getString(StringIds.error_field_required));
                        if (isValid) {
                            isValid = false;
                            buildingInput.requestFocus();
                            DialogUtils.showErrorDialog(activity, activity.getString(StringIds.error_building_required));
                        }
                    }
                } else {
                    // ZIP is optional: an empty field passes, but any entry must have exactly the
                    // resource-defined length. If that length were 4, "123" would fail and "1234"
                    // would pass. ZIP is trimmed but not uppercased.
                    zipInput.setText(zipInput.getText().toString().trim());
                    zipInput.setSelection(zipInput.getText().length());
                    if (Validator2.isNotEmpty(zipInput.getText().toString())) {
                        if (!Validator2.hasExactLength(zipInput.getText().toString(), getResources().getInteger(IntegerIds.zip_code_length))) {
                            zipInput.setError(activity.getString(StringIds.error_zip_code_field));
                            if (isValid) {
                                isValid = false;
                                zipInput.requestFocus();
                                DialogUtils.showErrorDialog(activity, activity.getString(StringIds.error_zip_code_invalid));
                            }
                        }
                    }
                }
            }
        } else {
            // Outside the home country the single street line is normalized even when no complete
            // address is asked for, but it is required only when one is.
            singleStreetInput.setText(singleStreetInput.getText().toString().trim().toUpperCase());
            singleStreetInput.setSelection(singleStreetInput.getText().length());

            if (returnCompleteLocalAddress) {
                if (!Validator2.isNotEmpty(singleStreetInput.getText().toString())) {
                    singleStreetInput.setError(activity.getString(StringIds.error_field_required));
                    // This is the only check in this branch, so isValid needs no guard here.
                    isValid = false;
                    singleStreetInput.requestFocus();
                    DialogUtils.showErrorDialog(activity, activity.getString(StringIds.error_street_address_required));
                }
            }
        }

        return isValid;
    }

    /**
     * Adds a focus listener that trims and uppercases the text.
     */
    public final void setupFieldUppercase(final EditText editText) {
        // Runs on both gaining and losing focus. setOnFocusChangeListener replaces any earlier
        // focus listener on the field, and each rewrite of the text also fires the field's text
        // watchers.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editText.setText(editText.getText().toString().trim().toUpperCase());
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * Tints the trailing compound drawable of the field.
     */
    public final void tintDropdownIcon(EditText editText) {
        // Index 2 of the relative compound drawables is the end slot; a field without one is left
        // alone. SRC_ATOP keeps the icon's shape and paints it in the primary color.
        Drawable icon =
                editText.getCompoundDrawablesRelative()[2];
        if (icon != null) {
            icon.setColorFilter(new PorterDuffColorFilter(
                    activity.getResources().getColor(
                            ColorIds.primary_1),
                    PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * The country and province lists stay, since they do not depend on other choices. City and
     * barangay lists are emptied so their pickers refuse to open until a province is chosen again.
     * Clearing each field fires its watchers, whose empty-text guard keeps them from reloading
     * lists or opening dialogs.
     */
    public final void clearAddressFields() {
        singleStreetInput.getText().clear();
        provinceInput.getText().clear();
        cityInput.getText().clear();
        barangayInput.getText().clear();
        streetInput.getText().clear();
        buildingInput.getText().clear();
        zipInput.getText().clear();
        cityList.clear();
        barangayList.clear();
    }

    /**
     * Adds a text change listener that clears the field's error once the
     * field has text.
     */
    private void addErrorClearer(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error goes as soon as any text appears; emptying the field again does not
                // restore it until validateInputs runs.
                if (!s.toString().isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Runs once, after the database load, in a set order: it first writes the launch values into
     * the fields, then registers the chaining watchers. Because the watchers come later, the
     * pre-fill opens no dialogs and clears nothing, which is why the city and barangay lists are
     * loaded here by hand. The ZIP watcher from initViews is already registered, so setting the
     * city here also looks up a ZIP.
     */
    public final void applyInitialValues() {
        if (Validator2.isNotEmpty(countryName)) {
            if (activity.getString(StringIds.home_country).equals(countryName)) {
                // A home-country address is pre-filled only when region, province and city are all
                // present; otherwise the form keeps whatever onCreate set. Region is never shown,
                // only required here.
                if (Validator2.isNotEmpty(regionName)
                        && Validator2.isNotEmpty(provinceName)
                        && Validator2.isNotEmpty(cityName)) {
                    countryInput.setText(countryName);
                    provinceInput.setText(provinceName);
                    cityList = repository.getCityMunicipalities(provinceName);
                    cityInput.setText(cityName);

                    // Barangay and street must both be present for the finer fields to be filled;
                    // a building is optional.
                    if (returnCompleteLocalAddress
                            && Validator2.isNotEmpty(barangayName)
                            && Validator2.isNotEmpty(streetName)) {
                        barangayList = repository.getBarangays(provinceName, cityName);

                        barangayInput.setText(barangayName);

                        int maxLength = getResources().getInteger(IntegerIds.street_barangay_max_length);
                        // Street and barangay share a length budget with two characters reserved.
                        // With a maximum of 60 and a 20-character barangay, a street of up to 38
                        // characters is restored, while a longer one is dropped and the field
                        // stays empty.
                        if (streetName.length() + barangayName.length() + 2 <= maxLength) {
                            streetInput.setText(streetName);
                        }

                        if (Validator2.isNotEmpty(buildingName)) {
                            buildingInput.setText(buildingName);
                        }

                        // Caps further typing at the remaining budget, 38 in the example above.
                        streetInput.setFilters(new InputFilter[]{
                                new InputFilter.LengthFilter(maxLength - barangayName.length() - 2)
                        });

                        // Set after the city, so the passed ZIP replaces the one the city watcher
                        // just looked up, even when the passed value is empty or null.
                        zipInput.setText(zipCode);
                    }
                }
            } else if (!activity.getString(StringIds.home_country).equals(countryName)) {
                // A foreign address is pre-filled only when every local part is empty. The
                // province and city block is then hidden, and the single street line is shown only
                // for a complete address with a street.
                if (!Validator2.isNotEmpty(regionName)
                        && !Validator2.isNotEmpty(provinceName)
                        && !Validator2.isNotEmpty(cityName)
                        && !Validator2.isNotEmpty(barangayName)
                        && !Validator2.isNotEmpty(zipCode)) {
                    countryInput.setText(countryName);
                    fieldsLayout.setVisibility(View.GONE);

                    if (returnCompleteLocalAddress
                            && Validator2.isNotEmpty(streetName)) {
                        singleStreetLayout.setVisibility(View.VISIBLE);
                        singleStreetInput.setText(streetName);
                    }
                }
            }
        } else {
            // With no country passed in, the city list for the featured province is preloaded when
            // the fields already show the home country and that province, so the city picker can
            // open without a province change.
            if (!Validator2.isNotEmpty(countryName)
                    && !Validator2.isNotEmpty(regionName)
                    && !Validator2.isNotEmpty(provinceName)
                    && !Validator2.isNotEmpty(cityName)
                    && !Validator2.isNotEmpty(barangayName)
                    && !Validator2.isNotEmpty(streetName)
                    && !Validator2.isNotEmpty(zipCode)
                    && countryInput.getText().toString().equals(activity.getString(StringIds.home_country))
                    && provinceInput.getText().toString().equals(activity.getString(StringIds.featured_province))) {
                cityList = repository.getCityMunicipalities(activity.getString(StringIds.featured_province));
            }
        }

        // Listeners are attached only now, after the pre-fill above.
        addErrorClearer(singleStreetInput);
        addErrorClearer(streetInput);
        addErrorClearer(buildingInput);
        addErrorClearer(zipInput);

        // Only the two street fields normalize on focus; building and ZIP are normalized only in
        // validateInputs.
        setupFieldUppercase(singleStreetInput);
        setupFieldUppercase(streetInput);

        // Kept in a final local so the country watcher can remove and re-add this same instance.
        // Each watcher below saves the old text in beforeTextChanged and acts in onTextChanged
        // only when the new text is non-empty and different, so re-choosing the same value or
        // clearing the field does nothing.
        final TextWatcher provinceWatcher = new TextWatcher() {
            public String prev, curr;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                prev = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                curr = s.toString();
                if (!Validator2.isNotEmpty(curr)) {
                    return;
                }

                // A new province invalidates city and barangay: both are cleared, the city list is
                // rebuilt for it and the city picker opens at once. Clearing the city fires the
                // city watchers, which stop at their empty guards.
                if (!prev.equals(curr)) {
                    cityInput.getText().clear();
                    cityList = repository.getCityMunicipalities(curr);
                    barangayInput.getText().clear();
                    barangayList.clear();
                    showCityDialog();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // Only a move into or out of the home country changes the form. Switching between two
        // other countries, or a first foreign choice from an empty field, leaves it as it is.
        countryInput.addTextChangedListener(new TextWatcher() {
            public String prev, curr;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                prev = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                curr = s.toString();
                if (!Validator2.isNotEmpty(curr)) {
                    return;
                }

                if (!prev.equals(curr)) {
                    // Leaving the home country drops all local fields and hides their block. The
                    // single street line appears, with the keyboard, only for a complete address.
                    if (prev.equals(activity.getString(StringIds.home_country))) {
                        clearAddressFields();

                        if (returnCompleteLocalAddress) {
                            singleStreetLayout.setVisibility(View.VISIBLE);
                            KeyboardUtils.showKeyboard(activity, singleStreetInput);
                        }

                        fieldsLayout.setVisibility(View.GONE);
                    } else if (curr.equals(activity.getString(StringIds.home_country))) {
                        // Entering the home country, from an empty field or from another country,
                        // clears the form, shows the local block and opens the province picker.
                        clearAddressFields();

                        if (returnCompleteLocalAddress) {
                            singleStreetLayout.setVisibility(View.GONE);
                        }

                        fieldsLayout.setVisibility(View.VISIBLE);
                        showProvinceDialog();
                        // Removing before adding keeps exactly one registration, since
                        // addTextChangedListener does not skip duplicates and this watcher is
                        // already added below.
                        provinceInput.removeTextChangedListener(provinceWatcher);
                        provinceInput.addTextChangedListener(provinceWatcher);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Registered once here; the country branch above only re-registers this same instance.
        provinceInput.addTextChangedListener(provinceWatcher);

        // City-to-barangay chaining and the street length budget exist only for a complete
        // address.
        if (returnCompleteLocalAddress) {
            cityInput.addTextChangedListener(new TextWatcher() {
                public String prev, curr;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    prev = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    curr = s.toString();
                    if (!Validator2.isNotEmpty(curr)) {
                        return;
                    }

                    // A new city empties the barangay, loads barangays for the current province
                    // and city, and opens the barangay picker; this runs alongside the ZIP watcher
                    // from initViews.
                    if (!prev.equals(curr)) {
                        barangayInput.getText().clear();
                        barangayList = repository.getBarangays(provinceInput.getText().toString(), s.toString());
                        showBarangayDialog();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            barangayInput.addTextChangedListener(new TextWatcher() {
                public String prev, curr;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    prev = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    curr = s.toString();
                    if (!Validator2.isNotEmpty(curr)) {
                        return;
                    }

                    if (!prev.equals(curr)) {
                        // A new barangay resets the street budget. With a maximum of 60 and a new
                        // 25-character barangay, a street longer than 33 characters is cleared,
                        // because the new filter would not shorten text already present, and
                        // further typing is capped at 33.
                        int maxLength = getResources().getInteger(IntegerIds.street_barangay_max_length);
                        if ((streetInput.getText().length() + curr.length() + 2) > maxLength) {
                            streetInput.getText().clear();
                        }

                        streetInput.setFilters(new InputFilter[]{
                                new InputFilter.LengthFilter(maxLength - curr.length() - 2)
                        });

                        // The keyboard opens on the street field only when it is empty.
                        if (!Validator2.isNotEmpty(streetInput.getText().toString())) {
                            KeyboardUtils.showKeyboard(activity, streetInput);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Both the text and the loaded list are checked, so the picker refuses to open while a list is
     * empty even if its field has text. Province is tested first, so a missing province shows that
     * error rather than the city one.
     */
    public final void showBarangayDialog() {
        KeyboardUtils.hideKeyboard(activity);
        barangayAnchor.requestFocus();

        // Any earlier dialog is dismissed before a new one is built, so pickers never stack.
        if (barangayDialog != null) {
            barangayDialog.dismiss();
        }

        if (!Validator2.isNotEmpty(provinceInput.getText().toString())
                || cityList.isEmpty()) {
            DialogUtils.showErrorDialog(activity, activity.getString(StringIds.error_select_province_first));
        } else if (!Validator2.isNotEmpty(cityInput.getText().toString())
                || barangayList.isEmpty()) {
            DialogUtils.showErrorDialog(activity, activity.getString(StringIds.error_select_city_first));
        } else {
            // The dialog gets the barangay list and its input field, with the header title
            // prefixed to the label.
            barangayDialog = new SearchableListDialog(activity, headerTitle + " " + activity.getString(StringIds.label_barangay), barangayList, barangayInput);
            barangayDialog.show();
        }
    }

    /**
     * Called on tap and from the province watcher. An empty province or an empty city list shows
     * the select-province error instead of a picker.
     */
    public final void showCityDialog() {
        KeyboardUtils.hideKeyboard(activity);
        cityAnchor.requestFocus();

        if (cityDialog != null) {
            cityDialog.dismiss();
        }

        if (!Validator2.isNotEmpty(provinceInput.getText().toString())
                || cityList.isEmpty()) {
            DialogUtils.showErrorDialog(activity, activity.getString(StringIds.error_select_province_first));
        } else {
            cityDialog = new SearchableListDialog(activity, headerTitle + " " + activity.getString(StringIds.label_city_municipality), cityList, cityInput);
            cityDialog.show();
        }
    }

    /**
     * No prerequisite. countryList is filled by AddressLoadTask, whose non-cancelable progress
     * dialog stays up until loading ends.
     */
    public final void showCountryDialog() {
        KeyboardUtils.hideKeyboard(activity);
        countryAnchor.requestFocus();

        if (countryDialog != null) {
            countryDialog.dismiss();
        }

        countryDialog = new SearchableListDialog(activity, headerTitle + " " + activity.getString(StringIds.label_country), countryList, countryInput);
        countryDialog.show();
    }

    /**
     * Opens without checks over the loaded province list, which starts with the featured province.
     */
    public final void showProvinceDialog() {
        KeyboardUtils.hideKeyboard(activity);
        provinceAnchor.requestFocus();

        if (provinceDialog != null) {
            provinceDialog.dismiss();
        }

        provinceDialog = new SearchableListDialog(activity, headerTitle + " " + activity.getString(StringIds.label_province), provinceList, provinceInput);
        provinceDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes like back, without a result; returning true marks the event handled.
        closeAddressPicker();
        return true;
    }

    /**
     * Non-static inner task, so it writes the activity's repository and lists directly. The
     * progress dialog is built in the constructor and shown in onPreExecute on the main thread.
     */
    public class AddressLoadTask extends AsyncTask<Void, Void, String> {

        public final ProgressDialog progressDialog;

        public AddressLoadTask(Context context) {
            progressDialog = new ProgressDialog(context, StyleRes.AppMaterialDialog);
        }

        @Override
        public void onPreExecute() {
            // Not cancelable, so the form cannot be used before the lists and repository exist.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(activity.getString(StringIds.loading_message));
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            // Database creation and preparation run on the background thread, and all of it is
            // done before onPostExecute runs on the main thread.
            repository = new AddressDatabase(activity);
            repository.prepareDatabase();

            countryList = repository.getNationalities();
            provinceList = repository.getProvinces();
            // The featured province is inserted at index 0, so it heads the province picker.
            provinceList.add(0, activity.getString(StringIds.featured_province));

            return null;
        }

        @Override
        public void onPostExecute(String valid) {
            // The progress dialog goes first; the pre-fill then runs on the main thread with the
            // loaded data.
            progressDialog.dismiss();
            applyInitialValues();
        }
    }

    /**
     * Starts the AddressPicker for a result, passing the current address values
     * as extras so the picker can pre-populate its fields.
     *
     * @param activity            the calling activity
     * @param header              the address picker header title
     * @param country             the country of the current address
     * @param region              the region of the current address
     * @param province            the province of the current address
     * @param cityMunicipality    the city/municipality of the current address
     * @param barangay            the barangay of the current address
     * @param street              the street of the current address
     * @param zipCode             the ZIP code of the current address
     * @param returnCompleteLocalAddress whether to return the complete local address
     */
    public static void startForResult(Activity activity,
                                      String header,
                                      String country,
                                      String region,
                                      String province,
                                      String cityMunicipality,
                                      String barangay,
                                      String street,
                                      String zipCode,
                                      boolean returnCompleteLocalAddress) {
        // No building extras are set, so the picker runs with hasBuilding false and an empty
        // building field.
        Intent intent = new Intent(activity, AddressPickerActivity.class);

        intent.putExtra("address_picker_header_key", header);
        intent.putExtra("country_key", country);
        intent.putExtra("region_key", region);
        intent.putExtra("province_key", province);
        intent.putExtra("city_municipality_key", cityMunicipality);
        intent.putExtra("barangay_key", barangay);
        intent.putExtra("street_key", street);
        intent.putExtra("zip_code_key", zipCode);
        intent.putExtra("return_complete_local_address", returnCompleteLocalAddress);

        // Request code 1005. A completed pick answers with result code 5006 and the extras set by
        // the done button.
        activity.startActivityForResult(intent, 1005);
    }

    /**
     * Starts the AddressPicker for a result with an additional building field,
     * controlled by the hasBuilding flag. When hasBuilding is true the ZIP code
     * layout is hidden and the barangay layout hint changes to "optional".
     *
     * @param activity            the calling activity
     * @param header              the address picker header title
     * @param country             the country of the current address
     * @param region              the region of the current address
     * @param province            the province of the current address
     * @param cityMunicipality    the city/municipality of the current address
     * @param barangay            the barangay of the current address
     * @param street              the street of the current address
     * @param building            the building of the current address
     * @param zipCode             the ZIP code of the current address
     * @param returnCompleteLocalAddress whether to return the complete local address
     * @param hasBuilding         whether the current form uses a building field
     */
    public static void startForResultWithBuilding(Activity activity,
                                                  String header,
                                                  String country,
                                                  String region,
                                                  String province,
                                                  String cityMunicipality,
                                                  String barangay,
                                                  String street,
                                                  String building,
                                                  String zipCode,
                                                  boolean returnCompleteLocalAddress,
                                                  boolean hasBuilding) {
        // Same extras as startForResult plus the building value and its flag; the request code is
        // the same, so the two launches cannot be told apart by code alone.
        Intent intent = new Intent(activity, AddressPickerActivity.class);

        intent.putExtra("address_picker_header_key", header);
        intent.putExtra("country_key", country);
        intent.putExtra("region_key", region);
        intent.putExtra("province_key", province);
        intent.putExtra("city_municipality_key", cityMunicipality);
        intent.putExtra("barangay_key", barangay);
        intent.putExtra("street_key", street);
        intent.putExtra("building_key", building);
        intent.putExtra("zip_code_key", zipCode);
        intent.putExtra("return_complete_local_address", returnCompleteLocalAddress);
        intent.putExtra("has_building", hasBuilding);

        activity.startActivityForResult(intent, 1005);
    }
}
