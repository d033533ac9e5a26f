package app.notifications.injection;

import app.notifications.data.NotificationsRepository;

import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;

public final class NotificationMainActivityHelper {
    /**
     * Overwrites any repository already set; a null argument is stored as given.
     */
    public static void setListener(NotificationMainActivity activity, NotificationsRepository repository) {
        activity.setNotificationRepository(repository);
    }
}
