/*
 * Reads and writes single string preferences, each kept in a private SharedPreferences file whose
 * name is also the key. Both methods use the Application passed to them, not the stored field.
 */
package app.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
   public Application application;

   public PreferenceStore(Application application) {
      this.application = application;
   }

   public String readPreference(Application application, String name) {
      SharedPreferences prefs = application.getSharedPreferences(name, Context.MODE_PRIVATE);
      // A key that was never written returns the default given here.
      return prefs.getString(name, "");
   }

   public void writePreference(Application application, String name, String value) {
      SharedPreferences prefs = application.getSharedPreferences(name, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(name, value);
      // apply updates memory at once and writes to disk in the background, so a read right after
      // this sees the new value.
      editor.apply();
   }
}
