package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.bankserver.BankServer;

/** J62: change the e-mail address; the one-time PIN and the password confirm it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeContactDetailsTest {
    static BankServer server;

    @BeforeClass
    public static void up() {
        server = BankSession.start();
    }

    @After
    public void close() {
        CardSession.closeAll();
    }

    @AfterClass
    public static void down() {
        BankSession.stop(server);
    }

    static ChangeContactDetailsActivity form(String current, int type) throws Exception {
        TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit answers on the main thread
        Intent i = new Intent().putExtra("current_contact_detail_key", current).putExtra("contact_detail_type_key", type);
        return CardSession.open(ChangeContactDetailsActivity.class, i);
    }

    @Test
    public void newEmailIsVerifiedAndSaved() throws Exception {
        BankSession.login(server, "alma.dizon", "Alma#2024pass", "device-p10");
        ChangeContactDetailsActivity form = form("alma.dizon@example.com", 1);
        form.newEmailInput.setText("alma.new@example.com");
        form.binding.submitButton.performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ChangeContactDetailsVerificationActivity.class.getName(), next.getComponent().getClassName());

        ChangeContactDetailsVerificationActivity verify = CardSession.open(ChangeContactDetailsVerificationActivity.class, next);
        CardSession.waitFor(() -> server.lastOtp("alma.new@example.com") != null);
        CardSession.waitFor(() -> !((android.widget.TextView) verify.findViewById(com.dorvoria.mobilewallet.R.id.messageText)).getText().toString().isEmpty());
        ((android.widget.EditText) verify.findViewById(com.dorvoria.mobilewallet.R.id.otpInput)).setText(server.lastOtp("alma.new@example.com"));
        ((android.widget.EditText) verify.findViewById(com.dorvoria.mobilewallet.R.id.passwordInput)).setText("Alma#2024pass");
        verify.findViewById(com.dorvoria.mobilewallet.R.id.submitButton).performClick();
        CardSession.waitFor(() -> CardSession.dialogMessage().contains("updated"));
        CardSession.tapDialog(android.R.id.button1);
        assertTrue(verify.isFinishing());
        assertEquals(5015, shadowOf(verify).getResultCode());
    }

    @Test
    public void sameEmailIsRefused() throws Exception {
        ChangeContactDetailsActivity form = form("alma.dizon@example.com", 1);
        form.newEmailInput.setText("ALMA.DIZON@example.com");
        form.binding.submitButton.performClick();
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertEquals(form.getString(com.dorvoria.mobilewallet.R.string.same_current_one), form.newEmailInput.getError().toString());
    }
}
