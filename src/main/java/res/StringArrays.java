/*
 * Collects the array resource ids of the credit-card application form in static fields, so screens
 * reach each option list by one name; most lists come as a pair of a labels array and a values
 * array.
 */
package res;

import com.dorvoria.mobilewallet.R;

/** Option lists of the credit-card application form: the labels shown and the codes sent. */
public final class StringArrays {
    /**
     * Each field holds only an id; the strings are read from resources when a screen loads the
     * array, in the device language where a translation exists.
     */
    public static int civilStatusLabels = R.array.civilStatusLabels;
    public static int civilStatusValues = R.array.civilStatusValues;
    /**
     * The fields are public and not final, so any class can reassign one and every later reader
     * sees the new id.
     */
    public static int countryLabels = R.array.countryLabels;
    public static int countryValues = R.array.countryValues;
    public static int deliveryAddressLabels = R.array.deliveryAddressLabels;
    public static int deliveryAddressValues = R.array.deliveryAddressValues;
    public static int employmentStatusLabels = R.array.employmentStatusLabels;
    public static int employmentStatusValues = R.array.employmentStatusValues;
    public static int employmentTypeLabels = R.array.employmentTypeLabels;
    public static int employmentTypeValues = R.array.employmentTypeValues;
    public static int homeOwnershipLabels = R.array.homeOwnershipLabels;
    public static int homeOwnershipValues = R.array.homeOwnershipValues;
    public static int issuingBankLabels = R.array.issuingBankLabels;
    public static int issuingBankValues = R.array.issuingBankValues;
    public static int landlineCompanyLabels = R.array.landlineCompanyLabels;
    public static int landlineCompanyValues = R.array.landlineCompanyValues;
    public static int natureOfWorkLabels = R.array.natureOfWorkLabels;
    public static int natureOfWorkValues = R.array.natureOfWorkValues;
    public static int rankLabels = R.array.rankLabels;
    public static int rankValues = R.array.rankValues;
    public static int workTelCoLabels = R.array.workTelCoLabels;
}
