/*
 * Checks the QR screens reached from the Scan screen's QR card by reading each shown QR bitmap
 * back with ZXing and comparing the text with the account number kept in preferences. The
 * receive-money code is also paid by a second client, and the stub server's balances are compared
 * before and after. The payment code's embedded time is checked against the clock in a time zone
 * that afternoon() sets; the default TimeZone is shared JVM state, so isNow and the @After method
 * both put it back. The student-QR test goes through generate, list, edit and delete, using listed
 * and row to wait for the list to load.
 */
package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.open;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.managestudentqr.EditStudentQRActivity;
import com.dorvoria.mobilewallet.activities.managestudentqr.GenerateStudentQRActivity;
import com.dorvoria.mobilewallet.activities.managestudentqr.ManageStudentQrActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.model.PurchaseReceipt;
import app.res.ResourceIds;
import app.util.DeviceUtils;
import app.util.MwPreferenceUtil;
import app.util.QrCodec;

/** From the Scan screen's QR card (GenerateQRActivity): my receive-money QR (paid by another client), my payment QR, student QR codes: generate, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class GenerateQRActivityTest {

    /** The phone's own time zone. */
    static final TimeZone ZONE = TimeZone.getDefault();

    /**
     * Resets the default time zone after each test, because afternoon() changes it for the whole
     * JVM and isNow never runs if an earlier assertion fails.
     */
    @After
    public void close() {
        CardSession.closeAll();
        TimeZone.setDefault(ZONE);
    }

    /** Moves the phone to a time zone where it is now two in the afternoon (or a little later). */
    static void afternoon() {
        // floorMod keeps the offset in 0..23. With UTC hour 9, 14 - 9 gives 5, so GMT+5 and 14:xx
        // local. With UTC hour 20, -6 becomes 18.
        int offset = Math.floorMod(14 - LocalTime.now(ZoneOffset.UTC).getHour(), 24);
        // Offsets over 14 are moved down by 24, so 18 becomes GMT-6, still 14:xx. Zones stay
        // within GMT-9 to GMT+14; minutes are unchanged, hence "a little later".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
    }

    /** Checks that the 14-digit time of a payment code is the phone's clock now; moves the phone back to its own zone. */
    static void isNow(String time) throws Exception {
        // Parsed while the default zone is still the shifted one, so the parse must come before
        // the reset on the next line.
        long at = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time).getTime();
        TimeZone.setDefault(ZONE);
        // The time may be up to two minutes off the current clock in either direction; the code
        // itself is the failure message.
        assertTrue(time, Math.abs(System.currentTimeMillis() - at) < 120_000);
    }

    /** The text of the QR code that an image view shows (drawn without a quiet zone, so one is added). */
    static String read(ImageView view) throws Exception {
        // The view's drawable must be a BitmapDrawable, or the cast throws.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // A 40-pixel white border on every side: a 200 by 200 code becomes a 280 by 280 buffer.
        int w = b.getWidth() + 80, h = b.getHeight() + 80;
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Color.WHITE);
        // Offset 40 * w + 40 puts the code's top-left corner at row 40, column 40, with w as the
        // row stride.
        b.getPixels(pixels, 40 * w + 40, w, 0, 0, b.getWidth(), b.getHeight());
        // PURE_BARCODE and TRY_HARDER are decode hints; if no code is found, decode throws instead
        // of returning null.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true, DecodeHintType.TRY_HARDER, true)).getText();
    }

    /** Logs in, opens the QR menu from the Scan screen's QR card and taps one of its items; returns the screen it opens. */
    static Intent menu(int item) throws Exception {
        // Logs in on the test device first, so the Scan screen opens as a signed-in client.
        login("alma.dizon", "Alma#2024pass", "test-device");
        ScanBarcodeActivity scan = ScanToPayTest.scanScreen();
        // Waits until the card has a click listener; a click before that would start nothing.
        waitFor(() -> scan.cardQrCode.hasOnClickListeners());
        scan.cardQrCode.performClick();
        GenerateQRActivity menu = open(GenerateQRActivity.class, ScanToPayTest.next(scan));
        menu.findViewById(item).performClick();
        // Returns the started intent and removes it, so the caller opens exactly the screen the
        // item launched.
        return shadowOf(menu).getNextStartedActivity();
    }

    /** How many student QR codes the manage screen lists once loaded, or -1 before. */
    static int listed(Activity manage) {
        RecyclerView list = manage.findViewById(ResourceIds.list_recycler_view);
        // A null adapter means the list has not loaded yet, so -1 tells it apart from a loaded
        // empty list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The first row of the loaded list. */
    static View row(Activity manage) throws Exception {
        RecyclerView list = manage.findViewById(ResourceIds.list_recycler_view);
        // Waits for a first item and for its view holder, which is null until the list has been
        // laid out.
        waitFor(() -> listed(manage) > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    static String account() {
        // Read from preferences on each call, so it gives the account of whoever is logged in at
        // that moment.
        return MwPreferenceUtil.getString(RuntimeEnvironment.getApplication(), "pref_account_no");
    }

    @Test
    public void theReceiveMoneyQrCarriesMyAccountAndTheAmountIAskFor() throws Exception {
        ReceiveMoneyQRCodeActivity qr = open(ReceiveMoneyQRCodeActivity.class, menu(ResourceIds.navItemTwo));
        // Before any amount is entered, the code already carries the account as its customer
        // address.
        assertEquals(account(), QrCodec.parseMerchant(read(qr.qrCodeImage)).getCustomerAddress());

        qr.amountButton.performClick();
        ((EditText) dialog().findViewById(R.id.input_text)).setText("150");
        dialog().findViewById(R.id.confirm_button).performClick();
        PurchaseReceipt asked = QrCodec.parseMerchant(read(qr.qrCodeImage));
        assertEquals(account(), asked.getCustomerAddress());
        // Typing 150 gives 150.00 in the code, always with two decimals.
        assertEquals("150.00", asked.getDeliveryNote());
        assertEquals("+63-9170000001", asked.getItemCode()); // my mobile number, split after the country code
        assertEquals("PHP 150.00", qr.amountButton.getText().toString());

        String code = read(qr.qrCodeImage); // another client of the bank, logged in by mobile number, scans it and pays with no fee
        // Both balances are read before paying, so the checks below compare changes and do not
        // depend on starting amounts.
        double mine = CardSession.server.balance("alma.dizon"), payer = CardSession.server.balance("dante.reyes");
        // The payer logs in with a mobile number as the username.
        MainActivity home = Home.open("09170000004", "Dante#2024pass");
        ScanToPayTest.camera();
        FundsTransferActivity pay = open(FundsTransferActivity.class, ScanToPayTest.show(open(ScanBarcodeActivity.class, Home.tap(home, R.id.scanQrTile)), code));
        assertEquals(View.GONE, pay.infoTextView.getVisibility()); // same bank: no "goes to another bank" note
        ((EditText) pay.findViewById(R.id.formPhoneInput)).setText("Payment");
        pay.findViewById(R.id.formSaveButton).performClick();
        CardSession.confirm(pay, ScanToPayTest.next(pay), "Dante#2024pass");
        assertEquals(ResultActivity.class.getName(), ScanToPayTest.next(pay).getComponent().getClassName());
        // Exactly 150 moves each way, so no fee is taken on either side.
        assertEquals(mine + 150, CardSession.server.balance("alma.dizon"), 0.001);
        assertEquals(payer - 150, CardSession.server.balance("dante.reyes"), 0.001);
    }

    @Test
    public void aQrForAnAmountTypedOnTheReceiveMoneyFormShowsThatAmount() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        // nothing in the app opens the receive-money form yet: it is opened as its quick form
        ReceiveMoneyActivity form = open(ReceiveMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveMoneyActivity.class).putExtra("toolbar_key", "quick"));
        // The first visit starts the onboarding screen. Taking that intent here lets the next
        // getNextStartedActivity return the QR screen.
        assertEquals(OnboardingActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName()); // the first visit's tutorial
        form.findViewById(R.id.button1).performClick(); // no amount typed: an open code
        ReceiveMoneyQRCodeActivity any = open(ReceiveMoneyQRCodeActivity.class, shadowOf(form).getNextStartedActivity());
        // With no amount typed, the delivery note is empty.
        assertEquals("", QrCodec.parseMerchant(read(any.qrCodeImage)).getDeliveryNote());
        ((EditText) form.findViewById(R.id.edit_text2)).setText("1250.5");
        form.findViewById(R.id.button1).performClick();
        ReceiveMoneyQRCodeActivity qr = open(ReceiveMoneyQRCodeActivity.class, shadowOf(form).getNextStartedActivity());
        // 1250.5 is padded to two decimals in the code and grouped as 1,250.50 on screen.
        assertEquals("1250.50", QrCodec.parseMerchant(read(qr.qrCodeImage)).getDeliveryNote());
        assertEquals("Amount:", qr.amountLabel.getText().toString());
        assertEquals("PHP 1,250.50", qr.amountText.getText().toString());
    }

    @Test
    public void myPaymentQrCarriesMyAccountNumber() throws Exception {
        Intent mine = menu(ResourceIds.navItemOne);
        // The zone is changed after the menu is used but before the screen is built, so the code's
        // time is made in the afternoon zone.
        afternoon();
        PayQRGenerateQRCodeActivity qr = open(PayQRGenerateQRCodeActivity.class, mine);
        // The last 14 characters are the time as yyyyMMddHHmmss.
        String code = read(qr.qrImageView), time = code.substring(code.length() - 14); // "18", a hash of account, time and phone, account, time
        isNow(time);
        // SHA-256 hex of account, time and device id, read as base 16 and written in decimal,
        // zero-padded to 78 digits. That is enough for any 256-bit value, whose maximum has 78
        // digits.
        String hash = String.format("%078d", new BigInteger(DigestUtils.sha256Hex(account() + time + DeviceUtils.getDeviceId(qr)), 16));
        assertEquals("18" + hash + account() + time, code);
        // The delete button is hidden for one's own payment code.
        assertFalse(qr.binding.deleteButton.isShown()); // deleting is for a student's QR only
    }

    @Test
    public void aStudentQrIsGeneratedForAPartnerEditedAndDeleted() throws Exception {
        ManageStudentQrActivity manage = open(ManageStudentQrActivity.class, menu(ResourceIds.navItemThree));
        // The account must start with an empty, loaded list, so the row found later is the one
        // made here.
        waitFor(() -> listed(manage) == 0);
        manage.findViewById(ResourceIds.list_action_button).performClick();
        GenerateStudentQRActivity generate = open(GenerateStudentQRActivity.class, shadowOf(manage).getNextStartedActivity());
        generate.findViewById(R.id.submit_button).performClick();
        // Submitting before choosing a partner or typing an alias gives this message first.
        assertEquals("Please enter Alias", dialogMessage());
        tapDialog(android.R.id.button1);

        generate.findViewById(R.id.password_input).performClick();
        ListView partners = dialog().findViewById(R.id.biller_institutions_listview);
        // The row's own view is passed as the clicked view along with position 0.
        partners.performItemClick(partners.getAdapter().getView(0, null, partners), 0, 0);
        ((EditText) generate.findViewById(R.id.email_input)).setText("Mia");
        generate.findViewById(R.id.submit_button).performClick();
        waitFor(() -> shadowOf(generate).peekNextStartedActivity() != null);

        PayQRGenerateQRCodeActivity made = open(PayQRGenerateQRCodeActivity.class, shadowOf(generate).getNextStartedActivity());
        // The typed alias Mia is shown upper-cased.
        assertEquals("MIA", made.binding.aliasText.getText().toString());
        // Student codes start with 28 instead of 18, with the same 78-digit hash, the account and
        // a 14-digit time.
        assertTrue(read(made.qrImageView).matches("28\\d{78}" + account() + "\\d{14}"));
        made.onBackPressed(); // back to the list

        // Going back starts the manage list again, opened here from that intent.
        ManageStudentQrActivity listed = open(ManageStudentQrActivity.class, shadowOf(made).getNextStartedActivity());
        row(listed).findViewById(R.id.action_button).performClick(); // edit: the partner's highest limit, blocked
        EditStudentQRActivity edit = open(EditStudentQRActivity.class, shadowOf(listed).getNextStartedActivity());
        edit.findViewById(ResourceIds.emailInput).performClick();
        ListView limits = dialog().findViewById(R.id.biller_institutions_listview);
        assertFalse(dialog().findViewById(R.id.search_edittext).isShown()); // a fixed list of limits has no search
        // Picks the third limit, which the checks below expect to show 500.
        limits.performItemClick(limits.getAdapter().getView(2, null, limits), 2, 2);
        ((CompoundButton) edit.findViewById(ResourceIds.darkModeSwitch)).setChecked(true);
        edit.findViewById(ResourceIds.submitButton).performClick();
        // The first dialog is a confirmation; the success dialog is waited for after it.
        tapDialog(android.R.id.button1);
        waitForDialog("Student QR Updated!");
        tapDialog(android.R.id.button1);

        ManageStudentQrActivity updated = open(ManageStudentQrActivity.class, shadowOf(edit).getNextStartedActivity());
        // Turning the switch on shows the row as BLOCKED.
        assertEquals("BLOCKED", ((TextView) row(updated).findViewById(R.id.status_text)).getText().toString());
        assertTrue(((TextView) row(updated).findViewById(R.id.limit_text)).getText().toString().contains("500"));
        row(updated).performClick();
        PayQRGenerateQRCodeActivity qr = open(PayQRGenerateQRCodeActivity.class, shadowOf(updated).getNextStartedActivity());
        // Deleting asks for confirmation, then starts the list again, which must be empty.
        qr.binding.deleteButton.performClick();
        tapDialog(android.R.id.button1);
        waitFor(() -> shadowOf(qr).peekNextStartedActivity() != null);
        Activity again = open(ManageStudentQrActivity.class, shadowOf(qr).getNextStartedActivity());
        waitFor(() -> listed(again) == 0);
    }
}
