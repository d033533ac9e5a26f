package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config.AppConstants;
import app.config.DrawerSessionState;
import stubs.bankserver.BankServer;

/** J36: enrol an auto-debit arrangement on the form Pay Bills' "ADA" opens (started by that Intent). */
@RunWith(RobolectricTestRunner.class)
public class AdaFormTest {
    static BankServer server;

    @BeforeClass
    public static void startServer() {
        server = BankSession.start();
    }

    @AfterClass
    public static void stopServer() {
        BankSession.stop(server);
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Opens the form and picks the first ADA merchant (one that debits an amount) from the server's list. */
    private AdaFormActivity openWithMerchant() throws Exception {
        BankSession.login(server, "alma.dizon", "Alma#2024pass", "test-device");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdaFormActivity.class)
                .putExtra(DrawerSessionState.balanceKey, "25,000.00").putExtra(AdaFormActivity.transferMethodKeyName, "text_input");
        AdaFormActivity a = Robolectric.buildActivity(AdaFormActivity.class, intent).setup().get();
        a.findViewById(R.id.formFirstQuotesInput).performClick();
        BankSession.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView list = d == null ? null : findList(d.getWindow().getDecorView());
            if (list == null) return false;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 0;
        });
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getChildAt(0).performClick();
        return a;
    }

    @Test
    public void theConfirmedEnrolmentDebitsTheFirstAmount() throws Exception {
        AdaFormActivity a = openWithMerchant();
        double before = server.balance("alma.dizon");
        a.findViewById(R.id.formFirstInput).requestFocus(); // the amount is kept as it loses focus
        ((EditText) a.findViewById(R.id.formFirstInput)).setText("1000");
        a.findViewById(R.id.formThirdInput).requestFocus();
        ((EditText) a.findViewById(R.id.formThirdInput)).setText("POL-0001");
        ((EditText) a.findViewById(R.id.formFourthInput)).setText("Alma Dizon");
        a.findViewById(R.id.formSecondaryButton).performClick();
        ShadowLooper.idleMainLooper(); // the merchant's terms, agreed to
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("terms_and_conditions_fragment"))
                .getDialog().findViewById(R.id.agreeButton).performClick();
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        shadowOf(a).receiveResult(confirm, 13, new Intent().putExtra(AppConstants.PASSWORD_PREF_KEY, "Alma#2024pass")
                .putExtra("auth_type_flag_key", "text_password"));
        BankSession.waitFor(() -> server.balance("alma.dizon") == before - 1000);
    }

    @Test
    public void anEmptyPolicyNumberStopsTheEnrolment() throws Exception {
        AdaFormActivity a = openWithMerchant();
        ((EditText) a.findViewById(R.id.formFirstInput)).setText("1000");
        a.findViewById(R.id.formSecondaryButton).performClick();
        assertNotNull(((EditText) a.findViewById(R.id.formThirdInput)).getError());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedWithTheAppsMessage() throws Exception {
        AdaFormActivity a = openWithMerchant();
        ((EditText) a.findViewById(R.id.formFirstInput)).setText("30,000.00");
        ((EditText) a.findViewById(R.id.formThirdInput)).setText("POL-0001");
        ((EditText) a.findViewById(R.id.formFourthInput)).setText("Alma Dizon");
        a.findViewById(R.id.formSecondaryButton).performClick();
        assertEquals("Insufficient Balance", BankSession.lastDialogMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
