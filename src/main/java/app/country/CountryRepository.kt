package app.country

import android.content.Context
import app.config.CountryTopics
import app.model.Country
import java.util.Locale

/** The country code saved by the last country check, kept in the app's preferences. */
class CountryRepository(context: Context) {
    private val prefs = context.getSharedPreferences("country", Context.MODE_PRIVATE)

    fun getSavedCountryCode(): String? = prefs.getString("country_code", null)

    fun saveCountryCode(code: String) = prefs.edit().putString("country_code", code).apply()

    fun clearSavedCountry() = prefs.edit().remove("country_code").apply()

    fun getSavedTopic(): String? = getSavedCountryCode()?.let { CountryTopics.COUNTRY_TO_MESSAGING_TOPIC_MAP[it] }

    /** The saved country; throws when no country has been saved yet. */
    fun getLastCountry(): Country {
        val code = getSavedCountryCode() ?: throw IllegalStateException("no saved country")
        return Country(name = Locale("", code).getDisplayCountry(Locale.US), code = code)
    }
}
