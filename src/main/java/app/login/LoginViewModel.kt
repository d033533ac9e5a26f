package app.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.notifications.data.NotificationData
import app.notifications.data.NotificationsLocalDataSource
import app.notifications.data.NotificationsRepository
import com.dorvoria.mobilewallet.data.database.AppDatabase

/**
 * The notification inbox's list: every stored notification, newest first, updated on each change
 * of the Notifications table.
 */
class LoginViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = NotificationsRepository(
        NotificationsLocalDataSource(AppDatabase.getDatabase(application).getDao()))

    val notifications: LiveData<List<NotificationData>> = repository.getNotificationsSince(0L).asLiveData()
}
