/*
 * Runs notification writes on the IO dispatcher and reports their outcome as ApiResult, while
 * reads hand back the DAO's Flow unchanged. Each write catches any Exception and returns it as a
 * Failure instead of throwing, so callers branch on the result. Reads skip both the dispatcher
 * switch and the try block.
 */
package app.notifications.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import app.util.ApiResult
import app.database.dao.NotificationDao

class NotificationsLocalDataSource(
    private val notificationDao: NotificationDao,
) {
    suspend fun clearNotifications(): ApiResult<Unit> {
        // withContext suspends the caller until the DAO call finishes on an IO thread, then
        // resumes it on its own dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                notificationDao.clearNotifications()
                ApiResult.Success(Unit)
            } catch (e: Exception) {
                // e.message is nullable, so a message-less exception yields the text "null" rather
                // than an empty string.
                ApiResult.Failure(message = e.message.toString())
            }
        }
    }

    /**
     * Any error from this query reaches whoever collects the flow, not this method.
     */
    fun countNotifications(read: Boolean, minimumDate: Long): Flow<Int> {
        return notificationDao.countNotifications(read, minimumDate)
    }

    suspend fun insertNotification(notification: NotificationData): ApiResult<Long> {
        return withContext(Dispatchers.IO) {
            try {
                // The Long from the DAO becomes the success value as it is.
                ApiResult.Success(notificationDao.insertNotification(notification))
            } catch (e: Exception) {
                ApiResult.Failure(message = e.message.toString())
            }
        }
    }

    fun getNotificationsSince(minimumDate: Long): Flow<List<NotificationData>> {
        return notificationDao.getNotificationsSince(minimumDate)
    }

    suspend fun updateRead(id: Int, read: Boolean): ApiResult<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                notificationDao.updateRead(id, read)
                ApiResult.Success(Unit)
            } catch (e: Exception) {
                ApiResult.Failure(message = e.message.toString())
            }
        }
    }

}
