/*
 * Checks renewal of the debit card from the card page's banner, with CardSession logging in,
 * calling the server directly and opening the cards fragment. The test links a card and sets the
 * server's fee-paid period to -1 so the banner shows. It then follows the banner to the renewal
 * screen and submits a wrong password, then the right one. After success the screen is finishing,
 * and a freshly opened card page hides the banner.
 */
package com.dorvoria.mobilewallet.activities.renewalmastercard;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.openCards;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.post;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorvoria.mobilewallet.R;

import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.atm.card.MasterCardFragment;
import app.res.AppResourceIds;

/** Renew the Mastercard from the card page's renewal banner (shown once the fee period ended): a wrong password refused, then renewed, and the banner gone. */
@RunWith(RobolectricTestRunner.class)
public class RenewalMastercardActivityTest {

    @After
    public void close() {
        CardSession.closeAll();
    }

    /**
     * One full attempt: the password typed, the terms ticked, submit pressed and the fee dialog
     * accepted.
     */
    private static void submit(RenewalMastercardActivity a, String password) {
        a.passwordInput.setText(password);
        a.termsCheckBox.setChecked(true);
        a.submitButton.performClick();
        tapDialog(android.R.id.button1); // "Yes" to the renewal fee
    }

    @Test
    public void renewsWithThePasswordAndRefusesAWrongOne() throws Exception {
        String token = login("benito.cruz", "Benito#2024pass", "test-device");
        // Links the card through the server API with the login token, so the card page has a card
        // to show.
        post("mastercard/link-card", "{\"cardNo\":\"5500000000000012\"}", token); // the card MasterCardFragmentTest links
        CardSession.server.setMastercardFeePaidFor("benito.cruz", -1); // a year later: the fee period has ended
        MasterCardFragment f = openCards(MasterCardFragment.class);
        // The card status arrives later, so the banner is checked only once ACTIVE shows.
        waitFor(() -> "ACTIVE".equals(f.statusText.getText().toString()));
        assertEquals(View.VISIBLE, f.renewalCard.getVisibility());
        assertEquals(f.getString(AppResourceIds.renewOnExpiryMessage), f.renewalText.getText().toString());
        f.renewalCard.performClick();
        // The banner click starts the renewal screen from the fragment's activity.
        Intent started = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(RenewalMastercardActivity.class.getName(), started.getComponent().getClassName());
        RenewalMastercardActivity a = CardSession.open(RenewalMastercardActivity.class, started);

        submit(a, "wrong-password");
        waitForDialog("Incorrect password.");
        // Closes the error so the same screen can submit again.
        tapDialog(android.R.id.button1);

        submit(a, "Benito#2024pass");
        waitForDialog(RuntimeEnvironment.getApplication().getString(R.string.debit_card_renewal_success_message));
        tapDialog(android.R.id.button1);
        // Accepting the success message finishes the renewal screen.
        assertTrue(a.isFinishing());
        MasterCardFragment renewed = openCards(MasterCardFragment.class); // paid for a year: no banner
        waitFor(() -> "ACTIVE".equals(renewed.statusText.getText().toString()));
        // After renewal the banner is not just hidden but GONE.
        assertEquals(View.GONE, renewed.renewalCard.getVisibility());
    }
}
