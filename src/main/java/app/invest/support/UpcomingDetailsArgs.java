package app.invest.support;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments to the InvestUpcomingDetailsFragment.
 */

public class UpcomingDetailsArgs implements NavArgs {

    // Java Data Members.

    /**
     * Arguments storage.
     */
    public final HashMap values = new HashMap();


    // Accessors.

    /**
     * Gets an instance of InvestUpcomingDetailsFragmentArgs.
     * @param bundle  Bundle to be used to collect data in this instance.
     * @return        Instance of InvestUpcomingDetailsFragmentArgs.
     */
    @SuppressWarnings("unchecked")
    public static UpcomingDetailsArgs fromBundle(Bundle bundle) {
        final UpcomingDetailsArgs result = new UpcomingDetailsArgs();
        // Set before any read, so values that need app classes unparcel with this class's loader.
        bundle.setClassLoader(UpcomingDetailsArgs.class.getClassLoader());

        if (bundle.containsKey("index")) {
            // getInt yields 0 if the key holds another type, so a present but mistyped index reads
            // as 0.
            int index = bundle.getInt("index");
            result.values.put("index", index);

        } else {
            // Both arguments are required and have no defaults, so one missing key fails the whole
            // build.
            throw new IllegalArgumentException("Required argument \"index\" is missing and does not " +
                    "have an android:defaultValue");
        }

        if (bundle.containsKey("fromRegister")) {
            // getBoolean likewise yields false for a value of another type.
            boolean fromRegister = bundle.getBoolean("fromRegister");
            result.values.put("fromRegister", fromRegister);

        } else {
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
        return (boolean)values.get("fromRegister");
    }

    /**
     * Gets the index argument.
     * @return  Value of the argument.
     */
    @SuppressWarnings("unchecked")
    public int getIndex() {
        // Unboxing throws NullPointerException when the map lacks the key, as on a bare new
        // instance.
        return (int)values.get("index");
    }


    // Public Methods.

    public boolean equals(Object object){
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        UpcomingDetailsArgs that = (UpcomingDetailsArgs)object;
        if (values.containsKey("index") != that.values.containsKey("index")) {
            return false;
        }

        if (getIndex() != that.getIndex()) {
            return false;
        }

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
        // Equal instances hash alike; example: index 3, fromRegister true gives 31*(31+3)+1 =
        // 1055.
        result = 31 * result + getIndex();
        result = 31 * result + (getFromRegister() ? 1 : 0);
        return result;
    }

    @Override
    public String toString(){
        return "InvestUpcomingDetailsFragmentArgs{" +
                "index=" + getIndex() +
                ", fromRegister=" + getFromRegister() +
                "}";
    }

}
