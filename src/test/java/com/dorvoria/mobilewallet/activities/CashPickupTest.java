/*
 * Robolectric tests of sending cash for pick-up and refunding it. fillForm opens the form from the
 * list's send button, picks the first centre from a dialog, fills the beneficiary, and submits.
 * The main test logs in through Home.open on the run's server. It confirms with the password, then
 * hands results back through the form to the list, which must show one more request. Refunding
 * that request must restore the balance. The refusal test logs in on this class's server and opens
 * the list by its Intent with a small balance.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.res.ResourceIds;
import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** Send cash for pick-up from the dashboard's Cash Pick-up list, then refund it there. */
@RunWith(RobolectricTestRunner.class)
public class CashPickupTest {
    /**
     * Set once in startServer. Only the refusal test uses it.
     */
    static BankServer server;

    @BeforeClass
    public static void startServer() {
        server = BankSession.start();
    }

    @AfterClass
    public static void stopServer() {
        BankSession.stop(server);
    }

    /**
     * Builds the list screen with the balance string it is given and the tutorials turned off.
     */
    private CashPickupListActivity openList(String balance) {
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_send_list_tutorial", false);
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_send_tutorial", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashPickupListActivity.class)
                .putExtra("available_balance_key", balance).putExtra("is_from_drawer_key", false);
        return Robolectric.buildActivity(CashPickupListActivity.class, intent).setup().get();
    }

    /**
     * Kept so the main test can hand the form's result back to the list under the Intent that
     * started the form.
     */
    private Intent form;

    /** From the list's send button to the confirmation screen, for amount at the first centre. */
    private PickUpMoneyActivity fillForm(CashPickupListActivity list, String amount) throws Exception {
        // The send button starts the form. Its Intent is stored in form for the later handBack.
        list.findViewById(R.id.send_button).performClick();
        form = shadowOf(list).getNextStartedActivity();
        PickUpMoneyActivity p = Robolectric.buildActivity(PickUpMoneyActivity.class, form).setup().get();
        EditText amountInput = p.findViewById(R.id.amount_input);
        // The amount field gets focus before its text is set, as it would when a user types.
        amountInput.requestFocus();
        amountInput.setText(amount);
        p.findViewById(R.id.pick_up_center_input).performClick();
        // The centre picker opens after the tap, so the test waits for a showing AlertDialog
        // before choosing row 0.
        BankSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog centers = (AlertDialog) ShadowDialog.getLatestDialog();
        centers.getListView().performItemClick(null, 0, 0);
        ((EditText) p.findViewById(R.id.purpose_input)).setText("Allowance");
        ((EditText) p.findViewById(R.id.beneficiary_last_name_input)).setText("Santos");
        ((EditText) p.findViewById(R.id.beneficiary_first_name_input)).setText("Ana");
        ((EditText) p.findViewById(R.id.beneficiary_contact_input)).setText("09171234567");
        p.findViewById(R.id.submit_button).performClick();
        return p;
    }

    @After
    public void close() {
        // Runs after every test, whether it passed or failed.
        CardSession.closeAll();
    }

    /** The dashboard's Cash Pick-up, the send, the result; Done goes back to the list, which shows the request; its refund gives amount and fee back. */
    @Test
    public void sendsCashForPickUpAndRefundsIt() throws Exception {
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_send_list_tutorial", false);
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_send_tutorial", false);
        MainActivity main = Home.open("alma.dizon", "Alma#2024pass"); // the run's server
        // Read before sending, so the fee check and the final refund check can compare against it.
        double before = CardSession.server.balance("alma.dizon");
        CashPickupListActivity list = CardSession.open(CashPickupListActivity.class, Home.tap(main, R.id.cashPickupButton));
        RecyclerView rows = list.findViewById(R.id.recycler_view_p06);
        // The list fills from the server after it opens, so the test waits for the adapter before
        // counting.
        BankSession.waitFor(() -> rows.getAdapter() != null);
        // Existing requests are counted, so the later wait expects exactly one more.
        int sent = rows.getAdapter().getItemCount();
        PickUpMoneyActivity p = fillForm(list, "1000");
        CardSession.confirm(p, Home.next(p), "Alma#2024pass");
        Intent shown = Home.next(p);
        ResultActivity result = CardSession.open(ResultActivity.class, shown);
        // Expects 1,050 less: the 1,000 sent plus the 50 fee.
        assertEquals(before - 1_000 - 50, CardSession.server.balance("alma.dizon"), 0.001); // QuickPeso Express fee 50
        result.doneButton.performClick(); // its result goes back through the form to the list
        // Results go back in reverse order of opening: first the result to the form, then the form
        // to the list, each with the Intent that started it.
        CardSession.handBack(p, shown, result);
        CardSession.handBack(list, form, p);
        // Waits until the reloaded list holds the new request.
        BankSession.waitFor(() -> rows.getAdapter().getItemCount() == sent + 1);

        // Lays the rows out so row 0 can be reached with getChildAt.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // b1 on row 0 starts the refund, and the positive button confirms it.
        rows.getChildAt(0).findViewById(R.id.b1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A second dialog asks for the refund reason.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(ResourceIds.promptInput)).setText("Changed plans");
        reason.findViewById(ResourceIds.promptSubmitButton).performClick();
        // The refund returns both amount and fee, so the wait ends when the balance is back at the
        // value read before sending.
        BankSession.waitFor(() -> CardSession.server.balance("alma.dizon") == before);
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedBeforeSending() throws Exception {
        // Logs in on this class's server with its own device id.
        BankSession.login(server, "carla.mendoza", "Carla#2024pass", "DEVICE-OF-CARLA-ONLY");
        // The list receives 300.00 as its balance, and the form refuses 500 against it.
        PickUpMoneyActivity p = fillForm(openList("300.00"), "500");
        assertEquals("Insufficient Balance.", BankSession.lastDialogMessage());
        assertEquals(null, shadowOf(p).getNextStartedActivity());
        // Still 300, so the server's balance did not change.
        assertEquals(300, server.balance("carla.mendoza"), 0.001);
    }
}
