package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Utilities for parsing and formatting common date formats.
 */
public class DateUtils {

    /**
     * Format a date to specified date format
     *
     * @param d       date
     * @param pattern specified date format
     * @return string
     */
    public static String formatDate(Date d, String pattern) {
        // Locale.US keeps digits and month/day names the same whatever the device locale is. A new
        // formatter is made on each call because SimpleDateFormat is not thread-safe.
        DateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        String strDate = null;

        // Any exception from format, such as one caused by a null date, makes this method return
        // null instead of throwing.
        try {
            strDate = formatter.format(d);
        } catch (Exception e) {
        }

        return strDate;
    }

    /**
     * Empty input, as judged by Validator2.isNotEmpty, returns "". Unparseable input is rethrown
     * as a RuntimeException, unlike parseDate, which returns null. Both formatters use the default
     * locale.
     */
    public static String convertDate(String sourceDate, String inPattern, String outPattern) {
        if (!Validator2.isNotEmpty(sourceDate)) {
            return "";
        }

        try {
            DateFormat incomingDf = new SimpleDateFormat(inPattern);
            DateFormat outgoingDf = new SimpleDateFormat(outPattern);
            Date inputDate = incomingDf.parse(sourceDate);
            Objects.requireNonNull(inputDate);
            return outgoingDf.format(inputDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts yyyy-MM-dd HH:mm:ss to MM/dd/yyyy h:mm aa, so hour 14 becomes 2 with PM. Blank or
     * null input returns "", and so does a parse failure.
     */
    public static String reformatDateTime(String inDate) {
        SimpleDateFormat incomingDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outgoingDf = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());

        String outDate = "";
        if (!TextFormatter.isBlankOrNull(inDate)) {
            try {
                Date date = incomingDf.parse(inDate);
                outDate = outgoingDf.format(date);
            } catch (ParseException e) {
                DebugLog.logKeyValue("ERROR", "ParseException - dateFormat");
            }
        }

        return outDate;
    }

    /**
     * Format a time in milliseconds in the Asia/Manila time zone.
     */
    public static String formatManilaTime(long milliseconds, String pattern) {
        // The Calendar carries the Manila zone, so the fields that get formatted are Manila
        // wall-clock values, not device-zone values.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Manila"));
        calendar.setTimeInMillis(milliseconds);
        CharSequence s = android.text.format.DateFormat.format(pattern, calendar);
        return s.toString();
    }

    /**
     * Format a date to MM/dd/yyyy (GMT+8)
     */
    public static String formatDateGmt8(long time, boolean farListModel) {
        String strDate = "";

        try {
            Date d = new Date(time);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // This is a fixed +8 offset with no daylight-saving rules. Any exception leaves the
            // result as "".
            dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            strDate = dateFormatter.format(d);
        } catch (Exception e) {
        }

        return strDate;
    }

    /**
     * Parse a date string in specified date format
     *
     * @param strDate date string
     * @param pattern specified date format
     * @return the parsed date, or null if it cannot be parsed
     */
    public static Date parseDate(String strDate, String pattern) {
        // Null or unparseable input returns null. DateFormat.parse(String) may stop before the end
        // of the text, so trailing characters after a match are ignored.
        DateFormat formatter = new SimpleDateFormat(pattern, Locale.US);

        Date date = null;
        try {
            date = formatter.parse(strDate);
        } catch (Exception e) {
        }

        return date;
    }

    /** The name under which the login callback asks for formatDate. */
    public static String dateToString(Date d, String pattern) {
        return formatDate(d, pattern);
    }
}
