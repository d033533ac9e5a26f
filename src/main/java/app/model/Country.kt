package app.model

/** A country by its name and ISO 3166 code. */
data class Country(val name: String, val code: String)
