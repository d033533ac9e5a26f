/*
 * Assigns the given repository to the landing activity's notificationsRepository field directly,
 * replacing any earlier value.
 */
package app.activity.injection;

import app.notifications.data.NotificationsRepository;

import com.dorvoria.mobilewallet.activities.LandingActivity;

public final class LandingActivityHelper {
    public static void setListener(LandingActivity activity, NotificationsRepository repository) {
        activity.notificationsRepository = repository;
    }
}
