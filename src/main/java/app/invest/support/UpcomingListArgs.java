package app.invest.support;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments to the InvestUpcomingListFragment.
 */

public class UpcomingListArgs implements NavArgs {

    // Java Data Members.

    /**
     * Arguments storage.
     */
    public final HashMap values = new HashMap();


    // Accessors.

    /**
     * Gets an instance of InvestUpcomingListFragmentArgs.
     * @param bundle  Bundle to be used to collect data in this instance.
     * @return        Instance of InvestUpcomingListFragmentArgs.
     */
    @SuppressWarnings("unchecked")
    public static UpcomingListArgs fromBundle(Bundle bundle) {
        UpcomingListArgs result = new UpcomingListArgs();
        // Set before reading, so unparcelling uses this class's loader.
        bundle.setClassLoader(UpcomingListArgs.class.getClassLoader());

        if (bundle.containsKey("fromRegister")) {
            // getBoolean yields false if the key holds another type, so a mistyped value reads as
            // false.
            boolean fromRegister = bundle.getBoolean("fromRegister");
            result.values.put("fromRegister", fromRegister);

        } else {
            // Required with no default: a missing key throws rather than being taken as false.
            throw new IllegalArgumentException("Required argument \"fromRegister\" is missing and " +
                    "does not have an android:defaultValue");
        }

        return result;

    }

    /**
     * Gets the fromRegister argument.
     * @return  Value of the argument.
     */
    @SuppressWarnings("unchecked")
    public boolean getFromRegister() {
        // Unboxing throws NullPointerException if the key is absent, as on a bare new instance.
        return (boolean)values.get("fromRegister");
    }


    // Public Methods.

    public boolean equals(Object object){
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        UpcomingListArgs that = (UpcomingListArgs)object;
        if (values.containsKey("fromRegister") != that.values.containsKey("fromRegister")) {
            return false;
        }

        if (getFromRegister() != that.getFromRegister()) {
            return false;
        }

        return true;

    }

    @Override
    public int hashCode(){
        int result = 1;
        // Example: true gives 31+1 = 32, false gives 31.
        result = 31 * result + (getFromRegister() ? 1 : 0);
        return result;
    }

    @Override
    public String toString(){
        return "InvestUpcomingListFragmentArgs{" +
                "fromRegister=" + getFromRegister() +
                "}";
    }

}
