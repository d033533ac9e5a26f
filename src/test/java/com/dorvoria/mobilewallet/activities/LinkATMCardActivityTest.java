/*
 * Tests linking and replacing an ATM card. form opens the cards fragment, waits for its loading
 * dialog to close and taps link or replace. It then opens the form that was started and submits
 * the card entries. confirm accepts the terms page with RESULT_OK, enters the password in the
 * dialog and returns the result screen's intent. Each test logs in first, and reopens the cards
 * fragment to see the masked number the server now keeps.
 */
package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.answer;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.openCards;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvoria.mobilewallet.R;

import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.atm.card.AtmCardFragment;

/** Link an ATM card from the cards screen's link button, then replace it from its replace row (password confirmed, the server keeps each); a past expiry refused, one later this year accepted. */
@RunWith(RobolectricTestRunner.class)
public class LinkATMCardActivityTest {

    @After
    public void close() {
        // Closes what each test opened, so the next test starts from fresh screens.
        CardSession.closeAll();
    }

    /** The screen as the cards page's button (link or replace) opens it, with the card's entries filled in. */
    private static LinkATMCardActivity form(boolean replace, String number, String mm, String yy, String pin) throws Exception {
        AtmCardFragment f = openCards(AtmCardFragment.class);
        // The tap is made only after the fragment's progress dialog has closed.
        waitFor(() -> !f.progressDialog.isShowing());
        (replace ? f.binding.replaceCardRow : f.binding.linkCardButton).performClick();
        // The form is launched with the exact intent the fragment started, so its extras reach it.
        LinkATMCardActivity a = CardSession.open(LinkATMCardActivity.class, shadowOf(f.requireActivity()).getNextStartedActivity());
        a.binding.cardNumberInput.setText(number);
        a.binding.expiryMonthInput.setText(mm);
        a.binding.expiryYearInput.setText(yy);
        a.binding.pinInput.setText(pin);
        a.binding.submitButton.performClick();
        return a;
    }

    /** The terms page accepted, the password given (ButtonFormBinding: input R6, submit button h1); the result screen's intent. */
    private static Intent confirm(LinkATMCardActivity a) throws Exception {
        // Supplies RESULT_OK to the pending request, as if the terms page had been accepted.
        answer(a, Activity.RESULT_OK);
        ((EditText) dialog().findViewById(R.id.R6)).setText("Carla#2024pass");
        dialog().findViewById(R.id.h1).performClick();
        // peekNextStartedActivity polls without consuming; getNextStartedActivity then takes the
        // intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void linksTheCardAfterTheTermsAndPasswordThenReplacesIt() throws Exception {
        login("carla.mendoza", "Carla#2024pass", "DEVICE-OF-CARLA-ONLY");
        Intent result = confirm(form(false, "6011 0000 0000 0003", "08", "40", "2468"));
        assertEquals("Your card has been linked.", result.getStringExtra("status_name_key"));
        // The third field (index 2) holds the expiry as month/year: "08" and "40" give "08/40".
        assertEquals("08/40", result.getStringArrayListExtra("field_values_key").get(2));
        AtmCardFragment linked = openCards(AtmCardFragment.class);
        // Only the last four digits stay visible: "6011 0000 0000 0003" is shown as "**** ****
        // **** 0003".
        waitFor(() -> "**** **** **** 0003".equals(linked.maskedCardNumberText.getText().toString()));

        // The same flow through the replace row must change the kept card to the one ending 0007.
        result = confirm(form(true, "6011 0000 0000 0007", "09", "41", "1357"));
        assertEquals("Your card has been replaced.", result.getStringExtra("status_name_key"));
        AtmCardFragment replaced = openCards(AtmCardFragment.class);
        waitFor(() -> "**** **** **** 0007".equals(replaced.maskedCardNumberText.getText().toString()));
    }

    @Test
    public void aCardExpiredLastYearIsRefusedButOneExpiringInDecemberThisYearGoesOn() throws Exception {
        login("carla.mendoza", "Carla#2024pass", "DEVICE-OF-CARLA-ONLY");
        // The year comes from the device clock, so the case holds in any year. %02d of the year
        // modulo 100 gives the two-digit form: a year ending 07 yields "07" for this year and "06"
        // for last year.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        LinkATMCardActivity expired = form(false, "6011 0000 0000 0005", "12", String.format("%02d", (year - 1) % 100), "2468");
        assertEquals("Please enter valid card expiry year", dialogMessage());
        assertNull(shadowOf(expired).getNextStartedActivity());

        LinkATMCardActivity valid = form(false, "6011 0000 0000 0005", "12", String.format("%02d", year % 100), "2468");
        assertEquals("", dialogMessage()); // no expiry error
        assertEquals(FragmentPlacementActivity.class.getName(), shadowOf(valid).getNextStartedActivity().getComponent().getClassName()); // the terms page, as for a valid card
    }
}
