package util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object StringUtils {

    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** An amount with grouping and two decimals: 1250.5 gives "1,250.50". */
    @JvmStatic
    fun doubleToStringNoDecimal(value: Double): String =
        DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(value)

    object Formatter {
        /** "1,250.50" gives "1250.50"; empty text gives "0". */
        @JvmStatic
        fun trimCommaOfString(text: String): String = text.replace(",", "").trim().ifEmpty { "0" }
    }
}
