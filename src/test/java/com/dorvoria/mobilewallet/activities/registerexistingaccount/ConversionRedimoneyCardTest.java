/*
 * Covers converting a card into an account from two entry points: the profile menu after login and
 * a sign-up step. The submit helper fills the card number, PIN and checkbox, clicks the action
 * button and confirms the dialog, so each call is one full attempt. The profile test checks three
 * things: a wrong PIN costs an attempt, a right one opens a result screen, and a second request
 * for the same card is refused. The sign-up test checks the saved card number and the way on to
 * the last step, with a card or without one.
 */
package com.dorvoria.mobilewallet.activities.registerexistingaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.signup.SignUpDevice;
import com.dorvoria.mobilewallet.activities.signup.SignUpStep6Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.myaccount.MyAccountFragment;
import app.res.ResourceIds;
import app.util.MwPreferenceUtil;

/** A RediMoney card converted into the client's account (profile menu), and its PIN check in sign-up. */
@RunWith(RobolectricTestRunner.class)
public class ConversionRedimoneyCardTest {

    @After
    public void close() {
        // Closes every screen opened through CardSession.
        CardSession.closeAll();
        app.config.DrawerSessionState.sessionFlag = false; // set by the profile page; a new login clears it
    }

    /** Fills the card form and confirms it. */
    private static void submit(ConversionRedimoneyCardActivity a, String number, String pin) {
        ((EditText) a.findViewById(ResourceIds.checkFirstEdit)).setText(number);
        ((EditText) a.findViewById(ResourceIds.checkInput)).setText(pin);
        ((android.widget.CheckBox) a.findViewById(ResourceIds.checkBox)).setChecked(true);
        // The action button asks for confirmation first; the dialog's positive button is what
        // sends the attempt.
        a.findViewById(ResourceIds.actionButton).performClick();
        ((AlertDialog) CardSession.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void profileMenuConvertsTheCardOnceWithItsPin() throws Exception {
        CardSession.login("alma.dizon", "Alma#2024pass", "p04-phone");
        MainActivity main = CardSession.open(MainActivity.class, new Intent().putExtra("password_key", "Alma#2024pass"));
        // Selects the profile tab. Its fragment appears later, so the next lines wait for both the
        // fragment and its view.
        main.binding.bottomNavigation.setSelectedItemId(ResourceIds.nav_profile);
        CardSession.waitFor(() -> CardSession.fragment(main, MyAccountFragment.class) != null
                && CardSession.fragment(main, MyAccountFragment.class).getView() != null);
        CardSession.fragment(main, MyAccountFragment.class).binding.conversionCardLayout.performClick();
        // The menu entry starts the conversion screen with from_home_flag_key set to true, marking
        // the profile entry point.
        Intent open = SignUpDevice.started(main);
        assertTrue(open.getBooleanExtra("from_home_flag_key", false));

        ConversionRedimoneyCardActivity a = CardSession.open(ConversionRedimoneyCardActivity.class, open);
        // A wrong PIN: the server refuses it, and after this first failure the screen shows two
        // attempts left.
        submit(a, "6000000011", "9999");
        CardSession.waitForDialog("You have entered the incorrect ATM PIN. Please retry again with the correct PIN.");
        assertEquals("2 attempts remaining", ((TextView) a.findViewById(ResourceIds.checkSecondText)).getText().toString());
        // Dismisses the error so the same screen can submit again.
        CardSession.dialog().dismiss();

        submit(a, "6000000011", "2468");
        Intent result = SignUpDevice.started(a);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // 602914 is placed before the ten typed digits 6000000011, and the 16 digits are grouped
        // in fours as 6029 1460 0000 0011; the second value is a reference beginning with RM.
        assertEquals("6029 1460 0000 0011", result.getStringArrayListExtra("field_values_key").get(0));
        assertTrue(result.getStringArrayListExtra("field_values_key").get(1).startsWith("RM"));

        // A fresh screen from the same intent, with the same card and the right PIN; the server
        // already holds a request for this card.
        ConversionRedimoneyCardActivity again = CardSession.open(ConversionRedimoneyCardActivity.class, open);
        submit(again, "6000000011", "2468");
        CardSession.waitForDialog("RediMoney Card No. already has a pending request");
    }

    @Test
    public void signUpChecksThePinThenShowsTheConvertedCard() throws Exception {
        // Signed-out sign-up state; from_home_flag_key set to false marks the sign-up entry point.
        SignUpDevice.start(null);
        ConversionRedimoneyCardActivity a = CardSession.open(ConversionRedimoneyCardActivity.class,
                new Intent().putExtra("from_home_flag_key", false));
        submit(a, "7000000012", "1357");
        // After a right PIN in sign-up, the screen starts itself again, with the card now marked
        // converted in preferences.
        Intent again = SignUpDevice.started(a);
        assertEquals(ConversionRedimoneyCardActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(MwPreferenceUtil.getBoolean(a, "step_rm_hm_conversion_converted", false));
        ConversionRedimoneyCardActivity intro = CardSession.open(ConversionRedimoneyCardActivity.class, again);
        intro.findViewById(ResourceIds.actionButton).performClick(); // the card is verified: on to the last step
        assertEquals(SignUpStep6Activity.class.getName(), SignUpDevice.started(intro).getComponent().getClassName());
        // The saved prefix and number join into the full 16 digits: 602914 followed by the typed
        // 7000000012.
        assertEquals("6029147000000012", MwPreferenceUtil.getStringWithDefault(a, "step_rm_hm_conversion_redimoney_card_no_prefix", "")
                + MwPreferenceUtil.getStringWithDefault(a, "step_rm_hm_conversion_redimoney_card_no", "")); // what the application files

        MwPreferenceUtil.saveBoolean(a, "step_rm_hm_is_rm_no", false); // a card that is no RediMoney card
        // A new screen, opened the sign-up way, reads the flag just saved.
        ConversionRedimoneyCardActivity skip = CardSession.open(ConversionRedimoneyCardActivity.class,
                new Intent().putExtra("from_home_flag_key", false));
        skip.findViewById(ResourceIds.checkButton).performClick(); // skip: no card
        assertEquals(SignUpStep6Activity.class.getName(), SignUpDevice.started(skip).getComponent().getClassName());
    }
}
