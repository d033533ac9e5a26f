/*
 * Robolectric tests of bill payment, driven by tapping through the screens the way a user would,
 * against bank servers that BankSession starts. Some tests log in through Home.open and read
 * balances from CardSession.server. The refused-payment tests log in on this class's own server
 * and start the services hub directly by its Intent. Each step clicks a view, takes the Intent
 * that was started, and opens it with CardSession.open. tapCard and favorites give a RecyclerView
 * a fixed size and layout first, because an unlaid-out RecyclerView has no child views to click.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.hppagibigservices.PagIbigServicesLandingActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.billers.favorites.EnrolledBillersFragment;
import app.billers.favorites.FavoriteBillersFragment;
import app.config.DrawerSessionState;
import app.res.AppResourceIds;
import app.res.ResourceIds;
import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** Pay a bill from the dashboard's Pay Bills, kept as a favourite; the Pag-IBIG services hub hands a payment to BillsPaymentActivity. */
@RunWith(RobolectricTestRunner.class)
public class BillsPaymentTest {
    /**
     * Set once in startServer. Only openHousingLoan() uses it, for its login.
     */
    static BankServer server;

    @BeforeClass
    public static void startServer() {
        // Runs once, before any test in the class.
        server = BankSession.start();
    }

    @AfterClass
    public static void stopServer() {
        BankSession.stop(server);
    }

    /** Taps the card at position in the list of the hub's current page. */
    private static void tapCard(PagIbigServicesLandingActivity hub, int list, int position) {
        // Runs queued main-thread work first, so that views posted by an earlier tap exist before
        // the lookup.
        ShadowLooper.idleMainLooper();
        RecyclerView cards = hub.findViewById(list);
        // RecyclerView creates child views only after measure and layout. The fixed 480 by 1600
        // box must hold the card at position, or getChildAt returns null.
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 1600);
        // getChildAt counts laid-out children, so it matches the adapter position only while the
        // list is unscrolled, as it is right after this layout.
        cards.getChildAt(position).performClick();
        // Runs the work the click queued, such as starting an activity or switching the page.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void close() {
        // Runs after every test, whether it passed or failed.
        CardSession.closeAll();
    }

    /** The hub's Payments, then "Housing Loan", hands the payment to BillsPaymentActivity with the Pag-IBIG biller. */
    private static BillsPaymentActivity openHousingLoan(PagIbigServicesLandingActivity hub) throws Exception {
        // servicesRecyclerView is looked up only after this tap, so the Payments page must be
        // tapped first.
        tapCard(hub, R.id.recyclerView, 0); // Payments
        tapCard(hub, R.id.servicesRecyclerView, 4); // Housing Loan
        Intent intent = shadowOf(hub).getNextStartedActivity();
        // Checks that the hub chose the expected biller code before the payment screen is opened
        // with the Intent.
        assertEquals("356", intent.getStringExtra("pagibig_service_biller_code"));
        BillsPaymentActivity a = CardSession.open(BillsPaymentActivity.class, intent);
        // The payment screen fills its first field after it opens. Waiting for the service name
        // there keeps fill from typing into a form that is not ready.
        BankSession.waitFor(() -> "Housing Loan".contentEquals(((EditText) a.findViewById(R.id.edittextOne)).getText()));
        return a;
    }

    /** The hub started by its Intent, on the class's server (for the refused paths). */
    private BillsPaymentActivity openHousingLoan() throws Exception {
        // Logs in on the class's own server with a fixed device id, not on the run's server that
        // Home.open uses.
        BankSession.login(server, "benito.cruz", "Benito#2024pass", "test-device");
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_pay_tutorial", false);
        // The payment screen compares amounts with this shared static. With 1,500.00, an amount of
        // 5000 is over the balance and 100 is not.
        DrawerSessionState.lastTransactionNote = "1,500.00"; // the balance the dashboard showed
        // setup() takes the hub through create, start and resume, so its lists exist before the
        // taps.
        return openHousingLoan(Robolectric.buildActivity(PagIbigServicesLandingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PagIbigServicesLandingActivity.class)).setup().get());
    }

    /**
     * Types the member id and amount, adds a fixed period, and taps Pay. Callers check the
     * outcome.
     */
    private static void fill(BillsPaymentActivity a, String memberId, String amount) {
        ((EditText) a.findViewById(R.id.edittextTwo)).setText(memberId);
        ((EditText) a.findViewById(R.id.edittextThree)).setText("2026-12");
        ((EditText) a.findViewById(R.id.amountEditText)).setText(amount);
        // Validation runs on this click, so a field error or a balance dialog is visible as soon
        // as the call returns.
        a.findViewById(R.id.payButton).performClick();
    }

    /** The dashboard's Pag-IBIG tile opens the hub; its Housing Loan payment is debited by the server. */
    @Test
    public void theHubsHousingLoanPaymentIsDebitedByTheServer() throws Exception {
        // Saved before the dashboard opens, so the preference is already in place when the payment
        // screen reads it.
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_pay_tutorial", false);
        MainActivity main = Home.open("alma.dizon", "Alma#2024pass"); // the run's server
        // The hub is opened from the Intent the dashboard tile started, so the tile's wiring is
        // tested too.
        BillsPaymentActivity a = openHousingLoan(CardSession.open(PagIbigServicesLandingActivity.class, Home.tap(main, R.id.pagIbigTile)));
        // Read before paying, so the assertion checks the change rather than a fixed figure.
        double before = CardSession.server.balance("alma.dizon");
        fill(a, "1234-5678-9012", "200");
        // Home.next(a) is the confirmation Intent the payment screen started. confirm answers it
        // with the password.
        CardSession.confirm(a, Home.next(a), "Alma#2024pass");
        assertEquals(ResultActivity.class.getName(), Home.next(a).getComponent().getClassName());
        // Expects 200 less than before, with a 0.001 tolerance for double arithmetic.
        assertEquals(before - 200, CardSession.server.balance("alma.dizon"), 0.001);
    }

    /** The hub's Merchants lists the partner merchants shipped with the app; the search keeps those whose name matches. */
    @Test
    public void theHubsMerchantsAreListedAndSearched() throws Exception {
        // This test does not log in. Only the signed-app install runs before the hub opens.
        TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
        PagIbigServicesLandingActivity hub = CardSession.open(PagIbigServicesLandingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PagIbigServicesLandingActivity.class));
        tapCard(hub, R.id.recyclerView, 1); // Merchants
        // The merchant list and its adapter appear some time after the tap, so both must be
        // non-null before counting.
        CardSession.waitFor(() -> hub.findViewById(R.id.merchantList) != null && ((RecyclerView) hub.findViewById(R.id.merchantList)).getAdapter() != null);
        RecyclerView merchants = hub.findViewById(R.id.merchantList);
        assertEquals(6, merchants.getAdapter().getItemCount());
        ((SearchView) hub.findViewById(R.id.searchView)).setQuery("mart", false);
        // With submit false the query still filters, so the count drops from 6 to 1 without a
        // search action.
        assertEquals(1, merchants.getAdapter().getItemCount()); // Lakeside Grocery Mart
    }

    /** The favourite billers page of Pay Bills, once loaded from the server. */
    private static RecyclerView favorites(PayBillsActivity bills) throws Exception {
        // The fragment and its view are checked separately, because a fragment can be attached
        // before its view is created.
        CardSession.waitFor(() -> CardSession.fragment(bills, FavoriteBillersFragment.class) != null
                && CardSession.fragment(bills, FavoriteBillersFragment.class).getView() != null);
        // The id is resolved inside this fragment's view, because the enrolled-billers page uses
        // the same recycler_view id.
        RecyclerView list = CardSession.fragment(bills, FavoriteBillersFragment.class).getView().findViewById(R.id.recycler_view);
        // Lays the list out so callers can reach rows with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** The dashboard's Pay Bills, a new payment to a biller from the server's list, saved from the result as a favourite, which Pay Bills lists and pays again. */
    @Test
    public void paysABillAndKeepsItAsAFavorite() throws Exception {
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_pay_tutorial", false);
        MainActivity main = Home.open("alma.dizon", "Alma#2024pass"); // the run's server
        // Read before paying, so the later check can compare against it.
        double before = CardSession.server.balance("alma.dizon");
        PayBillsActivity bills = CardSession.open(PayBillsActivity.class, Home.tap(main, R.id.payBillsButton));
        // Waits until the favourites page has loaded before tapping anything on Pay Bills.
        favorites(bills);
        bills.binding.navLayout.performClick(); // a new payment
        BillsPaymentActivity a = CardSession.open(BillsPaymentActivity.class, Home.next(bills));
        a.findViewById(R.id.billerInstitutionEditText).performClick();
        // The biller picker is a dialog whose list fills after the tap. Waiting for its ListView
        // avoids clicking an empty list.
        CardSession.waitFor(() -> CardSession.dialog() != null && CardSession.dialog().findViewById(R.id.biller_institutions_listview) != null);
        ListView billers = CardSession.dialog().findViewById(R.id.biller_institutions_listview);
        // performItemClick with a null view and position 0 selects the first biller from the
        // server's list.
        billers.performItemClick(null, 0, 0); // Metro Power Company
        ((EditText) a.findViewById(R.id.edittextOne)).setText("MPC-778812");
        ((EditText) a.findViewById(R.id.edittextTwo)).setText("Alma Dizon");
        ((EditText) a.findViewById(R.id.amountEditText)).setText("250");
        a.findViewById(R.id.payButton).performClick();
        // Confirms the payment with the password on the confirmation screen that the payment
        // screen started.
        CardSession.confirm(a, Home.next(a), "Alma#2024pass");
        // The result Intent is kept because handBack needs it to return the result to the payment
        // screen.
        Intent shown = Home.next(a);
        ResultActivity result = CardSession.open(ResultActivity.class, shown);
        // Expects 250 less than before.
        assertEquals(before - 250, CardSession.server.balance("alma.dizon"), 0.001);

        // Opens a name prompt. The name typed next is the one the favourites list must later show.
        result.binding.favoriteLayout.performClick(); // save as favourite, under a name
        ((EditText) CardSession.dialog().findViewById(ResourceIds.promptInput)).setText("Home power");
        CardSession.dialog().findViewById(ResourceIds.promptSubmitButton).performClick();
        // Gives the result screen's outcome back to the payment screen. The saved-favourite dialog
        // is then waited for.
        CardSession.handBack(a, shown, result);
        CardSession.waitForDialog(a.getString(AppResourceIds.favorite_biller_saved));

        // Opens Pay Bills again from the dashboard, so the favourites are loaded again from the
        // server.
        PayBillsActivity again = CardSession.open(PayBillsActivity.class, Home.tap(main, R.id.payBillsButton));
        RecyclerView saved = favorites(again);
        assertEquals("Home power", ((TextView) saved.getChildAt(0).findViewById(R.id.p07FavoriteName)).getText().toString());
        // The enrolled tab's list is read through its own fragment, which shares the recycler_view
        // id.
        RecyclerView enrolled = CardSession.fragment(again, EnrolledBillersFragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals(1, enrolled.getAdapter().getItemCount()); // the second tab lists them too
        // Tapping the saved row starts a payment screen with the favourite's biller and account
        // filled in.
        saved.getChildAt(0).performClick(); // pays it again, with the biller and account filled in
        BillsPaymentActivity faved = CardSession.open(BillsPaymentActivity.class, Home.next(again));
        assertEquals("Metro Power Company", ((EditText) faved.findViewById(R.id.billerInstitutionEditText)).getText().toString());
        assertEquals("MPC-778812", ((EditText) faved.findViewById(R.id.edittextOne)).getText().toString());

        saved.getChildAt(0).findViewById(R.id.p07FavoriteRemove).performClick(); // removed on the server: the page reloads empty
        // button1 is the dialog's positive button, which confirms the removal.
        CardSession.tapDialog(android.R.id.button1);
        // All fragments are searched, since the reload may replace the fragment found earlier. The
        // wait ends when a visible favourites page shows its header_layout.
        CardSession.waitFor(() -> again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FavoriteBillersFragment
                && f.isVisible() && f.getView().findViewById(R.id.header_layout).getVisibility() == View.VISIBLE));
    }

    /**
     * Uses the class's server and the stored balance, so the refusal happens on the screen before
     * any confirmation starts.
     */
    @Test
    public void moreThanTheBalanceIsRefusedWithTheAppsMessage() throws Exception {
        BillsPaymentActivity a = openHousingLoan();
        fill(a, "1234-5678-9012", "5000");
        assertEquals("Insufficient Balance.", BankSession.lastDialogMessage());
        // No started activity shows the flow stopped before the confirmation screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * An empty member id must set an error on that field and start nothing.
     */
    @Test
    public void anEmptyMemberIdStopsThePayment() throws Exception {
        BillsPaymentActivity a = openHousingLoan();
        fill(a, "", "100");
        assertNotNull(((EditText) a.findViewById(R.id.edittextTwo)).getError());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
