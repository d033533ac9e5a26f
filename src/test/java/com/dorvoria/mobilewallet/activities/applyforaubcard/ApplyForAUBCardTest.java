package com.dorvoria.mobilewallet.activities.applyforaubcard;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.openCards;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.dorvoria.mobilewallet.PhoneCamera;
import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.AddressPickerActivity;
import com.dorvoria.mobilewallet.activities.AddressPickerActivityTest;
import com.dorvoria.mobilewallet.activities.SuccessActivity;

import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.atm.card.AtmCardFragment;
import app.res.AppResourceIds;
import app.util.MwPreferenceUtil;

/**
 * Apply for the credit card from the cards screen's apply link: the card chosen and step 2
 * answered (a missing answer refused); step 3's form filled in for an employed applicant with a home and a work phone
 * company; step 4's document type picked and both its pictures taken on the camera screen; step 6 files the application and sends both ID pictures to
 * the server (SOAP), and the success screen shows the application's reference. Unticked terms are refused, and so is a second application while one is pending.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyForAUBCardTest {

    @After
    public void close() {
        CardSession.closeAll();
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

    /** Picks an address in the picker that a step-3 address field opens. */
    static void address(Activity three, android.widget.EditText field, String province, String city) throws Exception {
        field.performClick();
        Intent i = shadowOf(three).getNextStartedActivity();
        AddressPickerActivity picker = AddressPickerActivityTest.open(i);
        picker.provinceInput.setText(province);
        picker.cityInput.setText(city);
        picker.streetInput.setText("12 Salinas Drive");
        picker.buildingInput.setText("Unit 5");
        picker.doneButton.performClick();
        shadowOf(three).receiveResult(i, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void filesTheApplicationWithBothIdPictures() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        Activity cards = openCards(AtmCardFragment.class).requireActivity();
        cards.findViewById(R.id.layout1).performClick();
        ApplyForAUBCardSteps1Activity one = next(cards, ApplyForAUBCardSteps1Activity.class);
        one.cardOption2.performClick();
        one.feesButton.performClick();
        assertNull(next(one, ApplyForAUBCardFeesAndChargesActivity.class).findViewById(R.id.primaryButton)); // no loyalty card's Next
        one.nextButton.performClick();
        ApplyForAUBCardSteps2Activity two = next(one, ApplyForAUBCardSteps2Activity.class);
        pick(two.cardTypeInput, 1); // CLASSIC MASTERCARD: the other answers start over
        two.nextButton.performClick();
        assertEquals(two.getString(AppResourceIds.frequencyRequired), dialogMessage());
        tapDialog(android.R.id.button1);
        assertFalse(two.limitInput.isShown()); // the limits follow the frequency, not picked yet
        pick(two.frequencyInput, 0); // MONTHLY
        pick(two.limitInput, 1);
        pick(two.amountInput, 0); // a minimum amount due of 3,000: monthly, ten times that
        assertEquals("NOTE:", ((android.widget.TextView) CardSession.dialog().findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(dialogMessage().startsWith("Your estimated credit limit is 30,000.00. Your card type is AUB - CLASSIC."));
        String limit = two.limitInput.getText().toString().replace(",", "");
        two.nextButton.performClick();
        ApplyForAUBCardSteps3Activity three = next(two, ApplyForAUBCardSteps3Activity.class);
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("CLASSIC", MwPreferenceUtil.getString(c, "aub_card_step_2_question_1_ws"));
        assertEquals(Long.parseLong(limit), MwPreferenceUtil.getLong(c, "aub_card_step_2_question_3_ws", 0));

        three.cardNameInput.setText("ALMA DIZON");
        pick(three.civilStatusInput, 0);
        three.placeOfBirthInput.setText("Cebu City");
        three.sssNoInput.setText("3412345678");
        three.fatherLastNameInput.setText("Dizon");
        three.fatherFirstNameInput.setText("Ramon");
        three.fatherMiddleNameInput.setText("Cruz");
        pick(three.homeOwnershipInput, 0);
        address(three, three.presentAddressInput, "Cebu", "Cebu City");
        three.sameAsPresentAddressCheckBox.performClick();
        pick(three.landlineCompanyInput, 2); // a home phone company
        three.dependentsInput.setText("1");
        three.breadwinnerNoRadio.performClick();
        three.grossMonthlyIncomeInput.setText("75000");
        pick(three.employmentTypeInput, 0); // EMPLOYED
        pick(three.employmentStatusInput, 0);
        three.companyNameInput.setText("Dizon Trading");
        three.departmentInput.setText("Sales");
        three.positionInput.setText("Sales Manager");
        pick(three.rankInput, 2);
        pick(three.natureOfWorkInput, 4);
        three.dateHiredInput.performClick();
        ((android.app.DatePickerDialog) CardSession.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        address(three, three.workAddressInput, "Laguna", "Calamba City");
        pick(three.workTelCoInput, 3); // the work phone company
        three.workLandlineInput.setText("0495451234");
        three.workLandlineLocalInput.setText("12");
        pick(three.deliveryAddressInput, 0);
        three.existingCardNoRadio.performClick();
        three.salaryCheckBox.performClick();
        three.aubClientNoRadio.performClick();
        three.nextButton.performClick();

        ApplyForAUBCardSteps4Activity four = next(three, ApplyForAUBCardSteps4Activity.class);
        pick(four.documentTypeInput, 0); // the latest payslip
        four.frontDocumentLayout.performClick();
        PhoneCamera.take(four, PhoneCamera.scene(Color.BLUE));
        four.backDocumentLayout.performClick();
        String back = PhoneCamera.take(four, PhoneCamera.scene(Color.GREEN));
        four.submitButton.performClick();
        ApplyForAUBCardSteps6Activity a = next(four, ApplyForAUBCardSteps6Activity.class);
        assertNull(a.findViewById(R.id.formButton)); // no sign-up step 5's Next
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
        assertTrue(!new File(back).exists()); // both sides were accepted
        assertEquals(2, CardSession.server.uploads().stream().filter(u -> u.contains(ref)).count());

        a.submitButton.performClick(); // back from the success screen: a second application while this one is pending
        CardSession.waitForDialog("Client has pending application.");
    }
}
