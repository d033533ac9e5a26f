package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorvoria.mobilewallet.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** J35/J38: a Pag-IBIG payment handed from the services hub to BillsPaymentActivity (its extras), paid against the server. */
@RunWith(RobolectricTestRunner.class)
public class BillsPaymentTest {
    static BankServer server;

    @BeforeClass
    public static void startServer() {
        server = BankSession.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The Intent PagIbigServicesPaymentsFragment builds for "Housing Loan". */
    private BillsPaymentActivity openHousingLoan() throws Exception {
        BankSession.login(server, "benito.cruz", "Benito#2024pass", "test-device");
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_pay_tutorial", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillsPaymentActivity.class)
                .putExtra("toolbar_key", "quick").putExtra(DrawerSessionState.balanceKey, "1,500.00")
                .putExtra("show_favorite_biller_button_key", true).putExtra("from_pagibig_services", true)
                .putExtra(BillsPaymentActivity.TRANSFER_METHOD_KEY, "text_input")
                .putExtra("pagibig_service_biller_code", "356").putExtra("pagibig_service_payment_type", "Housing Loan");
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
    public void theConfirmedPaymentIsDebitedByTheServer() throws Exception {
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
