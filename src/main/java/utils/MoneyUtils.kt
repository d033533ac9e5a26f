package utils

object MoneyUtils {
    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** True when no error message was set. */
    @JvmStatic
    fun isEmptyMessage(message: String?): Boolean = message.isNullOrEmpty()
}
