package valrotra

/** Whether the current country has a messaging topic, and whether it changed since the last run. */
enum class CountryStatus {
    SUPPORTED_FIRST_COUNTRY,
    SUPPORTED_NEW_COUNTRY,
    SUPPORTED_SAME_COUNTRY,
    UNSUPPORTED_COUNTRY
}
