/*
 * Forwards every call to the local data source. For the three writes it also adds a
 * CompletableFuture variant for callers that cannot suspend. Each future completes with the same
 * ApiResult the suspend version returns. Failures below are caught as Failure, so the future
 * completes normally rather than exceptionally.
 */
package app.notifications.data

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.future.future
import app.util.ApiResult
import java.util.concurrent.CompletableFuture

class NotificationsRepository(
    private val notificationsLocalDataSource: NotificationsLocalDataSource,
) {
    suspend fun clearNotifications(): ApiResult<Unit> {
        return notificationsLocalDataSource.clearNotifications()
    }

    /**
     * GlobalScope gives the coroutine no parent job, so no caller scope cancels it. Only
     * cancelling the returned future stops the work.
     */
    fun clearNotificationsCompletableFuture(): CompletableFuture<ApiResult<Unit>> = GlobalScope.future {
        clearNotifications()
    }

    fun countNotifications(read: Boolean, minimumDate: Long): Flow<Int> {
        return notificationsLocalDataSource.countNotifications(read, minimumDate)
    }

    suspend fun insertNotification(notification: NotificationData): ApiResult<Long> {
        return notificationsLocalDataSource.insertNotification(notification)
    }

    fun insertNotificationCompletableFuture(notification: NotificationData): CompletableFuture<ApiResult<Long>> = GlobalScope.future {
        insertNotification(notification)
    }

    /**
     * The Flow comes straight from the data source, so it has no future variant. It keeps emitting
     * for as long as it is collected.
     */
    fun getNotificationsSince(minimumDate: Long): Flow<List<NotificationData>> {
        return notificationsLocalDataSource.getNotificationsSince(minimumDate)
    }

    suspend fun updateRead(id: Int, read: Boolean): ApiResult<Unit> {
        return notificationsLocalDataSource.updateRead(id, read)
    }

    fun updateReadCompletableFuture(id: Int, read: Boolean): CompletableFuture<ApiResult<Unit>> = GlobalScope.future {
        updateRead(id, read)
    }

}
