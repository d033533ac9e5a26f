/*
 * Checks where the Pay menu's buttons lead, and that the login screen's promo carousel opens the
 * how-to-scan page, which then closes. Screens are opened through CardSession, and the @After step
 * ends them with closeAll so none carries into the next test. Started Intents are read from the
 * Robolectric shadow, which records each one instead of launching it.
 */
package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.open;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Pay menu (nothing launches it: started by its Intent) and the how-to-scan page from the login screen's promos. */
@RunWith(RobolectricTestRunner.class)
public class PayMainActivityTest {

    @After
    public void close() {
        CardSession.closeAll();
    }

    @Test
    public void thePayMenuOpensBillsPaymentOrTheMerchantScanner() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        PayMainActivity pay = open(PayMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayMainActivity.class));
        pay.binding.billsPaymentButton.performClick();
        // getNextStartedActivity removes the Intent it returns, so the next call sees the
        // scanner's Intent and not this one.
        assertEquals(BillsPaymentActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        pay.binding.scanButton.performClick();
        Intent scan = shadowOf(pay).getNextStartedActivity();
        assertEquals(ScanBarcodeActivity.class.getName(), scan.getComponent().getClassName());
        // The extra must be present and true: with getBooleanExtra's false default, a missing
        // extra fails the test.
        assertTrue(scan.getBooleanExtra("PM_SCAN_ONLY", false));
    }

    @Test
    public void theSecondPromoBannerShowsHowToScanToPay() throws Exception {
        TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
        PromoDealsActivity promos = open(PromoDealsActivity.class, new Intent(RuntimeEnvironment.getApplication(), PromoDealsActivity.class)
                .putExtra("toolbar_key", "quick")); // as the login screen opens it
        ((ViewGroup) promos.carouselView.getChildAt(0)).getChildAt(1).performClick();
        Intent howTo = shadowOf(promos).getNextStartedActivity();
        assertEquals(HowToScanToPayActivity.class.getName(), howTo.getComponent().getClassName());
        HowToScanToPayActivity page = open(HowToScanToPayActivity.class, howTo);
        page.binding.closeButton.performClick();
        // settle comes before the check so work queued by the close click has run.
        settle();
        assertTrue(page.isFinishing());
    }
}
