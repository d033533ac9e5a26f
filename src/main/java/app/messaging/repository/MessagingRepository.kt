/*
 * Combines a local token store with a remote source for fetching tokens and managing topic
 * subscriptions.
 */
package app.messaging.repository

import app.util.DebugLog
import kotlin.coroutines.cancellation.CancellationException

class MessagingRepository(
    private val localDataSource: MessagingLocalDataSource,
    private val remoteDataSource: MessagingRemoteDataSource
) {
    suspend fun fetchToken() = remoteDataSource.fetchToken()

    fun getLocalToken() = localDataSource.getToken()

    fun saveToken(token: String?) = localDataSource.saveToken(token)

    /**
     * The token is saved only after the remote subscribe succeeds; any failure is logged and
     * rethrown.
     */
    suspend fun subscribeToTopic(topic: String, currentToken: String?) {
        try {
            remoteDataSource.subscribeToTopic(topic)
            saveToken(currentToken)
        } catch (e: Exception) {
            DebugLog.logMessage("Subscribeto $topic: $e")
            throw e
        }
    }

    suspend fun unsubscribeFromTopics(topics: List<String>) = topics
        .forEach { topic ->
            try {
                remoteDataSource.unsubscribeFromTopic(topic)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DebugLog.logMessage("Unsubscribe from $topic: $e")
            }
        }
}
