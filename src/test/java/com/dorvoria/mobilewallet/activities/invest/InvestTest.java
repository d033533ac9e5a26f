/*
 * Tests the investment flow through the shared helper openOffer. It logs in from Home, opens the
 * invest screen from its dashboard tile, and walks it to the password dialog of the first offer,
 * then taps confirm without waiting for the purchase. Before returning it keeps the home screen
 * and the client's server balance in static fields, so a test can reopen the tile or compare the
 * balance afterwards. The pages inside the invest screen are navigation fragments, reached through
 * page(), and their text is collected by texts() for content checks.
 */
package com.dorvoria.mobilewallet.activities.invest;

import static com.dorvoria.mobilewallet.activities.Home.next;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.open;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.GenericWebViewActivity;
import com.dorvoria.mobilewallet.activities.Home;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.fragments.invest.InvestDisclosureStatementFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestHomeFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestUpcomingDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.MwPreferenceUtil;

/** Invest from the dashboard's tile: register with the first purchase, browse the offers, buy; over the balance refused. */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {

    @After
    public void close() {
        // Closes the screens CardSession opened, so the next test starts without them.
        CardSession.closeAll();
    }

    /**
     * Collects the text of every TextView under v depth first, one per line. A TextView's own
     * children are not visited, and a view that is neither TextView nor ViewGroup gives an empty
     * string; a row holding labels A and B yields "A\nB\n".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /**
     * The page currently shown by the navigation host inside fragment_container. It can be null
     * before the host has a page, which is why callers wait for it, and for its view, to be
     * non-null.
     */
    private static Fragment page(InvestActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** From home to an offer's page: the status check, the registration page, the offers. */
    private static MainActivity home;
    private static double balance; // the client's, on the server, before the purchase

    private static InvestActivity openOffer(String user, String password) throws Exception {
        home = Home.open(user, password);
        MwPreferenceUtil.saveBoolean(home, "pref_show_invest_tutorial", false); // seen before
        InvestActivity a = open(InvestActivity.class, Home.tap(home, R.id.investTile));
        // The first page appears after the screen starts, so the test waits for it to exist and to
        // have a view.
        waitFor(() -> page(a) != null && page(a).getView() != null);
        // Ticking the terms opens them in a web screen; that screen is only checked by class, not
        // opened.
        a.findViewById(R.id.termsCheckBox).performClick();
        assertEquals(GenericWebViewActivity.class.getName(), next(a).getComponent().getClassName()); // the terms
        a.findViewById(R.id.submitButton).performClick(); // loads the offers
        // Waits until the offers list has exactly three rows laid out, so the first child below is
        // a real row.
        waitFor(() -> page(a).getView() instanceof RecyclerView && ((RecyclerView) page(a).getView()).getChildCount() == 3);
        RecyclerView offers = (RecyclerView) page(a).getView();
        offers.getChildAt(0).performClick(); // the 91-day bill
        waitFor(() -> a.findViewById(R.id.investButton) != null);
        assertEquals("91-Day Treasury Bill", ((TextView) a.findViewById(R.id.productDescText)).getText().toString());
        assertEquals("₱ 5,000.00", ((TextView) a.findViewById(R.id.amountText)).getText().toString());
        a.findViewById(R.id.termsCheckBox).performClick(); // ticking opens the offer's disclosure
        waitFor(() -> page(a) instanceof InvestDisclosureStatementFragment && page(a).getView() != null);
        assertTrue(texts(page(a).getView()).contains("Government securities carry market risk."));
        // Back from the disclosure returns to the offer's details page, the only page with the
        // invest button.
        a.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> page(a) instanceof InvestUpcomingDetailsFragment && page(a).getView() != null);
        // The invest button opens a password dialog; its field and confirm button are found by id
        // inside that dialog.
        a.findViewById(R.id.investButton).performClick();
        ((EditText) dialog().findViewById(R.id.R6)).setText(password);
        // Read just before the confirm tap, so the later comparison sees only this purchase.
        balance = CardSession.server.balance(user);
        dialog().findViewById(R.id.h1).performClick(); // registers, then buys
        return a;
    }

    @Test
    public void registersAndBuysAnOffer() throws Exception {
        InvestActivity a = openOffer("alma.dizon", "Alma#2024pass");
        Intent receipt = next(a);
        assertEquals(ResultActivity.class.getName(), receipt.getComponent().getClassName());
        // Receipt field 0 holds the reference, which starts with TB; field 2 holds the amount
        // paid.
        assertTrue(receipt.getStringArrayListExtra("field_values_key").get(0).startsWith("TB"));
        assertEquals("₱ 5,000.00", receipt.getStringArrayListExtra("field_values_key").get(2));
        // The balance is a double, so it is compared within 0.001: the earlier balance less the
        // 5,000 of the bill.
        assertEquals(balance - 5_000, CardSession.server.balance("alma.dizon"), 0.001); // paid from the account

        // Opening the tile a second time, after the purchase, lands on the holdings page, which
        // must list the bill just bought.
        InvestActivity again = open(InvestActivity.class, Home.tap(home, R.id.investTile)); // now registered: the holdings
        waitFor(() -> page(again) instanceof InvestHomeFragment && page(again).getView() != null
                && texts(page(again).getView()).contains("91-Day Treasury Bill"));
    }

    @Test
    public void aPurchaseOverTheBalanceIsRefused() throws Exception {
        openOffer("benito.cruz", "Benito#2024pass"); // PHP 1,500
        // A balance of 1,500 is below the 5,000 offer, so the confirm tap ends in a dialog that
        // starts with the refusal text.
        waitFor(() -> CardSession.dialogMessage().startsWith("Insufficient balance."));
    }
}
