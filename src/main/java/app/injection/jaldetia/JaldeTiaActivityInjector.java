/*
 * Contract for injecting the dependencies of a JaldeTiaActivity.
 */
package app.injection.jaldetia;

import com.dorvoria.mobilewallet.activities.jaldetia.JaldeTiaActivity;

public interface JaldeTiaActivityInjector {

   void injectJaldeTiaActivity(JaldeTiaActivity activity);
}
