package util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtils {

    @JvmStatic
    fun formatDate(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).format(Date(millis))

    /** The bank's "yyyy-MM-dd HH:mm:ss" shown as "MMM dd, yyyy hh:mm a"; other text is shown as it came. */
    @JvmStatic
    fun formatTransactionDateFromWS(date: String?): String {
        if (date.isNullOrBlank()) return ""
        return try {
            val parsed = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)
            SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US).format(parsed!!)
        } catch (e: ParseException) {
            date
        }
    }
}
