package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.jaldetia.JaldeTiaActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.config.AppConstants;
import app.jaldetia.JaldeTiaViewModel;
import app.util.ApiResult;
import stubs.bankserver.BankServer;

/** J37: buy load on the screen the dashboard's "Buy load" opens (started by its Intent with the balance). */
@RunWith(RobolectricTestRunner.class)
public class JaldeTiaTest {
    static BankServer server;

    @BeforeClass
    public static void startServer() {
        server = BankSession.start();
    }

    @AfterClass
    public static void stopServer() {
        BankSession.stop(server);
    }

    /** Opens the purchase form for a product, as tapping it on the provider's list does, and submits the number. */
    private JaldeTiaActivity buy(String balance, String sku, String number) throws Exception {
        BankSession.login(server, "alma.dizon", "Alma#2024pass", "test-device");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JaldeTiaActivity.class)
                .putExtra(JaldeTiaActivity.AVAILABLE_BALANCE_KEY, balance);
        JaldeTiaActivity a = Robolectric.buildActivity(JaldeTiaActivity.class, intent).setup().get();
        JaldeTiaViewModel vm = new ViewModelProvider(a).get(JaldeTiaViewModel.class);
        BankSession.waitFor(() -> vm.getLoadSkusState().getValue() instanceof ApiResult.Success);
        vm.setSelectedProvider("Northwind Mobile");
        vm.setSelectedLoad(vm.findLoadBySku(sku));
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.jalde_tia_nav_host);
        host.getNavController().navigate(R.id.navLoadPurchase);
        ShadowLooper.idleMainLooper();
        ((EditText) a.findViewById(R.id.form_name_input)).setText(number);
        a.findViewById(R.id.form_submit_button).performClick();
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void theConfirmedLoadIsDebitedByTheServer() throws Exception {
        double before = server.balance("alma.dizon");
        JaldeTiaActivity a = buy("25,000.00", "NWM300", "09171234567");
        Intent confirm = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        shadowOf(a).receiveResult(confirm, 13, new Intent().putExtra(AppConstants.passwordPrefKey, "Alma#2024pass")
                .putExtra("auth_type_flag_key", "text_password"));
        BankSession.waitFor(() -> server.balance("alma.dizon") == before - 300);
    }

    @Test
    public void aLoadDearerThanTheBalanceIsRefusedWithTheAppsMessage() throws Exception {
        JaldeTiaActivity a = buy("100.00", "NWM300", "09171234567");
        assertEquals("Insufficient Balance.", BankSession.lastDialogMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anEmptyNumberIsRequired() throws Exception {
        JaldeTiaActivity a = buy("25,000.00", "NWM30", "");
        assertEquals(a.getString(R.string.phoneNumberRequired), BankSession.lastDialogMessage());
    }
}
