/*
 * Robolectric tests of the transfer confirmation screen, opened with the extras a transfer sends.
 * The first test checks the agreement box, confirms, and if a notice comes first, taps through it
 * to the password dialog. An empty password must not finish the screen, while a typed one must
 * come back in the result. The second test sends fewer values than names and expects the error
 * dialog to finish the screen.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.config.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** Confirm a transfer; the device has no usable biometrics, so the password confirms it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationActivityTest {
    /**
     * Runs before each test in this class.
     */
    @org.junit.Before
    public void installSignedApp() throws Exception {
        com.dorvoria.mobilewallet.TestDevice.installSignedApp(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * Names and values pair by index. A values list shorter than the names is the mismatch the
     * second test uses.
     */
    private static Intent transferConfirmation(ArrayList<String> names, ArrayList<String> values) {
        // The extras FundsTransferActivity puts before startActivityForResult(…, 3).
        return new Intent(RuntimeEnvironment.getApplication(), ConfirmationActivity.class)
                .putExtra("toolbar_name_key", FundsTransferActivity.confirmTransferTitle)
                .putExtra("button_name_key", "Send")
                .putExtra("quick_transfer_key", false)
                .putStringArrayListExtra("field_names_key", names)
                .putStringArrayListExtra("field_values_key", values);
    }

    @Test
    public void transferIsConfirmedWithThePassword() {
        ConfirmationActivity screen = Robolectric.buildActivity(ConfirmationActivity.class, transferConfirmation(
                new ArrayList<>(Arrays.asList("Amount", "To account")),
                new ArrayList<>(Arrays.asList("PHP 1,500.00", "0012-3456-7890")))).setup().get();
        // Two name and value pairs give two rows in the details list.
        assertEquals(View.VISIBLE, screen.detailsLayout.getVisibility());
        assertEquals(2, screen.detailsList.getAdapter().getItemCount());
        // Confirm stays disabled until the agreement box is checked.
        assertFalse(screen.confirmButton.isEnabled());

        screen.agreeCheckBox.setChecked(true);
        screen.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(com.dorvoria.mobilewallet.R.id.R6);
        // Depending on the biometric state, the first dialog may be the password dialog or a
        // notice. Both paths end at the password field.
        if (password == null) {
            // Biometrics unavailable: the notice's "Okay" falls back to the password dialog.
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
            password = dialog.findViewById(com.dorvoria.mobilewallet.R.id.R6);
        }

        // An empty password is refused and the dialog stays.
        dialog.findViewById(com.dorvoria.mobilewallet.R.id.h1).performClick();
        // No result Intent yet, so the empty password did not finish the screen.
        assertNull(shadowOf(screen).getResultIntent());

        password.setText("Secret123!");
        dialog.findViewById(com.dorvoria.mobilewallet.R.id.h1).performClick();
        // The result carries the typed password and the text_password auth type back to the
        // caller.
        assertEquals(13, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Secret123!", result.getStringExtra(AppConstants.passwordPrefKey));
        assertEquals("text_password", result.getStringExtra("auth_type_flag_key"));
        // Confirming with the password also finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void detailsThatDoNotPairUpCloseTheScreen() {
        ConfirmationActivity screen = Robolectric.buildActivity(ConfirmationActivity.class, transferConfirmation(
                new ArrayList<>(Arrays.asList("Amount", "To account")),
                new ArrayList<>(Arrays.asList("PHP 1,500.00")))).setup().get();
        // The mismatch is reported during setup with a framework AlertDialog, not the AppCompat
        // one.
        android.app.AlertDialog error = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        error.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's positive button closes the screen.
        assertTrue(screen.isFinishing());
    }
}
