/*
 * Drives the ATM card page of the cards screen through a logged-in session against the test
 * server, checking what the page shows and what the server keeps. Each test logs in, opens the
 * fragment through CardSession and waits for the status text to read ACTIVE before acting, because
 * the card loads after the page opens. The tests share the server's card, so a test that changes
 * it puts it back at its end: the block test unblocks the card and the removal test links it
 * again.
 */
package app.atm.card;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.openCards;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.post;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dorvoria.mobilewallet.R;

import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.res.StringIds;
import app.util.MwPreferenceUtil;

/** The ATM card on the cards screen: reveal and copy its number, block it (kept by the server), a PIN change refused. */
@RunWith(RobolectricTestRunner.class)
public class AtmCardFragmentTest {

    @After
    public void close() {
        // Runs after every test whether it passes or fails, so what one test opened is closed
        // before the next one starts.
        CardSession.closeAll();
    }

    @Test
    public void revealsCopiesAndBlocksTheCardAndTheServerKeepsItBlocked() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        AtmCardFragment f = openCards(AtmCardFragment.class);
        // The status arrives from the server after the page opens, so it is waited for; until the
        // number is revealed, only its last four digits show.
        waitFor(() -> "ACTIVE".equals(f.statusText.getText().toString()));
        assertEquals("**** **** **** 0001", f.maskedCardNumberText.getText().toString());
        assertFalse(f.binding.linkCardButton.isShown()); // a card is linked already

        // Tapping the mask icon shows the full number in groups of four; trim allows for padding
        // around the shown text.
        f.cardMaskIcon.performClick();
        assertEquals("6011 0000 0000 0001", f.maskedCardNumberText.getText().toString().trim());
        f.binding.copyCardNumberButton.performClick();
        // The copy button puts the digits without spaces on the system clipboard, read back here
        // through the application's ClipboardManager.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6011000000000001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        f.blockSwitch.performClick();
        waitForDialog("Your card has been blocked.");
        tapDialog(android.R.id.button1);
        // A newly opened page that reads BLOCKED shows the status was reloaded from the server
        // rather than kept by the old fragment.
        AtmCardFragment again = openCards(AtmCardFragment.class);
        waitFor(() -> "BLOCKED".equals(again.statusText.getText().toString()));

        again.blockSwitch.performClick(); // unblock: the next test finds the card as seeded
        waitForDialog("Your card has been unblocked.");
        tapDialog(android.R.id.button1);
    }

    @Test
    public void aPinChangeWithDifferentConfirmationIsRefused() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        AtmCardFragment f = openCards(AtmCardFragment.class);
        waitFor(() -> "ACTIVE".equals(f.statusText.getText().toString()));
        assertSame(f.changePinRow, f.detailTextOne.getParent()); // the row a user taps holds its label
        f.changePinRow.performClick();
        // The PIN dialog is shown after the tap is handled, so the test waits until Robolectric's
        // latest dialog exists and is showing before filling it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.newPinEditText)).setText("1234");
        ((EditText) pin.findViewById(R.id.confirmNewPinEditText)).setText("4321");
        pin.findViewById(R.id.okButton).performClick();
        // The entries 1234 and 4321 differ, so the mismatch error shows; the expected text is read
        // from resources, so its wording is not fixed here.
        assertEquals(RuntimeEnvironment.getApplication().getString(StringIds.error_mpin_mismatch), dialogMessage());
        tapDialog(android.R.id.button1);
        // Cancel backs out of the PIN dialog after the error, leaving no change to confirm.
        pin.findViewById(R.id.cancelButton).performClick();
    }

    /** The password dialog (ButtonFormBinding: input R6, submit button h1) that confirms a PIN change or a removal. */
    private static void confirmWithPassword(String password) {
        ((EditText) dialog().findViewById(R.id.R6)).setText(password);
        dialog().findViewById(R.id.h1).performClick();
    }

    /** The PIN is changed (the server's PIN check takes the new one), then the card is removed (the page shows none). */
    @Test
    public void changesThePinAndRemovesTheCard() throws Exception {
        // The login token is kept to link the card again once it has been removed.
        String token = login("alma.dizon", "Alma#2024pass", "test-device");
        AtmCardFragment f = openCards(AtmCardFragment.class);
        waitFor(() -> "ACTIVE".equals(f.statusText.getText().toString()));
        f.changePinRow.performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.newPinEditText)).setText("5678");
        ((EditText) pin.findViewById(R.id.confirmNewPinEditText)).setText("5678");
        pin.findViewById(R.id.okButton).performClick();
        // Matching entries lead to the password prompt, and the PIN changes only after it is
        // answered.
        confirmWithPassword("Alma#2024pass");
        waitForDialog("Your PIN has been changed.");
        tapDialog(android.R.id.button1);
        String device = MwPreferenceUtil.getString(RuntimeEnvironment.getApplication(), "pref_authentication_token");
        // The stored token is used to ask the server directly: code 0 from verify-pin with 5678
        // shows the new PIN reached the server, not only the page.
        assertEquals(0, post("pagibig/verify-pin", "{\"linkAccount\":{\"cardNo\":\"6011000000000001\"},\"pin\":\"5678\"}", device).get("code").getAsInt());

        f.removeCardRow.performClick();
        tapDialog(android.R.id.button1); // "Remove"
        // A wrong password is tried first; after its error is dismissed, removal is started again
        // from the row and confirmed with the right one.
        confirmWithPassword("Wrong#2024pass");
        waitForDialog("Incorrect password.");
        tapDialog(android.R.id.button1);
        f.removeCardRow.performClick();
        tapDialog(android.R.id.button1);
        confirmWithPassword("Alma#2024pass");
        waitForDialog("Your card has been removed.");
        tapDialog(android.R.id.button1);
        AtmCardFragment again = openCards(AtmCardFragment.class);
        // Once loading ends, a newly opened page shows the unlinked layout, which means the server
        // no longer lists the card.
        waitFor(() -> again.unlinkedCardLayout.getVisibility() == View.VISIBLE && !again.progressDialog.isShowing());
        // the card as seeded, for the run's other tests
        post("card/link-card", "{\"password\":\"Alma#2024pass\",\"cardNo\":\"6011000000000001\",\"expiryDate\":\"2029-08\",\"pin\":\"1234\"}", token);
    }
}
