package app.config

/** The countries with a country alert, each with the messaging topic that carries it. */
object CountryTopics {
    val COUNTRY_TO_MESSAGING_TOPIC_MAP: Map<String, String> = mapOf(
        "CN" to "country_cn",
        "HK" to "country_hk",
        "JP" to "country_jp",
        "KR" to "country_kr",
        "MY" to "country_my",
        "SG" to "country_sg",
        "TH" to "country_th"
    )
}
