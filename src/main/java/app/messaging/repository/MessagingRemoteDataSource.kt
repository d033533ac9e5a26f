/*
 * Turns the push service's Task-based calls into suspending functions through one private
 * awaitResult extension. The caller resumes with the task's result when it succeeds and with its
 * exception when it fails.
 */
package app.messaging.repository

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The push service's side: the device token and topic subscriptions, each awaited until the
 * service's task completes.
 */
class MessagingRemoteDataSource(private val messaging: FirebaseMessaging) {
    /**
     * Suspends until the service delivers the device token; a failed token task is thrown to the
     * caller.
     */
    suspend fun fetchToken(): String = messaging.token.awaitResult()

    suspend fun subscribeToTopic(topic: String) {
        messaging.subscribeToTopic(topic).awaitResult()
    }

    suspend fun unsubscribeFromTopic(topic: String) {
        messaging.unsubscribeFromTopic(topic).awaitResult()
    }

    /**
     * Adds one completion listener to the task. A failed task that carries no exception resumes
     * with an IllegalStateException instead. Cancelling the coroutine does not cancel the
     * underlying task.
     */
    private suspend fun <T> Task<T>.awaitResult(): T = suspendCancellableCoroutine { cont ->
        addOnCompleteListener { task ->
            if (task.isSuccessful) cont.resume(task.result) else cont.resumeWithException(task.exception ?: IllegalStateException("push service task failed"))
        }
    }
}
