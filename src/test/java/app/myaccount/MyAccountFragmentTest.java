/*
 * Exercises the Profile tab of the main screen through a logged-in session: its change-password
 * row, its referral code prompt and its pay-abroad switch. It checks both the local preferences
 * and what a new login reply from the server reports. profile() logs in, opens the main activity,
 * taps the bottom bar and waits for the fragment's view, which each test needs before it touches
 * the fragment's fields. The second test recreates the activity while a request is out and only
 * checks that the test still runs to its end.
 */
package app.myaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.ChangePasswordActivity;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.ResourceIds;
import app.util.MwPreferenceUtil;

/** The Profile tab's menu, referral code and pay-abroad switch. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountFragmentTest {

    @After
    public void close() {
        CardSession.closeAll();
    }

    /** The Profile tab of the main screen, as the bottom bar opens it. */
    static MyAccountFragment profile() throws Exception {
        CardSession.login("alma.dizon", "Alma#2024pass", "device-p10");
        MainActivity main = CardSession.open(MainActivity.class, new Intent());
        main.findViewById(R.id.nav_profile).performClick();
        // The fragment and its view are created after the tap is handled, so both are waited for
        // before the fragment is returned.
        CardSession.waitFor(() -> CardSession.fragment(main, MyAccountFragment.class) != null
                && CardSession.fragment(main, MyAccountFragment.class).getView() != null);
        return CardSession.fragment(main, MyAccountFragment.class);
    }

    @Test
    public void menuReferralCodeAndPayAbroad() throws Exception {
        MyAccountFragment f = profile();
        f.binding.passwordLayout.performClick();
        // Robolectric's shadow records the started intent, so the check needs no second activity
        // to run.
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(f.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        f.referralLayout.performClick();
        ((EditText) CardSession.dialog().findViewById(R.id.input)).setText(" ab12 ");
        CardSession.dialog().findViewById(R.id.submitButton).performClick();
        CardSession.waitFor(() -> "AB12".equals(MwPreferenceUtil.getString(RuntimeEnvironment.getApplication(), "referral_code")));

        // Dismisses the dialog shown after the referral code is saved, before the switch is used.
        CardSession.tapDialog(android.R.id.button1);
        f.scanToPaySwitch.performClick(); // on: the password is asked
        ((EditText) CardSession.dialog().findViewById(ResourceIds.promptInput)).setText("wrong");
        CardSession.dialog().findViewById(ResourceIds.promptSubmitButton).performClick();
        CardSession.waitForDialog("Incorrect password.");
        assertEquals(false, f.scanToPaySwitch.isChecked()); // refused: off, as the server keeps it
        // Reading with default N shows the refusal stored no Y.
        assertEquals("N", MwPreferenceUtil.getStringWithDefault(RuntimeEnvironment.getApplication(), "scan_to_pay_abroad_enabled", "N"));
        CardSession.tapDialog(android.R.id.button1);
        f.scanToPaySwitch.performClick();
        ((EditText) CardSession.dialog().findViewById(ResourceIds.promptInput)).setText("Alma#2024pass");
        CardSession.settle(); // the prompt is drawn, so that closing it detaches its window
        // the reply is handled while the prompt closes, before the dismiss message that closing posts
        CardSession.dialog().getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) { }

            @Override
            public void onViewDetachedFromWindow(View v) {
                try {
                    CardSession.waitFor(() -> "Y".equals(MwPreferenceUtil.getString(RuntimeEnvironment.getApplication(), "scan_to_pay_abroad_enabled")));
                } catch (InterruptedException e) {
                    // waitFor can throw InterruptedException, which the listener method cannot
                    // declare, so it is rethrown as an AssertionError to fail the test.
                    throw new AssertionError(e);
                }
            }
        });
        CardSession.dialog().findViewById(ResourceIds.promptSubmitButton).performClick();
        CardSession.waitForDialog("You can now scan and pay an Alipay+ merchant.");
        assertEquals(true, f.scanToPaySwitch.isChecked());
        String device = MwPreferenceUtil.getString(RuntimeEnvironment.getApplication(), "pref_authentication_token"); // the server kept both
        // The stored token is used to post a new login, whose reply must carry the saved referral
        // code and the Y flag.
        com.google.gson.JsonObject login = CardSession.post("login", "{\"username\":\"alma.dizon\",\"password\":\"Alma#2024pass\",\"deviceid\":\"device-p10\"}", device);
        assertEquals("AB12", login.get("referralCode").getAsString());
        assertEquals("Y", login.get("scanToPayAbroadFlag").getAsString());
        CardSession.tapDialog(android.R.id.button1);
        f.scanToPaySwitch.performClick(); // off: confirmed without a password
        CardSession.tapDialog(android.R.id.button1);
        // Turning the switch off needs only the confirmation tap, then the disabled message shows.
        CardSession.waitForDialog("QR Payments Abroad is now disabled.");
    }

    @Test
    public void aReplyAfterThePhoneIsTurnedIsLeft() throws Exception {
        MyAccountFragment f = profile();
        // A wrong password is submitted, and the activity is recreated before the reply comes.
        f.scanToPaySwitch.performClick();
        ((EditText) CardSession.dialog().findViewById(ResourceIds.promptInput)).setText("wrong");
        CardSession.dialog().findViewById(ResourceIds.promptSubmitButton).performClick();
        f.requireActivity().recreate(); // turned while the request is out: this tab is made anew
        // The test passes if waiting for the old fragment's progress dialog to close and settling
        // raise nothing once the reply arrives.
        CardSession.waitFor(() -> !f.progressDialog.isShowing());
        CardSession.settle();
    }
}
