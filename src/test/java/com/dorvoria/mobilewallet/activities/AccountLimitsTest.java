/*
 * Opens the account limits screen from the profile tab after logging in. It checks the limit shown
 * and the increase button, then walks through the increase request form. An empty submit is
 * refused. Then an eligibility is picked from a list dialog and an ID number is typed, which
 * yields a result screen with an LI reference. After a refresh, the button no longer starts the
 * form. An account that must verify first is sent to the document upload screen instead.
 */
package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.open;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.DrawerSessionState;

/** The account limits from the profile tab after logging in; a higher limit asked for (eligibility and ID required) and kept pending on the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountLimitsTest {

    @After
    public void close() {
        CardSession.closeAll();
    }

    /** The limits row of the profile tab, after logging in. */
    private static AccountLimitsActivity fromProfile(String user, String password) throws Exception {
        MainActivity main = Home.open(user, password);
        main.findViewById(R.id.nav_profile).performClick();
        // The profile tab builds its rows after the tap, so the test waits for the limits row to
        // exist.
        waitFor(() -> main.findViewById(R.id.accountLimitsLayout) != null);
        main.findViewById(R.id.accountLimitsLayout).performClick();
        // Home.next gives the intent started by the tap, which opens the limits screen.
        return open(AccountLimitsActivity.class, Home.next(main));
    }

    @Test
    public void showsTheServersLimitsAndFilesAnIncreaseRequest() throws Exception {
        AccountLimitsActivity a = fromProfile("dante.reyes", "Dante#2024pass"); // upgradeTo 3: a higher limit
        // The monthly limit comes from the server and is shown with currency and two decimals.
        assertEquals("PHP 20,000.00", a.monthlyLimitView.getText().toString());
        assertEquals(View.VISIBLE, a.increaseLimitButton.getVisibility());
        a.increaseLimitButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IncreaseLimitActivity.class.getName(), next.getComponent().getClassName());
        IncreaseLimitActivity form = open(IncreaseLimitActivity.class, next);

        // Submitting with no eligibility shows this message, and no screen starts.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter Eligibility", dialogMessage());
        assertNull(shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.email_field).performClick();
        ListView choices = dialog().findViewById(R.id.biller_institutions_listview);
        // Position 1 is the second entry in the list dialog.
        choices.performItemClick(choices, 1, 1); // Self-employed
        ((android.widget.EditText) form.findViewById(R.id.password_field)).setText("123-456-789");
        form.findViewById(R.id.btn_submit).performClick();
        Intent result = Home.next(form);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The first result field holds the request reference, which starts with LI.
        assertEquals("LI", result.getStringArrayListExtra("field_values_key").get(0).substring(0, 2));

        AccountLimitsActivity.refreshData(a); // the swipe to refresh: the request is pending on the server
        // The test waits until the selected bank index is 0 before the next tap.
        waitFor(() -> DrawerSessionState.selectedBankIndex == 0);
        a.increaseLimitButton.performClick();
        // With the request pending on the server, the button starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anAccountToVerifyUploadsItsIdFirst() throws Exception {
        AccountLimitsActivity a = fromProfile("irma.ocampo", "Irma#2024pass"); // upgradeTo 1: her ID first
        assertEquals(View.VISIBLE, a.increaseLimitButton.getVisibility());
        a.increaseLimitButton.performClick();
        // The button goes straight to document upload instead of the increase form.
        assertEquals(DocumentUploadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
