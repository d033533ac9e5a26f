package app.notifications.data

/**
 * One stored push notification: a row of the Notifications table (id, type, date, title, body,
 * image_url, read).
 */
data class NotificationData(
    val id: Int,
    val type: Int,
    val date: Long,
    val title: String,
    val message: String,
    val imageUrl: String?,
    val isRead: Boolean = false,
) {
    val timestamp: Long get() = date
    val subText: String? get() = null
}
