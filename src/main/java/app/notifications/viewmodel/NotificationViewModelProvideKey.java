package app.notifications.viewmodel;

/** Key of NotificationViewModel in the DI graph's view-model key set: the class's name. */
public final class NotificationViewModelProvideKey {
    public static final String name = "app.notifications.viewmodel.NotificationViewModel";
}
