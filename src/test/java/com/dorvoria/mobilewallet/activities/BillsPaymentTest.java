package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.hppagibigservices.PagIbigServicesLandingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** J38 the Pag-IBIG services hub hands a payment to BillsPaymentActivity; J35 paying it against the server. */
@RunWith(RobolectricTestRunner.class)
public class BillsPaymentTest {
    static BankServer server;

    @BeforeClass
    public static void startServer() {
        server = BankSession.start();
    }

    @AfterClass
    public static void stopServer() {
        BankSession.stop(server);
    }

    /** Taps the card at position in the list of the hub's current page. */
    private static void tapCard(PagIbigServicesLandingActivity hub, int list, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView cards = hub.findViewById(list);
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 1600);
        cards.getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** J38: the dashboard's Pag-IBIG tile opens the services hub; Payments, then "Housing Loan", hands the payment to BillsPaymentActivity. */
    private BillsPaymentActivity openHousingLoan() throws Exception {
        BankSession.login(server, "benito.cruz", "Benito#2024pass", "test-device");
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_pay_tutorial", false);
        DrawerSessionState.lastTransactionNote = "1,500.00"; // the balance the dashboard showed
        PagIbigServicesLandingActivity hub = Robolectric.buildActivity(PagIbigServicesLandingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PagIbigServicesLandingActivity.class)).setup().get();
        tapCard(hub, R.id.recyclerView, 0); // Payments
        tapCard(hub, R.id.servicesRecyclerView, 4); // Housing Loan
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals("356", intent.getStringExtra("pagibig_service_biller_code"));
        BillsPaymentActivity a = Robolectric.buildActivity(BillsPaymentActivity.class, intent).setup().get();
        BankSession.waitFor(() -> "Housing Loan".contentEquals(((EditText) a.findViewById(R.id.edittextOne)).getText()));
        return a;
    }

    private static void fill(BillsPaymentActivity a, String memberId, String amount) {
        ((EditText) a.findViewById(R.id.edittextTwo)).setText(memberId);
        ((EditText) a.findViewById(R.id.edittextThree)).setText("2026-12");
        ((EditText) a.findViewById(R.id.amountEditText)).setText(amount);
        a.findViewById(R.id.payButton).performClick();
    }

    @Test
    public void theHubsHousingLoanPaymentIsDebitedByTheServer() throws Exception {
        BillsPaymentActivity a = openHousingLoan();
        double before = server.balance("benito.cruz");
        fill(a, "1234-5678-9012", "200");
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        Intent password = new Intent().putExtra(AppConstants.passwordPrefKey, "Benito#2024pass").putExtra("auth_type_flag_key", "text_password");
        shadowOf(a).receiveResult(confirm, 13, password);
        BankSession.waitFor(() -> server.balance("benito.cruz") == before - 200);
    }

    @Test
    public void moreThanTheBalanceIsRefusedWithTheAppsMessage() throws Exception {
        BillsPaymentActivity a = openHousingLoan();
        fill(a, "1234-5678-9012", "5000");
        assertEquals("Insufficient Balance.", BankSession.lastDialogMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anEmptyMemberIdStopsThePayment() throws Exception {
        BillsPaymentActivity a = openHousingLoan();
        fill(a, "", "100");
        assertNotNull(((EditText) a.findViewById(R.id.edittextTwo)).getError());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
