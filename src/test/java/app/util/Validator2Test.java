/*
 * Checks the list of password errors that Validator2 builds for a given activity, in the fixed
 * order of its rules, and its check of a date against a pattern.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The password rules that sign-up and change-password screens show as errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Validator2Test {

    @Test
    public void passwordRulesNameEachBrokenRule() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Wallet2026x passes every rule: it has 11 characters, mixes letters and digits, and has
        // no run of three repeated or consecutive characters.
        assertTrue(Validator2.getPasswordErrors(activity, "Wallet2026x").isEmpty());

        // aaa123 breaks three rules: 6 characters is under 8, aaa repeats, and 123 ascends; it has
        // both letters and digits, so that rule gives no error.
        List<String> errors = Validator2.getPasswordErrors(activity, "aaa123");
        assertEquals(Arrays.asList(
                "Password must be 8 to 20 characters long.",
                "Password must not have 3 or more repeated characters.",
                "Password must not have 3 or more characters in sequence."), errors);

        // zyxwvutq has 8 letters and no digits, and zyx descends, so only those two rules fail.
        assertEquals(Arrays.asList(
                "Password must include both letters and numbers.",
                "Password must not have 3 or more characters in reverse sequence."),
                Validator2.getPasswordErrors(activity, "zyxwvutq"));
        // 02/28/1990 fits MM/dd/yyyy, while text matching no part of the pattern is rejected.
        assertTrue(Validator2.isValidDate("02/28/1990", "MM/dd/yyyy"));
        assertTrue(!Validator2.isValidDate("not a date", "MM/dd/yyyy"));
    }
}
