/*
 * Tests buying load. Two tests start from the dashboard tile on CardSession's server and tap
 * through the screens by their visible text. Two start the screen directly against a BankServer
 * and set the choice through the view model. The class starts that server once before all tests
 * and stops it after all of them; close shuts opened screens after each test. tapText lays out the
 * window, finds a shown text with withText and clicks the nearest clickable ancestor.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.jaldetia.JaldeTiaActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.jaldetia.JaldeTiaViewModel;
import app.res.ResourceIds;
import app.util.ApiResult;
import stubs.bankserver.BankServer;

/** Buy load from the dashboard's "Buy load"; the refused and empty cases on the screen started by its Intent. */
@RunWith(RobolectricTestRunner.class)
public class JaldeTiaTest {
    /**
     * Shared by every test in the class; set by startServer and stopped by stopServer.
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

    /** Opens the purchase form for a product, as tapping it on the provider's list does, and submits the number. */
    private JaldeTiaActivity buy(String balance, String sku, String number) throws Exception {
        // Logs in on this class's server before the activity exists, so the screen's first
        // requests already run in a session.
        BankSession.login(server, "alma.dizon", "Alma#2024pass", "test-device");
        // The balance is passed as a formatted string extra; the tests pass "100.00" and
        // "25,000.00".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JaldeTiaActivity.class)
                .putExtra(JaldeTiaActivity.AVAILABLE_BALANCE_KEY, balance);
        JaldeTiaActivity a = Robolectric.buildActivity(JaldeTiaActivity.class, intent).setup().get();
        JaldeTiaViewModel vm = new ViewModelProvider(a).get(JaldeTiaViewModel.class);
        // The load products must have arrived before findLoadBySku can find the product.
        BankSession.waitFor(() -> vm.getLoadSkusState().getValue() instanceof ApiResult.Success);
        // Provider and product are chosen through the activity's view model rather than by tapping
        // the lists.
        vm.setSelectedProvider("Northwind Mobile");
        vm.setSelectedLoad(vm.findLoadBySku(sku));
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.jalde_tia_nav_host);
        // Goes straight to the purchase form. Idling the main looper lets the fragment's views
        // exist before the input is looked up.
        host.getNavController().navigate(R.id.navLoadPurchase);
        ShadowLooper.idleMainLooper();
        ((EditText) a.findViewById(R.id.form_name_input)).setText(number);
        a.findViewById(R.id.form_submit_button).performClick();
        // Idling again lets the submit's outcome (a dialog or a started screen) be posted before
        // the activity is returned.
        ShadowLooper.idleMainLooper();
        return a;
    }

    @After
    public void close() {
        CardSession.closeAll();
    }

    /** Taps the shown row or cell that carries this text (its clickable holder), once it shows. */
    private static void tapText(Activity a, String text) throws Exception {
        View root = a.getWindow().getDecorView();
        CardSession.waitFor(() -> {
            // Measures and lays out the window at 480 by 1600 on every poll, because list rows and
            // isShown need laid-out views.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
            return withText(root, text) != null;
        });
        // The matched text view is usually not clickable itself, so the loop climbs to the first
        // ancestor that has a click listener.
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Lets the work posted by the click run before the test goes on.
        CardSession.settle();
    }

    private static View withText(View v, String text) {
        // contentEquals compares the whole text, including styled text, against the string, and
        // only a shown view matches. Children are searched depth-first in order; the first match
        // wins, otherwise null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The dashboard's Buy load: a network, a product, the number; the server debits the price; the result saves it as frequently bought, which the next visit lists. */
    @Test
    public void theConfirmedLoadIsDebitedByTheServerAndKeptAsFrequentlyBought() throws Exception {
        MainActivity main = Home.open("alma.dizon", "Alma#2024pass"); // the run's server
        // The balance is read before buying, so the debit can be checked as a difference.
        double before = CardSession.server.balance("alma.dizon");
        JaldeTiaActivity a = CardSession.open(JaldeTiaActivity.class, Home.tap(main, R.id.jaldeTiaButton));
        String frequent = a.getString(R.string.p07_frequent_loads_title);
        // Waits until the provider list has loaded and shows no frequent-loads section, which
        // means no purchase history yet.
        CardSession.waitFor(() -> withText(a.getWindow().getDecorView(), "Northwind Mobile") != null
                && withText(a.getWindow().getDecorView(), frequent) == null); // nothing bought here yet
        tapText(a, "Northwind Mobile");
        tapText(a, "Regular 300");
        ((EditText) a.findViewById(R.id.form_name_input)).setText("09171234567");
        a.findViewById(R.id.form_submit_button).performClick();
        // Submitting starts a confirmation screen; CardSession.confirm answers it with the
        // password, and the result screen is started after it.
        CardSession.confirm(a, Home.next(a), "Alma#2024pass");
        Intent shown = Home.next(a);
        ResultActivity result = CardSession.open(ResultActivity.class, shown);
        // The product costs 300, so, for example, a balance of 25,000.00 must drop to 24,700.00;
        // the 0.001 tolerance absorbs double rounding.
        assertEquals(before - 300, CardSession.server.balance("alma.dizon"), 0.001);

        result.binding.favoriteLayout.performClick(); // save as frequently bought, under a name
        ((EditText) CardSession.dialog().findViewById(ResourceIds.promptInput)).setText("Mama's phone");
        CardSession.dialog().findViewById(ResourceIds.promptSubmitButton).performClick();
        CardSession.handBack(a, shown, result);
        CardSession.waitForDialog("Successfully added to favorite load products");

        JaldeTiaActivity again = CardSession.open(JaldeTiaActivity.class, Home.tap(main, R.id.jaldeTiaButton));
        tapText(again, "Northwind Mobile Regular 300"); // the frequently bought load, bought again for the same number
        // The local number "09171234567" comes back as "+639171234567": its leading 0 is replaced
        // by +63.
        assertEquals("+639171234567", ((EditText) again.findViewById(R.id.form_name_input)).getText().toString());
    }

    /** The "Data" category lists the networks that sell data, though both first appear under "Regular". */
    @Test
    public void theDataCategoryShowsTheNetworksThatSellData() throws Exception {
        MainActivity main = Home.open("alma.dizon", "Alma#2024pass");
        JaldeTiaActivity a = CardSession.open(JaldeTiaActivity.class, Home.tap(main, R.id.jaldeTiaButton));
        tapText(a, "Data");
        RecyclerView grid = a.findViewById(ResourceIds.secondary_list); // the networks' grid
        // Exactly two networks sell data.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertNotNull(withText(grid, "Lakeside Telecom"));
        assertNotNull(withText(grid, "Northwind Mobile"));
    }

    @Test
    public void aLoadDearerThanTheBalanceIsRefusedWithTheAppsMessage() throws Exception {
        // A balance of 100.00 is below the product's price, so the app's refusal dialog shows and
        // no screen is started.
        JaldeTiaActivity a = buy("100.00", "NWM300", "09171234567");
        assertEquals("Insufficient Balance.", BankSession.lastDialogMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anEmptyNumberIsRequired() throws Exception {
        // A large balance leaves the empty number as the only cause of the refusal; the expected
        // message is read from the app's string resource.
        JaldeTiaActivity a = buy("25,000.00", "NWM30", "");
        assertEquals(a.getString(R.string.phoneNumberRequired), BankSession.lastDialogMessage());
    }
}
