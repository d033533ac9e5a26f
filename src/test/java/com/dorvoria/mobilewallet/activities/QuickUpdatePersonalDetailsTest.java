package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.ResourceIds;
import app.util.MwPreferenceUtil;

/**
 * J28: the dashboard's civil-status prompt (startRequestUpdate, request code 1047). An empty
 * choice and a wrong password are refused; the chosen status is filed and its reference shown.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickUpdatePersonalDetailsTest {

    @After
    public void close() {
        CardSession.closeAll();
    }

    private static void submit(QuickUpdatePersonalDetailsActivity a, String password) {
        a.findViewById(R.id.actionButton).performClick();
        ((TextView) dialog().findViewById(ResourceIds.R6)).setText(password);
        dialog().findViewById(ResourceIds.h1).performClick();
    }

    @Test
    public void filesTheCivilStatus() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        Context c = RuntimeEnvironment.getApplication();
        MwPreferenceUtil.saveBoolean(c, "civil_status_added", false);
        QuickUpdatePersonalDetailsActivity a = CardSession.open(QuickUpdatePersonalDetailsActivity.class,
                new Intent(c, QuickUpdatePersonalDetailsActivity.class).putExtra("request_code_key", 1047));
        a.findViewById(R.id.actionButton).performClick();
        assertEquals(c.getString(R.string.error_select_requested_data), dialogMessage());
        tapDialog(android.R.id.button1);

        a.findViewById(R.id.editTextCivilStatus).performClick();
        ((androidx.appcompat.app.AlertDialog) dialog()).getListView().performItemClick(null, 1, 1); // Married
        submit(a, "wrong-password");
        waitFor(() -> dialogMessage().length() > 0);
        assertTrue(dialogMessage(), dialogMessage().toLowerCase().contains("password"));
        tapDialog(android.R.id.button1);

        submit(a, "Alma#2024pass");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getStringArrayListExtra("field_values_key").get(0).length() > 0);
        assertTrue(MwPreferenceUtil.getBoolean2(c, "civil_status_added", false));
    }
}
