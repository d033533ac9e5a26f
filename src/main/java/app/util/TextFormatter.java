/*
 * String helpers for money, card, ID and expiry text, plus AmountTextWatcher, which reformats an
 * EditText amount with thousands separators as the user types. Amounts are formatted in two ways:
 * formatAmount and formatCurrencyNoSymbol use Locale.US number formats, while formatGroupedAmount
 * and formatWithCommas insert commas by hand from the right of the integer part. The watcher
 * detaches itself while it rewrites the text and reattaches afterwards, so its own setText calls
 * do not fire it again.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class TextFormatter {

    /**
     * With this pattern the integer part may be empty, so 0.5 gives ".50". formatAmount uses
     * "#,##0.00" instead.
     */
    public static DecimalFormat amountFormat = new DecimalFormat("#,###.00");

    public static String formatAmount(double amount) {

        String value = "";
        //      -----------------------------------------------------    //
        //     DECIMAL FORMATTING
        //    -----------------------------------------------------------    //
        DecimalFormat df = null;
        //2 DECIMAL PLACE
        df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        // Locale.US fixes comma grouping and dot decimals whatever the device locale, so 1234.5
        // becomes "1,234.50".
        df.applyPattern("#,##0.00");
        // The pattern requires one integer digit, so 0.5 formats as "0.50" and -0.5 as "-0.50".
        value = df.format(amount);

        return value;

    }


    public static String formatCardExpiry(Long value) {

        String s = "";
        s = DateUtils.formatDateGmt8(value, false);
        DebugLog.logMessage(s + "");
        // Takes the first two and the last two characters of the DateUtils output. The result is
        // MM/YY only when that string starts with the month and ends with the year.
        String mm = s.substring(0, 2);
        String yy = s.substring(s.length() - 2);
        return mm + "/" + yy;
    }

    public static String formatCardNumber(String value) {

        String result = value;
        // Only input of exactly 16 characters is grouped: "1234567812345678" becomes four groups
        // of four, each followed by a space. Input of any other length comes back unchanged.
        if (value.length() == 16) {

            String group1 = value.substring(0, 4) + " ";
            String group2 = value.substring(4, 8) + " ";
            String group3 = value.substring(8, 12) + " ";
            String group4 = value.substring(12, 16) + " ";

            result = group1 + group2 + group3 + group4;
        }

        return result;

    }


    public static String formatGroupedAmount(String amount) {
        String integer = "";
        String decimal = "";

        // Splits on dots: "1234.567" gives integer "1234" and decimal "567". A trailing dot yields
        // a single token, so "1234." keeps its dot in integer and is handled below.
        StringTokenizer stringTokenizer = new StringTokenizer(amount, ".");
        int count = stringTokenizer.countTokens();
        //get only integer part
        if (count > 1) {
            integer = stringTokenizer.nextToken();
            decimal = stringTokenizer.nextToken();
        } else {
            integer = amount;
        }

        int digitsInGroup = 0;
        String temp = "";
        // amount must be non-empty, or charAt(-1) throws.
        int x = integer.length() - 1;
        if (integer.charAt(x) == '.') {
            x--;
            temp = ".";
        }
        for (; x >= 0; x--) {

            // Walks the digits right to left and puts a comma before every fourth one, so
            // "1234567" builds "567", then "4,567", and ends as "1,234,567".
            if (digitsInGroup == 3) {
                digitsInGroup = 0;
                temp = "," + temp;
            }
            temp = integer.charAt(x) + temp;
            digitsInGroup++;
        }

        if (decimal.length() > 0) {
            if (decimal.length() == 1) {
                temp = temp + "." + decimal;
            } else {
                // Decimals are cut, not rounded, to two places, so "1234.567" ends as "1,234.56".
                temp = temp + "." + decimal.substring(0, 2);
            }
        }

        return temp;
    }


    public static String formatIdNumber(String s) {

        String value = s;

        // Dashes go in only for 4 to 12 characters. Each insert lengthens the string by one, and
        // the later length checks are written against the longer string. "12345" gives "123-45",
        // "123456" gives "123-45-6", and a 12-character "123456789012" gives "123-45-678901-2".
        if (s.length() > 3 && s.length() < 13) {
            //PUT DASH after 3rd character;
            StringBuilder withFirstDash = new StringBuilder(s);
            withFirstDash.insert(3, "-");
            s = withFirstDash.toString();
            if (s.length() > 6 && s.length() < 14) {
                //PUT DASH after 6th character;
                StringBuilder withSecondDash = new StringBuilder(s);
                withSecondDash.insert(6, "-");
                s = withSecondDash.toString();
                if (s.length() > 13 && s.length() < 15) {
                    //PUT DASH after 13th character;
                    StringBuilder withThirdDash = new StringBuilder(s);
                    withThirdDash.insert(13, "-");
                    s = withThirdDash.toString();
                }
            }
        }
        value = s;
        return value;

    }

    public static String formatCurrencyNoSymbol(String s) {
        String result="";
        try {
            // Commas are stripped before parsing. Any failure, including null input or non-numeric
            // text, leaves the result empty.
            String replaceComma = s.replace(",", "");
            double value = Double.valueOf(replaceComma);
            DecimalFormat df = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
            DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();

            // Blanking the currency symbol keeps the currency format's grouping and two-decimal
            // layout, so "1,234.5" becomes "1,234.50".
            symbols.setCurrencySymbol("");

            df.setDecimalFormatSymbols(symbols);
            df.setMaximumFractionDigits(2);
            result = df.format(value);

        }catch(Exception e){}


        return result;
    }

    public static String nullToEmpty(String s) {

        if (s == null) {
            s = "";
        }

        return s;


    }

    public static List<String> splitIntoChunks(String text, int chunkSize) {
        List<String> chunks = new ArrayList<String>();
        // chunkSize must be positive for i to advance, and the last chunk may be shorter:
        // ("abcdefg", 3) gives "abc", "def", "g". Empty text gives an empty list.
        for (int i = 0; i < text.length(); i += chunkSize) {
            chunks.add(text.substring(i, Math.min(text.length(), i + chunkSize)));
        }

        return chunks;
    }

    public static class AmountTextWatcher implements TextWatcher {

        public EditText et;

        public AmountTextWatcher(EditText et) {
            this.et = et;
        }

        @Override
        public void afterTextChanged(Editable s) {

            try {
                // Prevent looping of text watcher by removing it, editing
                // the text then re-add the text watcher

                et.removeTextChangedListener(this);
                // The tag tracks attachment: it reads "0" while the watcher is detached here and
                // "1" once it is re-added below.
                et.setTag("0");
                String strAmount = et.getText().toString();

                if (strAmount != null && !strAmount.equals("")) {

                    // A leading dot becomes "0.", while a leading zero not followed by a dot
                    // clears the field, so "05" is wiped. strAmount still holds the original text,
                    // so the second test sees the user's input rather than "0.".
                    if (strAmount.startsWith(".")) {
                        et.setText("0.");
                    }
                    if (strAmount.startsWith("0") && !strAmount.startsWith("0.")) {

                        et.setText("");

                    }

                    // Reads the current text, which the steps above may have turned into "0." or
                    // "". The value "0." passes through formatWithCommas unchanged.
                    String plainAmount = et.getText().toString().replaceAll(",", "");


                    if (!plainAmount.equals(""))
                        et.setText(formatWithCommas(plainAmount));

                    // Puts the cursor at the end after reformatting, so typing continues after the
                    // last digit.
                    et.setSelection(et.getText().toString().length());
                }

                // The tag was set to "0" above, so on this path the watcher is always re-added.
                if (!"1".equals(et.getTag())) {
                    et.addTextChangedListener(this);
                    et.setTag("1");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reattaches even after a failure so the field keeps formatting. The tag is not
                // updated on this path.
                et.addTextChangedListener(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
        public static String stripCommas(String text) {
            if (text.contains(",")) {
                text = text.replace(",", "");
            }
            return text;
        }
        /**
         * Groups digits right to left like formatGroupedAmount, but keeps every decimal digit, so
         * "1234567.891" gives "1,234,567.891". text must be non-empty, which afterTextChanged
         * checks before calling.
         */
        public static String formatWithCommas(String text) {
            String integer = "";
            String decimal = "";

            StringTokenizer stringTokenizer = new StringTokenizer(text, ".");
            int count = stringTokenizer.countTokens();
            //get only integer part
            if (count > 1) {
                integer = stringTokenizer.nextToken();
                decimal = stringTokenizer.nextToken();
            } else {
                integer = text;
            }

            int digitsInGroup = 0;
            String temp = "";
            int x = integer.length() - 1;
            if (integer.charAt(x) == '.') {
                x--;
                temp = ".";
            }
            for (; x >= 0; x--) {

                if (digitsInGroup == 3) {
                    digitsInGroup = 0;
                    temp = "," + temp;
                }
                temp = integer.charAt(x) + temp;
                digitsInGroup++;
            }

            if (decimal.length() > 0) {

                temp = temp + "." + decimal;

            }

            return temp;
        }




    }


    public static Boolean isBlankOrNull(String value) {

        // Whitespace-only text counts as blank here, unlike isEmpty below, which returns false for
        // " ".
        if (value == null) {
            return true;
        } else if ("".equals(value.trim())) {
            return true;
        } else {
            return false;
        }


    }

    public static String trimOrEmpty(String s) {

        if (s != null) {

            s = s.trim();

        } else {

            s = "";

        }

        return s;


    }

    public static String removeDashes(String s) {

        // s must be non-null.
        if (s.contains("-")) {

            s = s.replace("-", "");

        }

        return s;


    }

    public static String toIsoExpiry(String mm, String yy) {
        // Prefixes the two-digit year with "20" and puts it before the month, giving a
        // year-dash-month string.
        String s = "20" + yy + "-" + mm;

        return s;



    }

    // Names under which the screens call the helpers above.

    public static String getTrimmedString(String s) {
        return trimOrEmpty(s);
    }

    /** True for null or "". */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
