package util;

import app.util.TextFormatter;

/** Amount text helpers of the Maya merchant payment screen. */
public final class MoneyUtils {
    private MoneyUtils() {
    }

    /** 1234.5 gives "1,234.50". */
    public static String formatAmount(double amount) {
        return TextFormatter.formatAmount(amount);
    }

    /** Typed text ("1,234.5") as a two-decimal amount ("1,234.50"); text that is no number stays as it is. */
    public static String formatDecimal(String amount) {
        try {
            return formatAmount(Double.parseDouble(amount.replace(",", "")));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** Digits typed so far with thousands separators: "1234.5" gives "1,234.5". */
    public static String formatWithCommas(String plain) {
        return TextFormatter.AmountTextWatcher.formatWithCommas(plain);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
