/*
 * Input checks for forms. getPasswordErrors collects every broken password rule as a localized
 * message from the Activity's string resources, and returns an empty list when the password
 * passes. The boolean checks cover length, email shape, equality, date parsing and an 18-year age
 * limit, the last two through DateUtils.
 */
package app.util;

import android.app.Activity;
import android.util.Patterns;

import app.res.AppResourceIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Validator2 {

        public static ArrayList<String> getPasswordErrors(Activity activity, String s) {


            //Validation: 8-20 characters and combination with digits and letters.
            //Password should not be sequential and repeated same characters and digits.

            ArrayList<String> listErrors = new ArrayList<>();
            String password = s;
            // Lowercasing first makes the repeat and sequence checks ignore case, so "aAa" counts
            // as repeated and "aBc" as sequential.
            password = password.toLowerCase();

            // Only lengths from 8 to 20 characters inclusive pass.
            if (password.length() > 20 || password.length() < 8) {
                listErrors.add(activity.getString(AppResourceIds.error_password_invalid_length));
            }

            // Both a letter and a digit must appear, and one message covers the lack of either.
            if (!password.matches(".*[a-zA-Z].*") || !password.matches(".*[0-9].*")) {
                listErrors.add(activity.getString(AppResourceIds.error_password_must_include_number_and_letter));
            }
            boolean repeated = false;
            boolean sequentialUp = false;
            boolean sequentialDown = false;


            //check repeated
            for (int x = 0; x < password.length() - 2; x++) {

                // Three equal characters in a row anywhere, such as "111" or "aaa", add one
                // message. The loop stops at the first such run.
                if (password.charAt(x) == password.charAt(x + 1) && password.charAt(x + 1) == password.charAt(x + 2)) {

                    repeated = true;

                    break;
                }

            }
            if (repeated)
                listErrors.add(activity.getString(AppResourceIds.error_password_cannot_have_repeated));

            //check sequential (e.g. 1,2,3 or a,b,c)
            for (int x = 0; x < password.length() - 2; x++) {

                // Compares character codes, so any three consecutive ascending codes count;
                // "abc12345" trips this at "abc". Only one message is added, however many runs
                // there are.
                if (password.charAt(x) - password.charAt(x + 1) == -1 && (password.charAt(x + 1) - password.charAt(x + 2) == -1)) {

                    sequentialUp = true;

                    break;
                }

            }
            if (sequentialUp)
                listErrors.add(activity.getString(AppResourceIds.error_password_cannot_have_sequential));


            //check sequential down (e.g. 3,2,1 or c,b,a)
            for (int x = 0; x < password.length() - 2; x++) {

                // Mirrors the ascending check for runs like "321" or "cba". Messages end up in the
                // order length, letter-and-digit, repeat, ascending, descending.
                if (password.charAt(x) - password.charAt(x + 1) == 1 && (password.charAt(x + 1) - password.charAt(x + 2) == 1)) {

                    sequentialDown = true;

                    break;
                }

            }
            if (sequentialDown)
                listErrors.add(activity.getString(AppResourceIds.error_password_cannot_have_reverse_sequential));

            return listErrors;

        }


    public static boolean hasExactLength(String text, int length) {
        // text must be non-null.
        return text.length() == length;
    }

    public static boolean isAdult(String birthDate, String format) {
        Date bDate = DateUtils.parseDate(birthDate, format);
        // When DateUtils.parseDate gives null, the person is treated as not adult.
        if (bDate == null) {
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -18);//date 18 years before the current date
        // Formatting and re-parsing with MM/dd/yyyy leaves a cutoff holding only month, day and
        // year. Someone born exactly 18 years before today passes, and someone born a day later
        // fails.
        Date latestPossibleBDate = DateUtils.parseDate(DateUtils.formatDate(cal.getTime(), "MM/dd/yyyy"), "MM/dd/yyyy");


        //checks if 18 years old
        if (bDate.getTime() <= latestPossibleBDate.getTime()) {

            return true;

        } else {
            return false;
        }

    }

    public static boolean isNotEmpty(String s) {

        boolean result = false;

        if (s != null && !s.isEmpty()) {
            result = true;
        }
        return result;

    }

    public static boolean isValidEmail(String s) {
        // Patterns.EMAIL_ADDRESS must match the whole string, and s must be non-null.
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();

    }


    public static boolean hasMinLength(String s, int length) {

        boolean result = false;

        // null fails, while any string passes when length is zero or less.
        if (s == null) {

            result = false;

        } else {

            if (s.length() >= length) {

                result = true;

            } else {

                result = false;

            }
        }



        return result;
    }


    public static boolean isEqual(String s1, String s2) {

        boolean result = false;

        // Two nulls are not equal here; only two non-null strings with the same content give true.
        if (s1 != null && s2 != null) {

            if (s1.equals(s2)) {

                result = true;

            }

        }


        return result;

    }

    // Names under which the screens call the checks above.

    public static boolean isEmail(String s) {
        return isValidEmail(s);
    }

    public static boolean isValidPassword(String s) {
        // Checks only for a non-empty value. The strength rules are applied by getPasswordErrors.
        return isNotEmpty(s);
    }

    public static boolean isValidDate(String date, String pattern) {
        // True whenever DateUtils.parseDate yields a date for this pattern.
        return DateUtils.parseDate(date, pattern) != null;
    }

    /** The forms' "required" check: any text counts, as in isNotEmpty. */
    public static boolean isValidInput(String s) {
        return isNotEmpty(s);
    }
}
