/*
 * Reads the required disclosureStatement string out of a navigation Bundle into the values map,
 * and gives value equality, hashing and a text form over that one entry. fromBundle is the only
 * shown code that fills values; the getter, equals, hashCode and toString all read back through
 * getDisclosureStatement.
 */
package app.invest.support;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments to the InvestDisclosureStatementFragment.
 */

public class DisclosureStatementArgs implements NavArgs {


    // Java Data Members.

    /**
     * Arguments storage.
     */
    public final HashMap values = new HashMap();


    // Accessors.

    /**
     * Gets an instance of InvestDisclosureStatementFragmentArgs.
     * @param bundle  Bundle to be used to collect data in this instance.
     * @return        Instance of InvestDisclosureStatementFragmentArgs.
     */
    @SuppressWarnings("unchecked")
    public static DisclosureStatementArgs fromBundle(Bundle bundle) {
        final DisclosureStatementArgs result = new DisclosureStatementArgs();
        // Sets the class loader on the caller's own bundle before any value is read from it.
        bundle.setClassLoader(DisclosureStatementArgs.class.getClassLoader());

        // A missing key and a key mapped to null both end in IllegalArgumentException, so an
        // instance returned from here always holds a non-null string.
        if (bundle.containsKey("disclosureStatement")) {
            String disclosureStatement = bundle.getString("disclosureStatement");
            if (disclosureStatement == null) {
                throw new IllegalArgumentException("Argument \"disclosureStatement\" is marked as non-null but was passed a null value.");
            }
            result.values.put("disclosureStatement", disclosureStatement);

        } else {
            throw new IllegalArgumentException("Required argument \"disclosureStatement\" is missing and" +
                    " does not have an android:defaultValue");
        }

        return result;

    }

    /**
     * Gets the disclosureStatement argument.
     * @return  Value of the argument.
     */
    @SuppressWarnings("unchecked")
    public String getDisclosureStatement() {
        // Returns null when the map has no entry, as for an instance made with new rather than
        // fromBundle.
        return (String)values.get("disclosureStatement");
    }


    // Public Methods.

    public boolean equals(Object object){
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        DisclosureStatementArgs that = (DisclosureStatementArgs)object;
        // Presence is compared before the value, so an instance lacking the entry never equals one
        // that has it.
        if (values.containsKey("disclosureStatement") != that.values.containsKey("disclosureStatement")) {
            return false;
        }

        if (getDisclosureStatement() != null ? !getDisclosureStatement().equals(that.getDisclosureStatement()) :
                that.getDisclosureStatement() != null) {

            return false;

        }

        return true;

    }

    @Override
    public int hashCode(){
        int result = 1;
        // Example: with a null statement the result is 31 * 1 + 0 = 31; otherwise it is 31 plus
        // the string's hash, in int arithmetic that may wrap.
        result = 31 * result + (getDisclosureStatement() != null ? getDisclosureStatement().hashCode() : 0);
        return result;
    }

    @Override
    public String toString(){
        return "InvestDisclosureStatementFragmentArgs{" +
                "disclosureStatement=" + getDisclosureStatement() +
                "}";
    }

}
