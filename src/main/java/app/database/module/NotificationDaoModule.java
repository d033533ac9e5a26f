package app.database.module;

import app.database.dao.NotificationDao;

import com.dorvoria.mobilewallet.data.database.AppDatabase;

/** Provides the notification DAO of the app's Room database. */
public final class NotificationDaoModule {

    public static NotificationDao provideNotificationDao(AppDatabase database) {
        return database.getDao();
    }
}
