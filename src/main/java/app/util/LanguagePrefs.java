/*
 * Reads the stored locale code from the default SharedPreferences, falling back to "en" when none
 * is saved, and maps that code to a short label.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LanguagePrefs {



    public static String getLanguage(Context context) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString("preferences_mobile_banking_language_locale", "en");


    }

    public static String getLanguageLabel(Context context) {

        String lang = getLanguage(context);
        // Any stored value other than "en" yields "ENG". With nothing saved, the default "en"
        // gives "CHI".
        return "en".equals(lang) ? "CHI" : "ENG";


    }




}
