package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.settle;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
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
 * The dashboard's prompts for what the server lacks of fe.lagman's profile. The place of birth
 * (startProfileUpdate, 1031; none refused) is filed from the country, province and city picked;
 * the next login then asks only for the civil status (startRequestUpdate, 1047; none and a wrong
 * password refused), which is filed too, and the server no longer asks for either.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickUpdatePersonalDetailsTest {

    @After
    public void close() {
        CardSession.closeAll();
    }

    /** Logs in, accepts the dashboard's profile prompt and opens the screen it starts. */
    private static QuickUpdatePersonalDetailsActivity prompted(int requestCode) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        MainActivity home = Home.open("fe.lagman", "Fe#2024pass");
        waitFor(() -> c.getString(R.string.update_profile_message).equals(dialogMessage()));
        tapDialog(android.R.id.button1);
        Intent i = Home.next(home);
        assertEquals(requestCode, i.getIntExtra("request_code_key", 0));
        return CardSession.open(QuickUpdatePersonalDetailsActivity.class, i);
    }

    /** Picks an item of the searchable list shown last. */
    public static void pick(String item) {
        ListView list = dialog().findViewById(ResourceIds.result_list);
        for (int i = 0; i < list.getCount(); i++) if (item.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        settle();
    }

    private static String submit(QuickUpdatePersonalDetailsActivity a, String password) throws Exception {
        a.findViewById(R.id.actionButton).performClick();
        ((TextView) dialog().findViewById(ResourceIds.promptInput)).setText(password);
        dialog().findViewById(ResourceIds.promptSubmitButton).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || dialogMessage().length() > 0);
        if (shadowOf(a).peekNextStartedActivity() == null) return dialogMessage();
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        return result.getStringArrayListExtra("field_values_key").get(0);
    }

    @Test
    public void filesThePlaceOfBirthThenTheCivilStatus() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        QuickUpdatePersonalDetailsActivity a = prompted(1031);
        waitFor(() -> a.findViewById(R.id.editTextCountry).hasOnClickListeners()); // the address data loaded
        a.findViewById(R.id.actionButton).performClick();
        assertEquals(c.getString(R.string.error_select_birthplace_outside_ph), dialogMessage());
        tapDialog(android.R.id.button1);
        a.findViewById(R.id.editTextCountry).performClick();
        pick("Philippines"); // then the province and the city pickers open
        pick("Metro Manila");
        pick("Quezon City");
        assertTrue(submit(a, "Fe#2024pass").matches("UP\\d+"));
        assertTrue(MwPreferenceUtil.getBoolean(c, "place_of_birth_added", false));
        CardSession.closeAll();

        QuickUpdatePersonalDetailsActivity b = prompted(1047); // the server has the place of birth now
        b.findViewById(R.id.actionButton).performClick();
        assertEquals(c.getString(R.string.error_select_requested_data), dialogMessage());
        tapDialog(android.R.id.button1);
        b.findViewById(R.id.editTextCivilStatus).performClick();
        ((androidx.appcompat.app.AlertDialog) dialog()).getListView().performItemClick(null, 1, 1); // Married
        String refused = submit(b, "wrong-password");
        assertTrue(refused, refused.toLowerCase().contains("password"));
        tapDialog(android.R.id.button1);
        assertTrue(submit(b, "Fe#2024pass").matches("UP\\d+"));

        String device = CardSession.post("service/generate-auth-token", "{\"deviceId\":\"test-device\"}", null).get("authToken").getAsString();
        com.google.gson.JsonObject login = CardSession.post("login", "{\"username\":\"fe.lagman\",\"password\":\"Fe#2024pass\",\"deviceid\":\"test-device\"}", device);
        assertEquals("Y", login.get("placeOfBirthFlag").getAsString());
        assertEquals("Y", login.get("maritalStatusFlag").getAsString());
    }
}
