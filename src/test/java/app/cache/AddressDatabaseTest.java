/*
 * Checks the address lookups of AddressDatabase against its data file: nationalities, provinces,
 * cities, barangays, zip code, and province, region and barangay codes. prepareDatabase runs twice
 * to show that a second run over filled tables leaves the results unchanged. Unknown names must
 * give empty results rather than errors.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressDatabaseTest {

    @Test
    public void citiesBarangaysAndCodesFollowTheDataFile() {
        // The plain Application set by @Config keeps the app's own startup out of this test.
        AddressDatabase db = new AddressDatabase(RuntimeEnvironment.getApplication());
        db.prepareDatabase();
        db.prepareDatabase(); // a second call finds the tables filled

        assertEquals("Philippines", db.getNationalities().get(0));
        assertTrue(db.getProvinces().contains("Cebu"));
        // Lists are compared whole and in order, so an added entry or a change of order fails the
        // test.
        assertEquals(Arrays.asList("Cebu City", "Lapu-Lapu City", "Mandaue City"), db.getCityMunicipalities("Cebu"));
        assertEquals(Arrays.asList("Guadalupe", "Lahug", "Mabolo"), db.getBarangays("Cebu", "Cebu City"));
        assertEquals("6000", db.getZipCodeByProvinceAndCity("Cebu", "Cebu City"));
        String provinceCode = db.getProvinceCode("Cebu");
        assertEquals("072200000", provinceCode);
        // The province code looked up by name is the key for both region lookups, so both depend
        // on that first lookup.
        assertEquals("Region VII (Central Visayas)", db.getRegionByProvinceCode(provinceCode));
        assertEquals("070000000", db.getRegionCodeByProvinceCode(provinceCode));
        assertEquals("072217001", db.getBarangayCode("Cebu", "Cebu City", "Lahug"));
        // Same barangay name in two cities: the city decides the code.
        assertEquals("043428001", db.getBarangayCode("Laguna", "Santa Rosa City", "Balibago"));
        // Unknown names give empty results, not errors.
        assertEquals("", db.getCityMunicipalityCode("Cebu", "Makati City"));
        assertTrue(db.getBarangays("Atlantis", "Nowhere").isEmpty());
    }
}
