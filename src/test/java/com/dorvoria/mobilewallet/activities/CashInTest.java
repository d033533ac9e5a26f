/*
 * Robolectric tests of cash-in, run against a bank server started once for the class. openForm
 * logs in and starts the partner list by its Intent. It lays the list out, taps the first partner,
 * and builds the form from the Intent that tap started. One test follows the barcode screen's
 * reference to the server and pays it there. The other submits an empty amount.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** Cash in at a partner outlet (CashInListActivity, which nothing launches, started by its Intent). */
@RunWith(RobolectricTestRunner.class)
public class CashInTest {
    /**
     * Set once in startServer. Used for login, for paying the cash-in and for reading balances.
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

    private CashInFormActivity openForm() throws Exception {
        // Logs in with a fixed device id on this class's server before any screen opens.
        BankSession.login(server, "alma.dizon", "Alma#2024pass", "test-device");
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_cash_in_tutorial", false);
        CashInListActivity list = Robolectric.buildActivity(CashInListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashInListActivity.class)).setup().get();
        // Laid out at 480 by 800 so row 0 exists as a child view to click.
        RecyclerView partners = list.findViewById(R.id.recyclerView);
        partners.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        partners.layout(0, 0, 480, 800);
        partners.getChildAt(0).performClick();
        // The form is built from the Intent the partner tap started, so it carries that partner.
        return Robolectric.buildActivity(CashInFormActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theBarcodeCarriesTheBankReferenceAndPayingItInRaisesTheBalance() throws Exception {
        CashInFormActivity form = openForm();
        ((EditText) form.findViewById(R.id.inputField)).setText("1500");
        form.findViewById(R.id.submitButton).performClick();
        // The barcode Intent starts only after the server answers, so the test polls for it.
        BankSession.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent barcode = shadowOf(form).getNextStartedActivity();
        String reference = barcode.getStringExtra("reference_no_key");
        // Only the CA prefix is fixed. The rest of the reference comes from the server.
        assertTrue(reference.startsWith("CA"));

        CashInBarCodeActivity screen = Robolectric.buildActivity(CashInBarCodeActivity.class, barcode).setup().get();
        assertEquals(reference, ((TextView) screen.findViewById(R.id.reference_text)).getText().toString());
        // The amount is shown grouped and without decimals: 1500 typed becomes 1,500.
        assertEquals("1,500", ((TextView) screen.findViewById(R.id.amount_text)).getText().toString());

        // Pays on the server side with the partner code and the reference shown on screen. The
        // balance is unaffected until this call.
        assertTrue(server.payCashIn("ECPAY_7_11", reference)); // the partner of the row tapped (7-Eleven), as the server recorded it
        // After the 1,500 cash-in the balance is 26,500, so this account started the test at
        // 25,000.
        assertEquals(26_500, server.balance("alma.dizon"), 0.001);
    }

    @Test
    public void anEmptyAmountIsRequired() throws Exception {
        CashInFormActivity form = openForm();
        // Submitting with an empty amount shows a dialog and starts nothing.
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("Amount is required", BankSession.lastDialogMessage());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
