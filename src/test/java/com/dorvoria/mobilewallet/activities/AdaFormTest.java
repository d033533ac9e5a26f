/*
 * Robolectric tests of the auto-debit (ADA) enrolment form, the enrolments list and an enrolment's
 * details. Most tests use a BankServer that the class starts once and stops after all its tests,
 * through BankSession, which also points the app's endpoints at it. openWithMerchant logs in on
 * that server, starts the form directly with a balance extra, and calls pickMerchant. pickMerchant
 * opens the merchant dialog, lays out its list until rows exist and taps the first. The full-flow
 * test instead goes through Home, reaches the form from the dashboard's Pay Bills and reads
 * balances from CardSession.server. The two validation tests check that bad input shows an error
 * and starts no screen.
 */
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
import com.dorvoria.mobilewallet.TestDevice;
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

import app.config.DrawerSessionState;
import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** Enrol an auto-debit arrangement from the dashboard's Pay Bills "ADA"; the enrolments screen and its details. */
@RunWith(RobolectricTestRunner.class)
public class AdaFormTest {
    /**
     * Shared by every test in the class; it is set before the first test and replaced by nothing
     * until stopServer.
     */
    static BankServer server;

    @BeforeClass
    public static void startServer() {
        // BankSession.start also repoints the app's primary and secondary endpoints at this
        // server.
        server = BankSession.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stopping puts the endpoints back to the run's server URL, so classes that run later are
        // not left pointing at a stopped server.
        BankSession.stop(server);
    }

    /**
     * Depth-first search of the view tree: returns the first RecyclerView found in pre-order,
     * checking each node before its children, or null if the tree has none.
     */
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

    @After
    public void close() {
        CardSession.closeAll();
    }

    /** Opens the form as Pay Bills' "ADA" does (by that Intent, on the class's server) and picks the first merchant. */
    private AdaFormActivity openWithMerchant() throws Exception {
        BankSession.login(server, "alma.dizon", "Alma#2024pass", "test-device");
        // The same extras the Pay Bills "ADA" path supplies: a balance of "25,000.00" and the
        // "text_input" transfer method.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdaFormActivity.class)
                .putExtra(DrawerSessionState.balanceKey, "25,000.00").putExtra(AdaFormActivity.transferMethodKeyName, "text_input");
        // setup() takes the form through create, start and resume before the merchant is picked.
        return pickMerchant(Robolectric.buildActivity(AdaFormActivity.class, intent).setup().get());
    }

    /** Picks the first ADA merchant (one that debits an amount) from the server's list. */
    private static AdaFormActivity pickMerchant(AdaFormActivity a) throws Exception {
        // Clicking the merchant field opens a dialog that lists the merchants fetched from the
        // server.
        a.findViewById(R.id.formFirstQuotesInput).performClick();
        // Robolectric lays out no dialog content on its own, so each poll measures and lays out
        // the list at 480 by 800; the condition holds once the server's merchants have arrived and
        // at least one row is bound.
        BankSession.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView list = d == null ? null : findList(d.getWindow().getDecorView());
            if (list == null) return false;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 0;
        });
        // Once the wait ends, the first row exists, and clicking it picks that merchant on the
        // form.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getChildAt(0).performClick();
        return a;
    }

    /** The dashboard's Pay Bills, its "ADA", the form, the merchant's terms agreed, the password; the server keeps the enrolment and debits the first amount. */
    @Test
    public void theConfirmedEnrolmentDebitsTheFirstAmount() throws Exception {
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_pay_tutorial", false);
        MainActivity main = Home.open("alma.dizon", "Alma#2024pass"); // the run's server
        PayBillsActivity bills = CardSession.open(PayBillsActivity.class, Home.tap(main, R.id.payBillsButton));
        bills.binding.headerLayout.performClick();
        AdaFormActivity a = pickMerchant(CardSession.open(AdaFormActivity.class, Home.next(bills)));
        // The balance is read before submitting, so the final assert can check that exactly 1000
        // was debited.
        double before = CardSession.server.balance("alma.dizon");
        a.findViewById(R.id.formFirstInput).requestFocus(); // the amount is kept as it loses focus
        ((EditText) a.findViewById(R.id.formFirstInput)).setText("1000");
        // Moving focus to the third field takes it away from the amount field, which makes the
        // form keep the 1000 typed into it.
        a.findViewById(R.id.formThirdInput).requestFocus();
        ((EditText) a.findViewById(R.id.formThirdInput)).setText("POL-0001");
        ((EditText) a.findViewById(R.id.formFourthInput)).setText("Alma Dizon");
        // The secondary button submits the form; before the summary screen, the merchant's terms
        // dialog is added as a fragment.
        a.findViewById(R.id.formSecondaryButton).performClick();
        // Idling the main looper lets the fragment transaction run, so findFragmentByTag can
        // return the terms dialog.
        ShadowLooper.idleMainLooper(); // the merchant's terms, agreed to
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("terms_and_conditions_fragment"))
                .getDialog().findViewById(R.id.agreeButton).performClick();
        Intent shown = Home.next(a);
        assertEquals(5, shown.getStringArrayListExtra("field_values_key").size()); // merchant, policy number, holder, amount, remarks
        // CardSession.confirm goes through the summary screen and enters the password that
        // authorizes the enrolment.
        CardSession.confirm(a, shown, "Alma#2024pass");
        ResultActivity result = CardSession.open(ResultActivity.class, Home.next(a));
        assertEquals("Your enrollment was successful.", result.getIntent().getStringExtra("status_name_key"));
        assertEquals(7, result.fieldsRecycler.getAdapter().getItemCount()); // the reference, the date and the five above
        // The 0.001 tolerance absorbs rounding in the double balance; the server must have taken
        // exactly the 1000 typed.
        assertEquals(before - 1000, CardSession.server.balance("alma.dizon"), 0.001);
    }

    /** The enrolments screen (nothing launches it; started by its Intent) opens an enrolment's details, and its button the form. */
    @Test
    public void theEnrolmentsScreenOpensDetailsAndTheForm() throws Exception {
        TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
        // The balance extra is the same "25,000.00" the form tests use.
        AdaHomeActivity home = CardSession.open(AdaHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdaHomeActivity.class)
                .putExtra(DrawerSessionState.balanceKey, "25,000.00"));
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The list is laid out 1600 pixels tall, so its rows are bound before the first one is
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).performClick();
        AdaDetailsActivity details = CardSession.open(AdaDetailsActivity.class, Home.next(home));
        // The details screen receives the first enrolment's status and its parallel lists of field
        // names and values.
        assertEquals("ENROLLED", details.status);
        assertEquals(details.fieldNames.size(), details.fieldList.getAdapter().getItemCount()); // its rows, listed
        // The value is looked up by the index of its label, so this checks that the two lists stay
        // aligned.
        assertEquals("898G600100001953", details.fieldValues.get(details.fieldNames.indexOf("Reference No."))); // each label beside its value
        home.findViewById(R.id.newFormButton).performClick();
        assertEquals(AdaFormActivity.class.getName(), Home.next(home).getComponent().getClassName());
    }

    @Test
    public void anEmptyPolicyNumberStopsTheEnrolment() throws Exception {
        AdaFormActivity a = openWithMerchant();
        ((EditText) a.findViewById(R.id.formFirstInput)).setText("1000");
        // An amount is given but the policy number field is left empty, so submitting must set an
        // error on that field.
        a.findViewById(R.id.formSecondaryButton).performClick();
        assertNotNull(((EditText) a.findViewById(R.id.formThirdInput)).getError());
        // No next activity means the form stopped before the summary screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedWithTheAppsMessage() throws Exception {
        // 30,000.00 is above the 25,000.00 balance the form was opened with.
        AdaFormActivity a = openWithMerchant();
        ((EditText) a.findViewById(R.id.formFirstInput)).setText("30,000.00");
        ((EditText) a.findViewById(R.id.formThirdInput)).setText("POL-0001");
        ((EditText) a.findViewById(R.id.formFourthInput)).setText("Alma Dizon");
        a.findViewById(R.id.formSecondaryButton).performClick();
        // The refusal is the app's own dialog message, read from the latest dialog.
        assertEquals("Insufficient Balance", BankSession.lastDialogMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
