/*
 * Walks a payday loan from the dashboard tile for two accounts: one that may borrow and one that
 * may not. The borrowing test sets an amount on the form's seek bar and has the disclosure carry
 * the server's quote. It then confirms with a wrong and then the right password, and follows the
 * amounts through. The fee comes off the proceeds credited to the account, the interest is added
 * to the outstanding balance kept in DrawerSessionState, and that balance shows on the landing
 * page once the results are handed back. Due date and receipt date are computed from the current
 * time.
 */
package com.dorvoria.mobilewallet.activities.paydayloans;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.Home.next;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.open;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.Home;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.config.DrawerSessionState;
import app.model.DisclosureStatementItem;

/** A payday loan from the dashboard's tile: features, FAQs, the server's quote in the disclosure, the booking. */
@RunWith(RobolectricTestRunner.class)
public class PaydayLoanTest {

    @After
    public void close() {
        // Closes the screens CardSession opened, so the next test starts without them.
        CardSession.closeAll();
    }

    /**
     * Logs in and opens the landing page from the loan tile, using the intent the tap started.
     */
    private static PaydayLoanLandingActivity openLanding() throws Exception {
        MainActivity main = Home.open("alma.dizon", "Alma#2024pass"); // a payroll account
        return open(PaydayLoanLandingActivity.class, Home.tap(main, R.id.paydayLoanTile));
    }

    @Test
    public void borrowsWithTheServersInterestAndDueDate() throws Exception {
        PaydayLoanLandingActivity landing = openLanding();
        // Before borrowing this shows 15,000.00; after the loan the same field shows 6,090.00.
        assertEquals("15,000.00", ((TextView) landing.findViewById(R.id.textAmount)).getText().toString());
        landing.findViewById(R.id.layoutFeatures).performClick();
        open(PaydayLoanFeaturesActivity.class, next(landing));
        landing.findViewById(R.id.layoutFaqs).performClick();
        open(PaydayLoanFaqsActivity.class, next(landing));
        landing.findViewById(R.id.buttonApply).performClick();
        Intent apply = next(landing);
        PaydayLoanApplicationActivity form = open(PaydayLoanApplicationActivity.class, apply);

        assertSame(form.findViewById(R.id.optionsLayout), form.findViewById(R.id.backgroundSeekBar).getParent()); // the row a fixed amount hides
        ((SeekBar) form.findViewById(R.id.backgroundSeekBar)).setProgress(50); // PHP 6,000: fee 2% = 120
        // Applying before the disclosure is agreed to is refused with this dialog.
        form.findViewById(R.id.fontButton).performClick();
        assertEquals("Please make sure to agree to the Disclosure Statement.", dialogMessage());

        form.findViewById(R.id.sizeCheckBox).performClick(); // the disclosure asks the server for the quote
        Intent disclosure = next(form);
        DisclosureStatementItem item = (DisclosureStatementItem) disclosure.getSerializableExtra("disclosure_statement_items_key");
        assertEquals("1.50% per month (PHP 90.00 for 30 days)", item.getInterestRate());
        // 30 days of 86,400,000 ms each from now, written with US month names, the form the
        // server's schedule is expected in.
        String due = new SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(System.currentTimeMillis() + 30 * 86_400_000L);
        assertEquals("Payment due on " + due + " or on the next payroll credit", item.schedule());
        PaydayLoanApplicationDisclosureActivity statement = open(PaydayLoanApplicationDisclosureActivity.class, disclosure);
        // The net proceeds: 6,000 less the 120 fee gives 5,880.
        assertEquals("PHP 5,880.00", ((TextView) statement.findViewById(R.id.inputSeven)).getText().toString());
        assertTrue(((TextView) statement.findViewById(R.id.inputFive)).getText().toString().contains("payroll account")); // where the funds go
        assertTrue(((TextView) statement.findViewById(R.id.inputFour)).getText().toString().contains("payroll account")); // how it is repaid

        form.findViewById(R.id.colorCheckBox).performClick();
        // Read just before applying, so the later check sees only this loan's credit.
        double balance = CardSession.server.balance("alma.dizon");
        form.findViewById(R.id.fontButton).performClick();
        CardSession.confirm(form, next(form), "wrong"); // the bank refuses it: nothing is booked
        waitFor(() -> "The password is incorrect.".equals(dialogMessage()));
        CardSession.tapDialog(android.R.id.button1);
        // Null because the refused attempt started no screen; the refusal was only a dialog.
        assertNull(shadowOf(form).getNextStartedActivity());
        form.findViewById(R.id.fontButton).performClick();
        CardSession.confirm(form, next(form), "Alma#2024pass");
        Intent shown = next(form);
        ResultActivity result = open(ResultActivity.class, shown);
        assertTrue(shown.getStringArrayListExtra("field_values_key").get(0).startsWith("PL"));
        // Formatted in the default locale, the form the receipt's date is expected in, followed by
        // a space and the time.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(System.currentTimeMillis());
        assertTrue(shown.getStringArrayListExtra("field_values_key").get(1).startsWith(today + " ")); // the receipt's Date and time
        assertEquals(6_090, DrawerSessionState.loanAccounts.get(0).getOutstandingBalance(), 0.001); // amount + interest, kept
        assertEquals(balance + 5_880, CardSession.server.balance("alma.dizon"), 0.001); // the net proceeds credited
        result.doneButton.performClick(); // back through the form to the landing page
        CardSession.handBack(form, shown, result);
        // The form's result is passed to the landing page, which then shows the new outstanding
        // amount.
        CardSession.handBack(landing, apply, form);
        // 6,000 borrowed plus 90 of interest gives 6,090.00.
        assertEquals("6,090.00", ((TextView) landing.findViewById(R.id.textAmount)).getText().toString());
    }

    /** Only payroll accounts may borrow: the server gives others no loan account, the dashboard no tile. */
    @Test
    public void aBusinessAccountHasNoLoanTile() throws Exception {
        MainActivity main = Home.open("benito.cruz", "Benito#2024pass");
        // Waits for the invest tile to show, so the dashboard has finished loading before the loan
        // state is checked.
        waitFor(() -> main.findViewById(R.id.investTile) != null && main.findViewById(R.id.investTile).isShown());
        assertTrue(DrawerSessionState.loanAccounts.isEmpty());
        // GONE rather than INVISIBLE, so the tile takes no space in the layout.
        assertEquals(View.GONE, main.findViewById(R.id.paydayLoanTile).getVisibility());
    }
}
