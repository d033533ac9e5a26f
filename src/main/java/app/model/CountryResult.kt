package app.model

import valrotra.CountryStatus

/** The country the device is in and how it compares with the country seen before. */
data class CountryResult(val country: Country, val status: CountryStatus)
