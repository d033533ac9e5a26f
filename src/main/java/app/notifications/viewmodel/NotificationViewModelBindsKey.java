package app.notifications.viewmodel;

/** Key of NotificationViewModel in the DI graph's view-model map: the class's name. */
public final class NotificationViewModelBindsKey {
    public static final String name = "app.notifications.viewmodel.NotificationViewModel";
}
