/*
 * A WorkManager job that asks the country repository to process the current country and posts a
 * notification chosen by the returned status. doWork runs on the injected dispatcher. A
 * SUPPORTED_FIRST_COUNTRY status posts a fixed message, SUPPORTED_NEW_COUNTRY posts a welcome
 * naming the country, and any other status posts nothing. An exception is logged and turned into a
 * retry, and the attempt counter caps how many runs happen. Its extra constructor parameters mean
 * WorkManager's default reflective factory cannot build it, so a factory that supplies them is
 * required.
 */
package com.dorvoria.mobilewallet.data.worker

import android.app.NotificationManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.messaging.NotificationHelper
import app.notifications.data.NotificationsRepository
import app.util.DebugLog
import valrotra.ValroTraRepository as CountryLocationRepository
import valrotra.CountryStatus as CountrySupportStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class ValroTraWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val dispatcher: CoroutineDispatcher,
    private val countryRepository: CountryLocationRepository,
    private val messagingServiceHelper: NotificationHelper,
    private val notificationsRepository: NotificationsRepository
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result =
        withContext(dispatcher) {
            try {
                // Stop once the work has been retried more than three times
                if (runAttemptCount > 3) {
                    return@withContext Result.failure()
                }

                val currentCountry = countryRepository.processCurrentCountry()
                if (currentCountry.status == CountrySupportStatus.SUPPORTED_FIRST_COUNTRY) {
                    // Both branches pass the same id, 51, along with the notifications repository.
                    messagingServiceHelper.showNotification(
                        applicationContext,
                        51,
                        NotificationManager.IMPORTANCE_DEFAULT,
                        System.currentTimeMillis(),
                        "Alipay+",
                        "Accessible digital payment for everyone.",
                        null,
                        notificationsRepository
                    )
                } else if (currentCountry.status == CountrySupportStatus.SUPPORTED_NEW_COUNTRY) {
                    messagingServiceHelper.showNotification(
                        applicationContext,
                        51,
                        NotificationManager.IMPORTANCE_DEFAULT,
                        System.currentTimeMillis(),
                        "Welcome to ${currentCountry.country.name}!",
                        "Scan to Pay now in ${currentCountry.country.name}" +
                            " available via Alipay+ merchants!\nSay Hello to Global In-Store QR Payments\n1. Visit any Alipay+ accredited merchant / store and look for the Alipay+ signage.\n2. Two Easy (2) ways on how to pay:\n(1) SCAN the QR Signage of the Alipay+ MERCHANT using the SCAN QR feature and CONFIRM the payment!\n(2) GENERATE your QR Code / Barcode from your PayPocket app, present the QR to the A+ merchant and CONFIRM the payment!",
                        null,
                        notificationsRepository
                    )
                }
                // Statuses other than the two above also end in success, so no retry is scheduled
                // for them.
                Result.success()
            } catch (e: Exception) {
                DebugLog.logMessage("GeolocationWorkRequest Error in doWork: ${e.message}")
                // A retry makes WorkManager reschedule the work with its backoff policy, and that
                // increments runAttemptCount for the check above.
                Result.retry()
            }
        }

    companion object {
        val minuteUnit = TimeUnit.MINUTES
        val secondUnit = TimeUnit.SECONDS
    }
}
