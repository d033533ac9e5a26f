/*
 * Finds the device's current country and keeps messaging topic subscriptions and the saved country
 * in step with it. processCurrentCountry gets coordinates from the location repository and
 * reverse-geocodes them to a Country. Any failure other than cancellation falls back to the last
 * stored country. The country code is then looked up in CountryTopics' map to decide subscriptions
 * and a status, and the code is saved at the end of every run.
 */
package valrotra

import android.location.Address
import android.location.Geocoder
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.util.Log
import app.config.CountryTopics
import app.country.CountryRepository
import app.location.LocationRepository
import app.messaging.repository.MessagingRepository
import app.model.Coordinates
import app.model.Country
import app.model.CountryResult
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util.DebugLog
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.cancellation.CancellationException

class ValroTraRepository(
    private val locationRepository: LocationRepository,
    private val messagingRepository: MessagingRepository,
    private val countryRepository: CountryRepository,
    private val geocoder: Geocoder
) {
    /**
     * Both branches ask for at most one result. They report no address or an error as
     * NullPointerException, which getCurrentCountry catches to fall back to the stored country.
     */
    private suspend fun reverseGeocode(coordinates: Coordinates): Country {
        if (SDK_INT >= TIRAMISU) {
            // On API 33 and above, the callback form of getFromLocation is bridged into a
            // suspending call.
            return suspendCancellableCoroutine { continuation ->
                geocoder.getFromLocation(
                    coordinates.latitude,
                    coordinates.longitude,
                    1,
                    object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            if (addresses.isNotEmpty()) {
                                val country = addresses[0].toCountry()
                                continuation.resume(country)
                            } else {
                                // An empty result resumes with an exception rather than a value,
                                // so the caller sees it as a failure.
                                continuation.resumeWithException(NullPointerException())
                                Log.e("GeocoderHelper", "No address found.")
                            }
                        }

                        override fun onError(errorMessage: String?) {
                            continuation.resumeWithException(NullPointerException())
                            Log.e("GeocoderHelper", "Geocoding failure: $errorMessage")
                        }
                    }
                )
            }
        } else {
            // Below API 33 the blocking overload is used. A null list, an empty list or a failed
            // conversion all end in NullPointerException.
            return geocoder.getFromLocation(coordinates.latitude, coordinates.longitude, 1)
                ?.let { it.ifEmpty { throw NullPointerException() } }
                ?.get(0)
                ?.toCountry()
                ?: throw NullPointerException()
        }
    }

    // Without a country code, looks it up by matching the country name against the ISO country list.
    private fun Address.toCountry(): Country {
        // The address's own code wins. Otherwise each ISO code, such as "FR", becomes a Locale
        // whose display name in the default locale must equal countryName exactly. With no match,
        // or a null countryName, an exception is thrown.
        val countryCode =
            this.countryCode
                ?: Locale.getISOCountries().find {
                    Locale(Locale.US.language, it).displayCountry == countryName
                } ?: throw NullPointerException()
        return Country(
            name = countryName!!,
            code = countryCode
        )
    }

    private suspend fun getCurrentCountry(): Country {
        try {
            val coordinates = locationRepository.getCurrentCoordinates().also {
                DebugLog.logMessage("current coordinates $it")
            }

            return reverseGeocode(coordinates).also {
                DebugLog.logMessage("current country $it")
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of returning the
            // fallback country.
            throw e
        } catch (e: Exception) {
            // Location errors, geocoding errors and the NullPointerExceptions above all end here.
            return countryRepository.getLastCountry()
        }
    }

    suspend fun processCurrentCountry(): CountryResult {
        val currentCountry = getCurrentCountry()
        // Read before saveCountryCode at the end, so the status compares against the previous
        // run's code.
        val oldCountry = countryRepository.getSavedCountryCode()
        val newCountry = currentCountry.code
        val currentMessagingToken = messagingRepository.fetchToken()
        val localMessagingToken = messagingRepository.getLocalToken()

        val status: CountryStatus = with(CountryTopics) {
            // A code absent from the map drops every mapped topic and clears the saved country,
            // and the status is unsupported.
            if (!COUNTRY_TO_MESSAGING_TOPIC_MAP.containsKey(newCountry)) {
                messagingRepository.unsubscribeFromTopics(COUNTRY_TO_MESSAGING_TOPIC_MAP.values.toList())
                countryRepository.clearSavedCountry()
                CountryStatus.UNSUPPORTED_COUNTRY
            } else {
                val oldTopic = countryRepository.getSavedTopic()
                val newTopic = COUNTRY_TO_MESSAGING_TOPIC_MAP[newCountry]

                // Subscribes again only when the token or the topic has changed.
                val shouldTryWithNewToken = currentMessagingToken.isNotBlank()
                        && (currentMessagingToken != localMessagingToken || oldTopic != newTopic)

                // With a blank fetched token nothing is subscribed or unsubscribed. Example: same
                // token, old topic A and new topic B leads to subscribing to B, then unsubscribing
                // from every mapped topic except B.
                if (shouldTryWithNewToken) {
                    if (newTopic != null) {
                        try {
                            messagingRepository.subscribeToTopic(newTopic, currentMessagingToken)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            // A failed subscription is only logged, and the unsubscribe step below
                            // still runs.
                            DebugLog.logMessage("CountryRepository subscribeToTopic $e")
                        }
                    }

                    // Unsubscribing needs a non-blank old topic. The list leaves out the new topic
                    // so the subscription just made stays.
                    if (oldTopic != null && oldTopic.isNotBlank()) {
                        messagingRepository.unsubscribeFromTopics(
                            COUNTRY_TO_MESSAGING_TOPIC_MAP.values.filter { it != newTopic }
                        )
                    }
                }

                when {
                    // Checked in order: no previous code means first country, a differing code
                    // means new country, and otherwise the country is the same.
                    oldCountry.isNullOrBlank() -> CountryStatus.SUPPORTED_FIRST_COUNTRY
                    currentCountry.code != oldCountry -> CountryStatus.SUPPORTED_NEW_COUNTRY
                    else -> CountryStatus.SUPPORTED_SAME_COUNTRY
                }
            }
        }

        // Runs on every path, including after clearSavedCountry for an unsupported country.
        countryRepository.saveCountryCode(newCountry)

        return CountryResult(
            country = currentCountry,
            status = status
        )
    }
}
