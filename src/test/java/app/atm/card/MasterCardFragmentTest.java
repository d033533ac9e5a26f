/*
 * Walks the virtual card page of an account with no card through linking, CVV request, block,
 * unblock and cancellation, all against the test server through CardSession. The page is reached
 * from the dashboard's cards tile, and the dashboard balance is waited for first, because that
 * formatted balance is quoted in the CVV prompt. The link helper replays the link flow in order:
 * card picture, terms dialog, an activity result, then the number prompt. The card is cancelled at
 * the end, so the account is left without a card.
 */
package app.atm.card;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.answer;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.openCards;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

import com.dorvoria.mobilewallet.activities.Home;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.cards.CardsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.DrawerSessionState;
import app.res.AppResourceIds;
import app.util.TextFormatter;

/** The virtual Mastercard page: link a card (a short number refused), the five-minute CVV with the number revealed and copied, block and unblock it (kept by the server), cancel it. */
@RunWith(RobolectricTestRunner.class)
public class MasterCardFragmentTest {

    @After
    public void close() {
        CardSession.closeAll();
    }

    /** The link flow of the empty card: the picture, the terms page, then the number (ButtonFormBinding: input R6, submit button h1). */
    private static void link(MasterCardFragment f, String number) {
        // Tapping the picture starts the flow, the positive button accepts the terms, and the
        // activity is given RESULT_OK before the number prompt is filled.
        f.cardImage.performClick();
        tapDialog(android.R.id.button1);
        answer(f.requireActivity(), Activity.RESULT_OK);
        ((EditText) dialog().findViewById(R.id.R6)).setText(number);
        dialog().findViewById(R.id.h1).performClick();
    }

    @Test
    public void linksACardShowsItsCvvAndBlocksIt() throws Exception {
        // Both flags are static fields, so they are cleared here so that values left by another
        // test do not change what the dashboard shows.
        DrawerSessionState.isKycVerified = DrawerSessionState.isProfileComplete = false;
        MainActivity home = Home.open("dante.reyes", "Dante#2024pass"); // the cards tile of the dashboard, once it shows the balance
        // The expected balance comes from the test server, formatted with the app's amount format,
        // so the same string can be matched on the dashboard and in the CVV prompt.
        String balance = TextFormatter.amountFormat.format(CardSession.server.balance("dante.reyes"));
        TextView shown = home.findViewById(R.id.balanceText);
        waitFor(() -> balance.contentEquals(shown.getText()));
        // The cards screen opens with the intent that the tile tap produces; the fragment and its
        // view exist only later, so both are waited for.
        CardsActivity cards = CardSession.open(CardsActivity.class, Home.tap(home, R.id.cardsTile));
        waitFor(() -> CardSession.fragment(cards, MasterCardFragment.class) != null && CardSession.fragment(cards, MasterCardFragment.class).getView() != null);
        MasterCardFragment f = CardSession.fragment(cards, MasterCardFragment.class);
        // With no card linked, the page stops loading on its empty layout.
        waitFor(() -> !f.progressDialog.isShowing() && f.emptyLayout.getVisibility() == View.VISIBLE);
        assertFalse(f.blockSwitch.isShown()); // no card yet: nothing to block

        // Fourteen digits are refused with the 16-digit message; the same flow then runs again
        // with a full number.
        link(f, "5500 0000 0000 00");
        waitForDialog("Please enter a valid 16-digit card number.");
        tapDialog(android.R.id.button1);

        link(f, "5500 0000 0000 0004");
        // The success text comes from resources, so its wording is not fixed here.
        waitForDialog(RuntimeEnvironment.getApplication().getString(AppResourceIds.cardLinkedMessage));
        tapDialog(android.R.id.button1); // refresh
        waitFor(() -> "ACTIVE".equals(f.statusText.getText().toString()));

        // Tapping the actions area asks to request a CVV; the prompt quotes the balance formatted
        // above and the five-minute validity.
        f.cardActionsLayout.performClick();
        assertEquals("Request a CVV for this card? Your available balance is PHP " + balance + ". The CVV is valid for five minutes.", CardSession.dialogMessage());
        tapDialog(android.R.id.button1); // request the CVV
        // The CVV arrives after the request, so the wait accepts only three digits; a running
        // countdown must also show text.
        waitFor(() -> f.cvvText.getText().toString().matches("\\d{3}"));
        assertTrue(f.countdownText.getText().length() > 0);
        assertEquals("5500 0000 0000 0004", f.cardNumberText.getText().toString().trim()); // revealed with the CVV
        f.binding.copyButton.performClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // The clipboard holds the number without its spaces.
        assertEquals("5500000000000004", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        f.blockSwitch.performClick();
        waitForDialog("Your card has been blocked.");
        MasterCardFragment again = openCards(MasterCardFragment.class);
        // A newly opened page that reads BLOCKED shows the block was kept by the server.
        waitFor(() -> "BLOCKED".equals(again.statusText.getText().toString()));

        // Toggling again unblocks the card, and that confirmation is dismissed before the cancel
        // row is used.
        again.blockSwitch.performClick();
        waitForDialog("Your card has been unblocked.");
        tapDialog(android.R.id.button1);
        assertSame(again.cancelButton, again.blockedLabel.getParent()); // the row a user taps holds "Cancel card"
        again.cancelButton.performClick(); // cancel (remove) the card
        // The positive button confirms the cancellation, which then asks for the password in the
        // same form that linking uses.
        tapDialog(android.R.id.button1);
        ((EditText) dialog().findViewById(R.id.R6)).setText("Dante#2024pass");
        dialog().findViewById(R.id.h1).performClick();
        waitFor(() -> again.emptyLayout.getVisibility() == View.VISIBLE && !again.progressDialog.isShowing()); // "cancelled", then reloaded
        // A page opened afterwards must also end on its empty layout, showing the server no longer
        // lists the card.
        MasterCardFragment none = openCards(MasterCardFragment.class);
        waitFor(() -> !none.progressDialog.isShowing() && none.emptyLayout.getVisibility() == View.VISIBLE);
    }
}
