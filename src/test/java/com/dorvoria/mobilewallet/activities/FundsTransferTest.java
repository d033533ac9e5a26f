package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** J30 transfer from the dashboard's Send button; J31 the quick transfer (login and transfer in one call). */
@RunWith(RobolectricTestRunner.class)
public class FundsTransferTest {
    static BankServer server;

    @BeforeClass
    public static void startServer() {
        server = BankSession.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** The dashboard's Send intent (quick=false) or the login screen's quick transfer; fills the form and submits it. */
    private FundsTransferActivity transfer(boolean quick, String balance, String account, String amount) throws Exception {
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_transfer_tutorial", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundsTransferActivity.class)
                .putExtra("toolbar_key", "quick").putExtra(DrawerSessionState.balanceKey, balance)
                .putExtra(FundsTransferActivity.quickTransferKey, quick);
        FundsTransferActivity a = Robolectric.buildActivity(FundsTransferActivity.class, intent).setup().get();
        a.findViewById(R.id.formRegionInput).performClick();
        BankSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null
                && listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getCount() > 1);
        ListView banks = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        banks.performItemClick(null, 1, 1); // North Star Savings Bank
        ((EditText) a.findViewById(R.id.formNameInput)).setText(account);
        ((EditText) a.findViewById(R.id.formCityInput)).setText("Ana Santos");
        ((EditText) a.findViewById(R.id.formAddressInput)).setText(amount);
        ((EditText) a.findViewById(R.id.formPhoneInput)).setText("Payment");
        a.findViewById(R.id.formSaveButton).performClick();
        return a;
    }

    private static void confirm(FundsTransferActivity a, String password) {
        Intent confirmation = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        shadowOf(a).receiveResult(confirmation, 13, new Intent().putExtra(AppConstants.passwordPrefKey, password));
    }

    @Test
    public void transfersToAnotherBankAndTheServerDebitsAmountAndFee() throws Exception {
        BankSession.login(server, "alma.dizon", "Alma#2024pass", "test-device");
        FundsTransferActivity a = transfer(false, "25,000.00", "5550001111", "1000");
        confirm(a, "Alma#2024pass");
        BankSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(25_000 - 1_000 - 15, server.balance("alma.dizon"), 0.001);
    }

    @Test
    public void quickTransferLogsInAndTransfersInOneCall() throws Exception {
        BankSession.login(server, "benito.cruz", "Benito#2024pass", "test-device");
        FundsTransferActivity a = transfer(true, "1,500.00", "5550002222", "500");
        confirm(a, "Benito#2024pass");
        BankSession.waitFor(() -> server.balance("benito.cruz") < 1_500);
        assertEquals(1_500 - 500 - 15, server.balance("benito.cruz"), 0.001);
    }

    @Test
    public void anAmountOverTheBalanceIsRefused() throws Exception {
        BankSession.login(server, "carla.mendoza", "Carla#2024pass", "device-of-carla-only");
        FundsTransferActivity a = transfer(false, "300.00", "5550003333", "290");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(300, server.balance("carla.mendoza"), 0.001);
    }
}
