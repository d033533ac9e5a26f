package app.notifications.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.notifications.data.NotificationData
import app.notifications.data.NotificationsRepository

/**
 * The stored notifications and the number not yet read, for the login screen's bell.
 */
class NotificationViewModel(repository: NotificationsRepository) : ViewModel() {
    val notifications: LiveData<List<NotificationData>> = repository.getNotificationsSince(0L).asLiveData()

    private val unreadCount: LiveData<Int> = repository.countNotifications(false, 0L).asLiveData()

    fun getUnreadCount(): LiveData<Int> = unreadCount
}
