/*
 * Builds ResultActivity and SuccessActivity straight from Intents. The receipt helper assembles
 * one payment's title, status, two parallel field name and value lists, the favorite-button switch
 * and two favorite counters. The tests click save, share, done and favorite, then read the outcome
 * from the Robolectric shadow, which records started activities and the set result instead of
 * acting on them. The last test checks that a success screen with request type 2 leads to login.
 * Native graphics mode gives the activities real bitmap rendering.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The receipt at the end of a payment, saved, shared and saved as a favorite. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest {
    @org.junit.Before
    public void installSignedApp() throws Exception {
        com.dorvoria.mobilewallet.TestDevice.installSignedApp(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * The names and values lists pair by position, Biller with Metro Water and Amount with PHP
     * 850.00, so the receipt has two rows.
     */
    private static Intent receipt(String title, boolean favorite) {
        return new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("toolbar_name_key", title)
                .putExtra("status_name_key", "Payment Successful")
                .putExtra("status_message_key", "Reference No. 240512345678")
                .putStringArrayListExtra("field_names_key", new ArrayList<>(Arrays.asList("Biller", "Amount")))
                .putStringArrayListExtra("field_values_key", new ArrayList<>(Arrays.asList("Metro Water", "PHP 850.00")))
                .putExtra("show_favorite_biller_button_key", favorite)
                .putExtra("favorite_count_flag_key", 2)
                .putExtra("favorite_max_flag_key", 5);
    }

    @Test
    public void receiptIsShownSavedSharedAndLeadsHome() {
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, receipt("Pay Bills", false)).setup().get();
        assertEquals("Pay Bills", screen.titleView.getText().toString());
        assertEquals("Payment Successful", screen.statusNameView.getText().toString());
        assertEquals(2, screen.fieldsRecycler.getAdapter().getItemCount());

        screen.binding.saveLayout.performClick();           // Save to Photos
        assertEquals(View.VISIBLE, screen.doneButton.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        screen.binding.shareLayout.performClick();          // Share
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        screen.doneButton.performClick();
        // Each getNextStartedActivity call removes the Intent it returns, so this reads the done
        // button's start and not the share chooser.
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void favoriteTemplateNeedsAName() {
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, receipt("Buy Load", true)).setup().get();
        // With the favorite button on, a Buy Load receipt labels it with the add_load_to_favorites
        // string.
        assertEquals(screen.getString(com.dorvoria.mobilewallet.R.string.add_load_to_favorites),
                ((TextView) screen.binding.favoriteText).getText().toString());
        screen.binding.favoriteLayout.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(com.dorvoria.mobilewallet.R.id.R6);
        // Clicked while the name is still empty, the dialog stays open.
        dialog.findViewById(com.dorvoria.mobilewallet.R.id.h1).performClick();
        assertTrue(dialog.isShowing());

        // Padded on both sides; the result carries it trimmed to Mama's load.
        name.setText("  Mama's load  ");
        dialog.findViewById(com.dorvoria.mobilewallet.R.id.h1).performClick();
        // The screen ends with result code 18 and hands the template name to its caller as an
        // extra.
        assertEquals(18, shadowOf(screen).getResultCode());
        assertEquals("Mama's load", shadowOf(screen).getResultIntent().getStringExtra("favorite_biller_template_name_key"));
    }

    @Test
    public void successScreenAfterSignUpGoesToLogin() {
        Robolectric.buildActivity(android.app.Activity.class).setup();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SuccessActivity.class)
                .putExtra("request_title_key", "Account Opening")
                .putExtra("success_title_key", "Application received")
                .putExtra("success_message_key", "We will text you once your account is ready.")
                .putExtra("extra_field_name_key", "Reference No.")
                .putExtra("extra_field_value_key", "AO-000123")
                .putExtra("request_type_key", 2);
        SuccessActivity screen = Robolectric.buildActivity(SuccessActivity.class, start).setup().get();
        assertEquals("AO-000123", screen.extraFieldValueView.getText().toString());
        screen.actionButton.performClick();
        // With request_type_key 2, the action button starts LoginActivity, recorded by the shadow
        // rather than launched.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
