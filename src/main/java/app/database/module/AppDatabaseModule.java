package app.database.module;

import android.content.Context;

import com.dorvoria.mobilewallet.data.database.AppDatabase;

/** Provides the app's Room database, the root of the notification chain in AppComponent. */
public final class AppDatabaseModule {

    public static AppDatabase provideAppDatabase(Context context) {
        return AppDatabase.Companion.getDatabase(context);
    }
}
