package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.answer;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvoria.mobilewallet.R;

import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J53: link an ATM card from the cards screen's link button (password confirmed, the server keeps it); a past expiry refused. */
@RunWith(RobolectricTestRunner.class)
public class LinkATMCardActivityTest {

    @After
    public void close() {
        CardSession.closeAll();
    }

    /** The screen as AtmCardFragment's link button opens it, with the card's entries filled in. */
    private static LinkATMCardActivity form(String number, String mm, String yy, String pin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkATMCardActivity.class)
                .putExtra("TOOLBAR_KEY", "Link SampleWallet ATM Card");
        LinkATMCardActivity a = CardSession.open(LinkATMCardActivity.class, intent);
        a.binding.thirdInput.setText(number);
        a.binding.firstInput.setText(mm);
        a.binding.secondInput.setText(yy);
        a.binding.fourthInput.setText(pin);
        a.binding.submitButton.performClick();
        return a;
    }

    @Test
    public void linksTheCardAfterTheTermsAndPassword() throws Exception {
        login("carla.mendoza", "Carla#2024pass", "device-of-carla-only");
        LinkATMCardActivity a = form("6011 0000 0000 0003", "08", "40", "2468");
        answer(a, Activity.RESULT_OK); // terms page accepted
        ((EditText) dialog().findViewById(R.id.R6)).setText("Carla#2024pass"); // ButtonFormBinding: input R6, second button h1
        dialog().findViewById(R.id.h1).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Your card has been linked.", result.getStringExtra("status_name_key"));
        assertEquals("08/40", result.getStringArrayListExtra("field_values_key").get(2));
    }

    @Test
    public void aCardExpiringThisYearIsRefused() throws Exception {
        login("carla.mendoza", "Carla#2024pass", "device-of-carla-only");
        String yy = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) % 100);
        LinkATMCardActivity a = form("6011 0000 0000 0005", "12", yy, "2468");
        assertEquals("Please enter valid card expiry year", dialogMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
