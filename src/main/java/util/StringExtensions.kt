package util

/** True when the text has a character other than white space. */
fun String?.hasText(): Boolean = !isNullOrBlank()

/** The amount without a currency symbol, as TextFormatter.formatCurrencyNoSymbol gives it. */
fun String.formatCurrencyNoSymbol(): String = app.util.TextFormatter.formatCurrencyNoSymbol(this)
