/*
 * Robolectric tests of the overseas transfer form in TransactionBasedActivity, run against one
 * stub BankServer started for the whole class. Each test logs a user in, then opens the activity
 * with a shown balance and an empty transaction id and waits for the FX rate. fill then saves the
 * beneficiary address through the address screen before typing the other fields and submitting.
 * Results are checked on the server (balance, history) or through the last dialog message. Login
 * must come before open, and the address must be saved before the other fields exist to be typed
 * into.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvoria.mobilewallet.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.DrawerSessionState;
import constants.IntentExtras;
import stubs.bankserver.BankServer;

/** Send money abroad (TransactionBasedActivity, which nothing launches, started by its Intent). */
@RunWith(RobolectricTestRunner.class)
public class SendMoneyAbroadTest {
    /**
     * Shared by all tests in the class, so balances and history changed by one test stay on the
     * server for the next.
     */
    static BankServer server;

    @BeforeClass
    public static void startServer() {
        // One server for the class, started before the first test and stopped after the last.
        server = BankSession.start();
    }

    @AfterClass
    public static void stopServer() {
        BankSession.stop(server);
    }

    private TransactionBasedActivity open(String balance) throws Exception {
        // The balance the screen shows and checks amounts against comes from this static field, as
        // formatted text such as "25,000.00".
        DrawerSessionState.lastTransactionNote = balance;
        // An empty transaction id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionBasedActivity.class)
                .putExtra(IntentExtras.KEY_INTENT_TRANSACTION_ID, "");
        TransactionBasedActivity a = Robolectric.buildActivity(TransactionBasedActivity.class, intent).setup().get();
        // The USD amount is converted with this rate, so the form is not used until the view model
        // holds one.
        BankSession.waitFor(() -> a.getViewModel().fxRateInfo().getFxRate() != null);
        return a;
    }

    private static void type(TransactionBasedActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the form; the address goes through the beneficiary address screen. */
    private void fill(TransactionBasedActivity a, String amountUsd) throws Exception {
        // Clicking the address field opens the beneficiary address screen in the same activity;
        // the wait is for its save button and for the country field's click handler.
        a.findViewById(R.id.edittext_address).performClick();
        BankSession.waitFor(() -> a.findViewById(R.id.button_save) != null && a.findViewById(R.id.edittext_country).hasOnClickListeners());
        type(a, R.id.edittext_first_address_line, "12 Elm Street");
        type(a, R.id.edittext_city, "Boston");
        type(a, R.id.edittext_state, "MA");
        type(a, R.id.edittext_postal_code, "02108");
        a.findViewById(R.id.button_save).performClick();
        BankSession.waitFor(() -> a.findViewById(R.id.button_submit) != null);
        // Saving writes the address back uppercased and joined with ", ", ending in US when no
        // country was picked.
        assertEquals("12 ELM STREET, BOSTON, MA, 02108, US", ((EditText) a.findViewById(R.id.edittext_address)).getText().toString());
        type(a, R.id.edittext_destination_bank_name, "First Harbor Bank");
        type(a, R.id.edittext_first_name, "John");
        type(a, R.id.edittext_last_name, "Reyes");
        type(a, R.id.edittext_account_number, "12345678");
        type(a, R.id.edittext_mobile_number, "+16175550100");
        type(a, R.id.edittext_recipient_info, "Tuition");
        type(a, R.id.edittext_purpose, "Student");
        type(a, R.id.edittext_source, "Salary");
        type(a, R.id.edittext_relationship, "Education");
        // The amount is typed in USD.
        type(a, R.id.edittext_transaction_amount, amountUsd);
        a.findViewById(R.id.button_submit).performClick();
    }

    @Test
    public void sendsAbroadAndTheServerDebitsThePesoValueOfAmountAndFee() throws Exception {
        BankSession.login(server, "alma.dizon", "Alma#2024pass", "test-device");
        // Shown balance 25,000.00, matching the server balance the test subtracts from.
        TransactionBasedActivity a = open("25,000.00");
        fill(a, "100");
        // The confirm button appears only once submit has passed the form's own checks.
        BankSession.waitFor(() -> a.findViewById(R.id.confirm_button_p06) != null);
        a.findViewById(R.id.confirm_button_p06).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        BankSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // 100 USD and the 5 USD fee at 56.00 pesos to the dollar
        assertEquals(25_000 - 5_600 - 280, server.balance("alma.dizon"), 0.001);
        // The recipient is stored as first and last name, uppercased.
        assertTrue(history(), history().contains("{\"label\":\"Recipient\",\"value\":\"JOHN REYES\"}")); // the name typed for the recipient
    }

    /** The client's history as the bank keeps it, which the history screen shows. */
    private static String history() throws Exception {
        // Calls the stub bank directly, with the bearer token that login stored under
        // pref_bearer_token.
        java.net.URLConnection con = new java.net.URL(server.baseUrl() + "inquiry/transaction-history-filter").openConnection();
        con.setRequestProperty("Authorization", "Bearer " + app.util.MwPreferenceUtil.getStringPreference(RuntimeEnvironment.getApplication(), "pref_bearer_token", ""));
        try (java.io.InputStream in = con.getInputStream()) {
            // Reads the whole body and decodes it as UTF-8; the stream is closed by
            // try-with-resources.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theCountryPickedIsTheAddresssCountry() throws Exception {
        BankSession.login(server, "alma.dizon", "Alma#2024pass", "test-device");
        TransactionBasedActivity a = open("25,000.00");
        a.findViewById(R.id.edittext_address).performClick();
        BankSession.waitFor(() -> a.findViewById(R.id.button_save) != null && a.findViewById(R.id.edittext_country).hasOnClickListeners());
        type(a, R.id.edittext_first_address_line, "1-2 Ginza");
        type(a, R.id.edittext_city, "Chuo");
        type(a, R.id.edittext_state, "Tokyo");
        type(a, R.id.edittext_postal_code, "1040061");
        // Opens the country picker dialog; "Japan" is typed into its search box and the first list
        // item, position 0, is clicked.
        a.findViewById(R.id.edittext_country).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.search_edittext)).setText("Japan");
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.biller_institutions_listview)).performItemClick(null, 0, 0);
        a.findViewById(R.id.button_save).performClick();
        BankSession.waitFor(() -> a.findViewById(R.id.button_submit) != null);
        // The picked country name is appended as shown, "Japan", while the typed lines are
        // uppercased.
        assertEquals("1-2 GINZA, CHUO, TOKYO, 1040061, Japan", ((EditText) a.findViewById(R.id.edittext_address)).getText().toString());
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedWithTheBankMessage() throws Exception {
        // A second user, logged in with her own device id, whose shown balance is 300.00.
        BankSession.login(server, "carla.mendoza", "Carla#2024pass", "DEVICE-OF-CARLA-ONLY");
        TransactionBasedActivity a = open("300.00");
        // 10 gets past the check against the shown 300.00, so the request reaches the server,
        // which refuses it.
        fill(a, "10");
        BankSession.waitFor(() -> a.findViewById(R.id.confirm_button_p06) != null);
        a.findViewById(R.id.confirm_button_p06).performClick();
        // The refusal is shown as the server's message, starting "Insufficient balance" in lower
        // case.
        BankSession.waitFor(() -> BankSession.lastDialogMessage().startsWith("Insufficient balance"));
        // Nothing was debited: the server balance is still 300.
        assertEquals(300, server.balance("carla.mendoza"), 0.001);
    }

    @Test
    public void anAmountOverTheShownBalanceIsRefusedWithTheAppsMessage() throws Exception {
        BankSession.login(server, "carla.mendoza", "Carla#2024pass", "DEVICE-OF-CARLA-ONLY");
        TransactionBasedActivity a = open("300.00");
        // 400 is above the shown 300.00, so the form stops with its own "Insufficient Balance" and
        // shows no confirm button, so no transfer request is made.
        fill(a, "400");
        assertEquals("Insufficient Balance", BankSession.lastDialogMessage());
        assertNull(a.findViewById(R.id.confirm_button_p06));
    }

    @Test
    public void anEmptyFieldStopsTheFormBeforeAnyRequest() throws Exception {
        BankSession.login(server, "alma.dizon", "Alma#2024pass", "test-device");
        TransactionBasedActivity a = open("25,000.00");
        // Submitting the empty form reports the destination bank first, yet first name also gets
        // an error, so more than the first empty field is marked.
        a.findViewById(R.id.button_submit).performClick();
        assertEquals("Please fill out Destination Bank field", BankSession.lastDialogMessage());
        assertNotNull(((EditText) a.findViewById(R.id.edittext_first_name)).getError());
    }
}
