/*
 * Drives the dashboard's partner-page button and a merchant-code payment under Robolectric, with
 * the CardSession helpers logging in, opening screens and waiting on work that finishes later. The
 * first test opens the main screen twice. The first time, the saved start flag reads 0, so a
 * dialog comes first and its negative button leads on to the page. The second time, the flag has
 * been reset, so the page opens straight away with the same merchant URL. The second test checks
 * that an empty amount is refused, then that a confirmed payment lowers the server balance by the
 * amount typed.
 */
package com.dorvoria.mobilewallet.activities.paymerchant;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.open;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.server;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.DrawerSessionState;
import app.res.ResourceIds;
import app.util.EncryptionUtil;
import app.util.MwPreferenceUtil;

/** The partner insurance page from the dashboard (Singlife started first); paying a Maya merchant code. */
@RunWith(RobolectricTestRunner.class)
public class SwiftPassActivityTest {

    @After
    public void close() {
        // Runs after each test so that screens opened through CardSession do not carry over into
        // the next one.
        CardSession.closeAll();
    }

    /**
     * Waits until the activity has started another screen, then takes that intent off
     * Robolectric's queue. Peeking keeps the wait from consuming it, and getNextStartedActivity
     * removes it, so a later call sees the screen after it.
     */
    static Intent next(Activity a) throws Exception {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theDashboardStartsTheInsuranceSessionThenOpensThePartnerPage() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("password_key", "Alma#2024pass"));
        // The click below takes the not-started path only once this value has arrived, so the test
        // blocks here instead of clicking while the flag still reads the default -1.
        waitFor(() -> MwPreferenceUtil.getInt(main, "singlife_init_flag", -1) == 0); // the account's info: not started yet
        main.findViewById(R.id.swiftPassButton).performClick(); // so it asks first
        waitFor(() -> dialog().findViewById(ResourceIds.negative_button) != null);
        dialog().findViewById(ResourceIds.negative_button).performClick();
        Intent page = next(main);
        assertEquals(SwiftPassActivity.class.getName(), page.getComponent().getClassName());
        // The request code extra must be 1030; the 0 default makes a missing extra fail.
        assertEquals(1030, page.getIntExtra("request_code_key", 0));
        String customer = EncryptionUtil.encrypt(DrawerSessionState.pendingRequestStatus); // the id the session was started for
        // The URL held by the opened page must end with that encrypted id.
        assertTrue(open(SwiftPassActivity.class, page).merchantUrl.endsWith(customer));

        MwPreferenceUtil.saveInt(main, "singlife_init_flag", -1); // the server now reports it started: the page opens at once
        MainActivity later = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("password_key", "Alma#2024pass"));
        // Waits for the freshly opened screen to replace the reset -1 with 1 before clicking, so
        // the button takes the started path.
        waitFor(() -> MwPreferenceUtil.getInt(later, "singlife_init_flag", -1) == 1);
        later.findViewById(R.id.swiftPassButton).performClick();
        // With no dialog this time, the next screen started must carry the same merchant URL as
        // the first visit's page.
        assertEquals(page.getStringExtra("merchant_url_key"), next(later).getStringExtra("merchant_url_key"));
    }

    @Test
    public void aMayaMerchantIsPaidForTheAmountEntered() throws Exception {
        login("dante.reyes", "Dante#2024pass", "test-device"); // alma's balance is checked elsewhere
        PayMayaActivity maya = open(PayMayaActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayMayaActivity.class)
                .putExtra("merchant_id_key", "MY7781").putExtra("merchant_name_key", "Corner Bakery"));
        maya.payButton.performClick();
        // Paying with no amount typed shows this message; button1, the dialog's positive button,
        // closes it.
        assertEquals("Amount is required", dialogMessage());
        tapDialog(android.R.id.button1);

        maya.amountInput.setText("275");
        maya.payButton.performClick();
        SwiftPassConfirmationActivity confirm = open(SwiftPassConfirmationActivity.class, next(maya));
        // The confirmation screen's order number begins with MY.
        assertTrue(confirm.orderNo.startsWith("MY"));
        double before = server.balance("dante.reyes");
        confirm.confirmButton.performClick(); // up to PHP 2,000 the session pays without a password
        assertEquals("Success", next(confirm).getStringExtra("status_name_key"));
        // The balance is a double, so it is compared within 0.001; 275 is the amount typed above.
        assertEquals(before - 275, server.balance("dante.reyes"), 0.001);
    }
}
