package app.model

/** The investor's profile shown on the invest registration screen; each field is "-" until known. */
data class AccountProfile(
    val name: String = "-",
    val birthday: String = "-",
    val mailingAddress: String = "-",
    val sourceOfIncome: String = "-",
    val accountNumber: String = "-",
    val email: String = "-",
    val type: String = "-",
    val currency: String = "-",
    val balance: String = "-",
    val branch: String = "-"
)
