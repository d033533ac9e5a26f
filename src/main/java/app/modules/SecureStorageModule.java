package app.modules;

import android.app.Application;

import androidx.work.WorkManager;

/** Provides the WorkManager that UserDataSource takes. */
public final class SecureStorageModule {

    public static WorkManager provideSecureStorage(Application application) {
        return WorkManager.getInstance(application);
    }
}
