/*
 * Robolectric tests of the address picker, started as the sign-up address step starts it:
 * startForResult on a plain host activity, then the captured intent opened as an activity. Its
 * address data loads on a background task, so open(Intent) polls with short sleeps and main-looper
 * idles until the province and country lists are filled. One test sets the province, city,
 * barangay and street fields as the pick dialogs would, then checks the codes, region, zip and
 * cleaned street in the result intent. The other checks that an empty form, and a zip of the wrong
 * form, return nothing.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Pick a province, city and barangay, started as the sign-up address step starts the picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerActivityTest {
    @org.junit.Before
    public void installSignedApp() throws Exception {
        // Runs before each test, so the picker starts on a device with the signed app installed.
        com.dorvoria.mobilewallet.TestDevice.installSignedApp(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static AddressPickerActivity open() throws InterruptedException {
        // A bare Activity is enough as the host, since only the intent it starts is needed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressPickerActivity.startForResult(host, "Present Address", "", "", "", "", "", "", "", true);
        // The started intent carries the title and the empty prefill values, and the picker is
        // opened with it.
        return open(shadowOf(host).getNextStartedActivity());
    }

    /** Opens the picker that a screen started, once its address data has loaded. */
    public static AddressPickerActivity open(Intent intent) throws InterruptedException {
        AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class, intent).setup().get();
        // The address data loads on a background task; the form is usable once it has posted back.
        for (int i = 0; i < 100 && (picker.provinceList.isEmpty() || picker.countryList.isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One more sleep and idle after the lists fill lets work the loader posted after filling
        // them run too.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        return picker;
    }

    @Test
    public void pickedAddressComesBackWithItsCodesAndZip() throws Exception {
        AddressPickerActivity picker = open();
        // Before any pick, the province list comes ready and the country field shows its default.
        assertEquals("Metro Manila", picker.provinceList.get(0));
        assertEquals("Philippines", picker.countryInput.getText().toString());
        assertNull(picker.findViewById(com.dorvoria.mobilewallet.R.id.darkModeSwitch)); // no student QR's switch

        // What the province, city and barangay dialogs do on a pick: set the field's text.
        picker.provinceInput.setText("Cebu");
        // Setting the province text reloads the city list for that province.
        assertTrue(picker.cityList.contains("Lapu-Lapu City"));
        picker.cityInput.setText("Cebu City");
        // Setting the city fills the zip field, here with 6000.
        assertEquals("6000", picker.zipInput.getText().toString());
        picker.barangayInput.setText("Lahug");
        // The surrounding spaces and lowercase letters show up in the result trimmed and
        // uppercased.
        picker.streetInput.setText(" 12 Salinas Drive ");
        picker.doneButton.performClick();

        Intent data = shadowOf(picker).getResultIntent();
        // The picker finishes with result code 5006 and all the codes for the picked address.
        assertEquals(5006, shadowOf(picker).getResultCode());
        assertEquals("072200000", data.getStringExtra("province_code_key"));
        assertEquals("Region VII (Central Visayas)", data.getStringExtra("region_key"));
        assertEquals("070000000", data.getStringExtra("region_code_key"));
        assertEquals("072217000", data.getStringExtra("city_municipality_code_key"));
        assertEquals("072217001", data.getStringExtra("barangay_code_key"));
        assertEquals("12 SALINAS DRIVE", data.getStringExtra("street_key"));
        assertEquals("6000", data.getStringExtra("zip_code_key"));
        // The country code matches the default country shown when the picker opened.
        assertEquals("PH", data.getStringExtra("country_code_key"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void missingProvinceOrBadZipKeepsThePickerOpen() throws Exception {
        AddressPickerActivity picker = open();
        // With every field empty, done returns no result and shows a dialog instead.
        picker.doneButton.performClick();
        assertNull(shadowOf(picker).getResultIntent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        picker.provinceInput.setText("Laguna");
        picker.cityInput.setText("Calamba City");
        picker.barangayInput.setText("Real");
        picker.streetInput.setText("Rizal Street");
        // Every other field is valid, so the two-digit zip alone keeps the picker open, with the
        // error set on the zip field.
        picker.zipInput.setText("40");
        picker.doneButton.performClick();
        assertNull(shadowOf(picker).getResultIntent());
        assertEquals(picker.getString(com.dorvoria.mobilewallet.R.string.error_zip_code_field), picker.zipInput.getError().toString());
    }
}
