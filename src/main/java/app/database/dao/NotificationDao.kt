package app.database.dao

import app.notifications.data.NotificationData
import kotlinx.coroutines.flow.Flow

/**
 * Access to the Notifications table of AppDatabase; NotificationDao_Impl runs the queries.
 */
interface NotificationDao {
    fun insertNotification(notification: NotificationData): Long

    fun getNotificationsSince(minimumDate: Long): Flow<List<NotificationData>>

    fun countNotifications(read: Boolean, minimumDate: Long): Flow<Int>

    fun updateRead(id: Int, read: Boolean)

    fun clearNotifications()
}
