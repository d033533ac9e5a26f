package app.notifications.viewmodel;

/** NotificationViewModel is a Hilt view model: its entry in the key set is true. */
public final class NotificationViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
