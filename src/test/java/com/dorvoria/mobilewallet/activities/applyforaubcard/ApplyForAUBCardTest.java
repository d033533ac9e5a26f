package com.dorvoria.mobilewallet.activities.applyforaubcard;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.openCards;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.SuccessActivity;

import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.atm.card.AtmCardFragment;
import app.res.AppResourceIds;
import app.util.MwPreferenceUtil;

/**
 * J56: apply for the credit card from the cards screen's apply link: the card chosen and step 2
 * answered (a missing answer refused); the answers of steps 3 and 4 are kept as those steps keep them; step 6 files the application and sends both ID pictures to
 * the server (SOAP), and the success screen shows the application's reference. Unticked terms are refused, and so is a second application while one is pending.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyForAUBCardTest {

    @After
    public void close() {
        CardSession.closeAll();
    }

    private static void picture(Context c, String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(c.getFilesDir(), name))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MwPreferenceUtil.saveString(c, name.startsWith("front") ? "document_front_filename_key" : "document_back_filename_key", name);
    }

    static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return CardSession.open(type, i);
    }

    /** Picks an entry of the list that a step-2 field opens. */
    static void pick(android.widget.EditText field, int item) {
        field.performClick();
        ((androidx.appcompat.app.AlertDialog) CardSession.dialog()).getListView().performItemClick(null, item, item);
        CardSession.settle();
    }

    @Test
    public void filesTheApplicationWithBothIdPictures() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        Activity cards = openCards(AtmCardFragment.class).requireActivity();
        cards.findViewById(R.id.layout1).performClick();
        ApplyForAUBCardSteps1Activity one = next(cards, ApplyForAUBCardSteps1Activity.class);
        one.cardOption2.performClick();
        one.nextButton.performClick();
        ApplyForAUBCardSteps2Activity two = next(one, ApplyForAUBCardSteps2Activity.class);
        pick(two.cardTypeInput, 1); // CLASSIC MASTERCARD: the other answers start over
        two.nextButton.performClick();
        assertEquals(two.getString(AppResourceIds.frequencyRequired), dialogMessage());
        tapDialog(android.R.id.button1);
        pick(two.frequencyInput, 0); // MONTHLY
        pick(two.limitInput, 1);
        pick(two.amountInput, 0);
        String limit = two.limitInput.getText().toString().replace(",", "");
        two.nextButton.performClick();
        next(two, ApplyForAUBCardSteps3Activity.class);
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("CLASSIC", MwPreferenceUtil.getString2(c, "aub_card_step_2_question_1_ws"));
        assertEquals(Long.parseLong(limit), MwPreferenceUtil.getLong2(c, "aub_card_step_2_question_3_ws", 0));

        // steps 3 and 4 (the personal form, the ID pictures from the camera) keep what step 6 sends
        MwPreferenceUtil.saveString(c, "aub_card_step_3_card_name_ws", "ALMA DIZON");
        MwPreferenceUtil.saveString(c, "aub_card_step_3_no_of_dependents_ws", "1");
        MwPreferenceUtil.saveString(c, "document_type_ws_value", "PAYSLIP");
        picture(c, "front_id.png", Color.BLUE);
        picture(c, "back_id.png", Color.GREEN);

        ApplyForAUBCardSteps6Activity a = CardSession.open(ApplyForAUBCardSteps6Activity.class,
                new Intent(c, ApplyForAUBCardSteps6Activity.class));
        a.acknowledgementCheckBox.setChecked(true);
        a.dataPrivacyCheckBox.setChecked(true);
        a.submitButton.performClick();
        assertEquals("Please Check Terms & Conditions checkbox", dialogMessage());
        tapDialog(android.R.id.button1);

        a.termsCheckBox.setChecked(true);
        a.submitButton.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        String ref = success.getStringExtra("extra_field_value_key");
        assertTrue(ref.matches("AP\\d+"));
        assertTrue(!new File(c.getFilesDir(), "back_id.png").exists()); // both sides were accepted
        assertEquals(2, CardSession.server.uploads().stream().filter(u -> u.contains(ref)).count());

        ApplyForAUBCardSteps6Activity again = CardSession.open(ApplyForAUBCardSteps6Activity.class,
                new Intent(c, ApplyForAUBCardSteps6Activity.class)); // a second application while this one is pending
        again.acknowledgementCheckBox.setChecked(true);
        again.dataPrivacyCheckBox.setChecked(true);
        again.termsCheckBox.setChecked(true);
        again.submitButton.performClick();
        CardSession.waitForDialog("Client has pending application.");
    }
}
