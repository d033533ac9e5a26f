package app.user;

import androidx.work.WorkManager;

/** The user's data source, as the DI graph builds it. */
public class UserDataSource {

    public final WorkManager workManager;

    public UserDataSource(WorkManager workManager) {
        this.workManager = workManager;
    }
}
