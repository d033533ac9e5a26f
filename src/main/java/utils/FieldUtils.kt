package utils

/** Checks on the text of form fields. */
object FieldUtils {
    /** True when the text has a character other than white space. */
    @JvmStatic
    fun isFilled(text: String?): Boolean = !text.isNullOrBlank()

    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrBlank()
}
