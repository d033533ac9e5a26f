/*
 * Contract the Hilt component implements to inject fields into CameraxActivity.
 */
package app.activity.injection;

import com.dorvoria.mobilewallet.activities.CameraxActivity;

public interface CameraxActivityInjector {
    void inject(CameraxActivity camerxActivity);
}
