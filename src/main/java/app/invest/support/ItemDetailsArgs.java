package app.invest.support;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments to the InvestItemDetailsFragment.
 */

public class ItemDetailsArgs implements NavArgs {


    // Java Data Members.

    /**
     * Arguments storage.
     */
    public final HashMap values = new HashMap();



    // Accessors.

    /**
     * Gets an instance of InvestItemDetailsFragmentArgs.
     * @param bundle  Bundle to be used to collect data in this instance.
     * @return        Instance of InvestItemDetailsFragmentArgs.
     */
    @SuppressWarnings("unchecked")
    public static ItemDetailsArgs fromBundle(Bundle bundle) {
        final ItemDetailsArgs result = new ItemDetailsArgs();
        // Set before reading, so unparcelling uses this class's loader.
        bundle.setClassLoader(ItemDetailsArgs.class.getClassLoader());

        if (bundle.containsKey("index")) {
            // getInt yields 0 for a value of another type, so a mistyped index reads as 0.
            int index = bundle.getInt("index");
            result.values.put("index", index);

        } else {
            // Required, with no default.
            throw new IllegalArgumentException("Required argument \"index\" is missing and does not " +
                    "have an android:defaultValue");
        }

        return result;

    }

    /**
     * Gets the index argument.
     * @return  Value of the argument.
     */
    @SuppressWarnings("unchecked")
    public int getIndex() {
        // Unboxing throws NullPointerException if the key is absent, as on a bare new instance.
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

        ItemDetailsArgs that = (ItemDetailsArgs)object;
        if (values.containsKey("index") != that.values.containsKey("index")) {
            return false;
        }

        if (getIndex() != that.getIndex()) {
            return false;
        }

        return true;

    }

    @Override
    public int hashCode(){
        // Same form as the other argument classes; example: index 3 gives 31 + 3 = 34.
        return 31 * 1 + getIndex();
    }

    @Override
    public String toString(){
        return "InvestItemDetailsFragmentArgs{" +
                "index=" + getIndex() +
                "}";
    }

}
