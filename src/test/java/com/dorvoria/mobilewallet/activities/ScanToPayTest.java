package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.open;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.server;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.alipayqr.bscanc.BScancActivity;
import com.dorvoria.mobilewallet.activities.alipayqr.bscanc.ShowQRActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassConfirmationActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.ui.adapter.SelectableBitmapAdapter;
import app.util.DeviceUtils;
import app.util.QrCodec;
import app.viewmodels.PaymentViewModel;
import camera.CameraSourceTest;

/**
 * From the Scan screen: a QR Ph merchant code read by the camera or from a gallery picture
 * is paid on Pay Merchant; an Alipay+ merchant code is paid through the partner page,
 * and so is a partner's checkout link; the "Pay abroad" card shows a payment code that the merchant then charges. The payers
 * are not alma, whose balance other classes check on the run's server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanToPayTest {

    /** The phone reaches no public host: the Alipay+ logo fetches fail at once. */
    @BeforeClass
    public static void offline() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
    }

    /** The payment view model of a fresh process: screens that other classes left open still observe the old one. */
    @Before
    public void freshPaymentState() {
        ReflectionHelpers.setStaticField(PaymentViewModel.class, "instance", null);
    }

    @After
    public void close() {
        CardSession.closeAll();
        java.util.TimeZone.setDefault(GenerateQRActivityTest.ZONE);
    }

    static String tlv(String id, String value) {
        return id + String.format("%02d", value.length()) + value;
    }

    /** A QR Ph person-to-merchant code for a merchant account at a bank given by its 11-character BIC. */
    static String qrPh(String merchant, String bic11, String account, String amount) {
        String t28 = tlv("00", "ph.ppmi.p2m") + tlv("01", bic11) + tlv("03", "MID" + account) + tlv("04", account) + tlv("05", "000");
        String p = tlv("00", "01") + tlv("01", "12") + tlv("28", t28) + tlv("52", "5411") + tlv("53", "608")
                + tlv("54", amount) + tlv("58", "PH") + tlv("59", merchant) + tlv("60", "Makati") + "6304";
        return p + QrCodec.crc16(p);
    }

    /** The phone's camera, allowed. */
    static void camera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /** The Scan tab as the dashboard opens it. */
    static ScanBarcodeActivity scanScreen() {
        camera();
        return open(ScanBarcodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanBarcodeActivity.class)
                .putExtra("toolbar_key", "quick").putExtra("is_scan_to_pay_key", true));
    }

    /** Shows the code to the Scan tab's camera and returns the screen it opens. */
    static Intent scan(String code) throws Exception {
        return show(scanScreen(), code);
    }

    /** Shows the code to a Scan screen's camera and returns the screen it opens. */
    static Intent show(ScanBarcodeActivity scan, String code) throws Exception {
        present(scan, code);
        return next(scan);
    }

    static void present(ScanBarcodeActivity scan, String code) throws Exception {
        surface(scan);
        Camera camera = ReflectionHelpers.getField(scan.cameraSource, "camera");
        shadowOf(camera).invokePreviewCallback(CameraSourceTest.frameWith(code, 1600, 1024));
    }

    /** The phone makes the camera preview's surface, as it does once the screen shows. */
    static void surface(ScanBarcodeActivity scan) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.cameraPreview.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
    }

    /** The screen that a starts, on top of it. */
    static Intent next(Activity a) throws Exception {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        CardSession.cover(a);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The QR code that a camera reads off the screen. */
    private static String readScreen(View root) throws Exception {
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(shot.getWidth(), shot.getHeight(), pixels)))).getText();
    }

    static String amount() {
        return String.format("%d.50", 100 + (System.nanoTime() % 800));
    }

    /** The dashboard's Scan tile (no Play services message) reads a merchant's code; its amount goes from the payer to the merchant. */
    @Test
    public void aScannedMerchantCodeIsPaidOnPayMerchant() throws Exception {
        MainActivity home = Home.open("dante.reyes", "Dante#2024pass");
        camera();
        String amount = amount();
        GenerateQRActivityTest.afternoon();
        ScanBarcodeActivity scan = open(ScanBarcodeActivity.class, Home.tap(home, R.id.scanQrTile));
        assertEquals("", CardSession.dialogMessage()); // the phone has Google Play services: no dialog asks for them
        waitFor(() -> scan.cardPay.hasOnClickListeners()); // my payment code is drawn, and a merchant's scanner reads it off the screen
        String shown = readScreen(scan.getWindow().getDecorView());
        assertEquals(scan.buildPaymentCodeValue(GenerateQRActivityTest.account(), shown.substring(shown.length() - 14), DeviceUtils.getDeviceId(scan)), shown);
        GenerateQRActivityTest.isNow(shown.substring(shown.length() - 14));
        Intent pay = show(scan, qrPh("Lotus Tea", "AUBKPHMMXXX", "100900000003", amount));
        assertEquals(PayMerchantActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("AUB", pay.getStringExtra("destination_bank_name_key"));
        assertEquals("100900000003", pay.getStringExtra("destination_name_key"));

        double before = server.balance("carla.mendoza"), payer = server.balance("dante.reyes");
        PayMerchantActivity p = open(PayMerchantActivity.class, pay);
        p.binding.submitButton.performClick();
        CardSession.confirm(p, next(p), "Dante#2024pass");
        Intent result = next(p);
        assertEquals("Payment successful.", result.getStringExtra("status_name_key"));
        assertEquals(before + Double.parseDouble(amount), server.balance("carla.mendoza"), 0.001);
        assertEquals(payer - Double.parseDouble(amount), server.balance("dante.reyes"), 0.001); // same bank: no fee
        open(FundsTransferActivity.class, Home.tap(home, R.id.sendButton)); // Send then reads the banks Pay Merchant kept, with their fees
    }

    /** A merchant code whose checksum does not match is refused, and nothing opens. */
    @Test
    public void aDamagedMerchantCodeIsRefused() throws Exception {
        login("dante.reyes", "Dante#2024pass", "test-device");
        String code = qrPh("Lotus Tea", "AUBKPHMMXXX", "100900000003", "100.00");
        ScanBarcodeActivity scan = scanScreen();
        assertNull(ReflectionHelpers.getField(scan.cameraSource, "camera")); // the preview's surface is not made yet: the camera waits for it
        present(scan, code.substring(0, code.length() - 4) + "0000"); // the surface made, the camera shows its preview there
        assertSame(((SurfaceView) scan.cameraPreview.getChildAt(0)).getHolder(), shadowOf((Camera) ReflectionHelpers.getField(scan.cameraSource, "camera")).getPreviewDisplay());
        waitForDialog("Invalid CRC value: " + code.substring(code.length() - 4)); // the checksum the app computed
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    /** The bank refuses a wrong password, and nothing is paid. */
    @Test
    public void aMerchantPaymentWithAWrongPasswordIsRefused() throws Exception {
        login("dante.reyes", "Dante#2024pass", "test-device");
        PayMerchantActivity p = open(PayMerchantActivity.class, scan(qrPh("Lotus Tea", "AUBKPHMMXXX", "100900000003", "120.00")));
        double payer = server.balance("dante.reyes");
        p.binding.submitButton.performClick();
        CardSession.confirm(p, next(p), "Wrong#2024pass");
        waitForDialog("Incorrect password.");
        assertNull(shadowOf(p).getNextStartedActivity());
        assertEquals(payer, server.balance("dante.reyes"), 0.001);
    }

    /** The gallery screen as the Scan screen's gallery button opens it. */
    static QRCodeFromImageActivity gallery() throws Exception {
        ScanBarcodeActivity scan = scanScreen();
        scan.binding.topPanel.performClick();
        return open(QRCodeFromImageActivity.class, shadowOf(scan).getNextStartedActivity());
    }

    /** Picks a picture holding the codes side by side (none: a white picture) in the gallery that the screen opened. */
    static void pick(QRCodeFromImageActivity gallery, String... codes) throws Exception {
        int n = codes == null ? 1 : codes.length;
        Bitmap picture = Bitmap.createBitmap(400 * n, 400, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < n; i++) {
            BitMatrix m = codes == null ? new BitMatrix(400) : new QRCodeWriter().encode(codes[i], BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) for (int x = 0; x < 400; x++) picture.setPixel(400 * i + x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void aMerchantCodeInAGalleryPictureOpensPayMerchant() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        QRCodeFromImageActivity gallery = gallery();
        String amount = amount();
        pick(gallery, qrPh("Lotus Tea", "AUBKPHMMXXX", "100900000003", amount));

        Intent pay = next(gallery);
        assertEquals(PayMerchantActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("100900000003", pay.getStringExtra("destination_name_key"));
        assertEquals(amount, pay.getStringExtra("amount_name_key"));
    }

    /** A picture with two merchants' codes lists both; the second, chosen, opens its merchant's payment. */
    @Test
    public void theChosenOfTwoCodesInAGalleryPictureOpensItsPayment() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        QRCodeFromImageActivity gallery = gallery();
        String second = qrPh("Harbor Books", "NSSBPHM0XXX", "200300000042", "75.00");
        pick(gallery, qrPh("Lotus Tea", "AUBKPHMMXXX", "100900000003", "120.00"), second);

        ChooseQRCodeActivity choose = open(ChooseQRCodeActivity.class, next(gallery));
        RecyclerView list = choose.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        int at = second.equals(choose.qrCodes.get(0).getPassword()) ? 0 : 1; // in the order the codes were read
        ((SelectableBitmapAdapter.ImageViewHolder) list.findViewHolderForAdapterPosition(at)).photo.performClick();
        choose.chooseButton.performClick();
        Intent pay = next(choose);
        assertEquals(PayMerchantActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("North Star Savings Bank", pay.getStringExtra("destination_bank_name_key"));
        assertEquals("200300000042", pay.getStringExtra("destination_name_key"));
    }

    /** A picture without a code is refused. */
    @Test
    public void aGalleryPictureWithoutACodeIsRefused() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        QRCodeFromImageActivity gallery = gallery();
        pick(gallery, null);
        waitForDialog("No QR code detected");
        assertTrue(gallery.card.getHeight() > 0 && gallery.coverImage.getParent() == gallery.card); // the picture shows in the card that picks another
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void anAlipayMerchantCodeIsPaidOnThePartnerPage() throws Exception {
        login("dante.reyes", "Dante#2024pass", "test-device");
        String order = "ORD" + System.nanoTime(), code = "mpm://pay?merchant=Harbour%20Cafe&amount=2450.00&order=" + order;
        Intent enable = scan(code); // scan to pay abroad is off: the password turns it on
        assertEquals(EnterPasswordActivity.class.getName(), enable.getComponent().getClassName());
        EnterPasswordActivity password = open(EnterPasswordActivity.class, enable);
        password.passwordField.setText("Dante#2024pass");
        password.submitButton.performClick();
        waitForDialog("You can now scan and pay an Alipay+ merchant.");
        tapDialog(android.R.id.button1);

        Intent partner = scan(code);
        SwiftPassActivity page = open(SwiftPassActivity.class, partner);
        WebView web = page.webView;
        HttpURLConnection checkout = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        checkout.setInstanceFollowRedirects(false); // the page sends the browser back to the app
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, checkout.getHeaderField("Location"));

        SwiftPassConfirmationActivity confirm = open(SwiftPassConfirmationActivity.class, next(page));
        assertEquals("Harbour Cafe", confirm.merchantName);
        double before = server.balance("dante.reyes");
        confirm.confirmButton.performClick(); // over PHP 2,000: biometric login (not enabled), then the password
        waitForDialog("Biometric login is not enabled. Log in with your password first.");
        tapDialog(android.R.id.button1);
        ((EditText) dialog().findViewById(R.id.R6)).setText("Dante#2024pass");
        dialog().findViewById(R.id.h1).performClick();
        assertEquals("Success", next(confirm).getStringExtra("status_name_key"));
        assertEquals(before - 2450.00, server.balance("dante.reyes"), 0.001);

        present(scanScreen(), code); // the paid order's code is refused
        waitForDialog("Invalid QR code. The QR code you are trying to scan has expired.");
    }

    /** A partner's checkout link opens the partner's page, which files the order and sends the app back; paying debits it. */
    @Test
    public void aPartnerCheckoutLinkIsPaid() throws Exception {
        login("dante.reyes", "Dante#2024pass", "test-device");
        String link = "http://spayoverseas61.test.swiftpass.cn/spay/checkout?merchant=Corner%20Bakery&amount=180.00&order=SP" + System.nanoTime();
        SwiftPassActivity page = open(SwiftPassActivity.class, scan(link));
        WebView web = page.webView;
        HttpURLConnection checkout = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection(); // the phone routes the host here
        checkout.setInstanceFollowRedirects(false);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, checkout.getHeaderField("Location"));

        SwiftPassConfirmationActivity confirm = open(SwiftPassConfirmationActivity.class, next(page));
        assertEquals("Corner Bakery", confirm.merchantName);
        double before = server.balance("dante.reyes");
        confirm.confirmButton.performClick(); // up to PHP 2,000 the session pays
        assertEquals("Success", next(confirm).getStringExtra("status_name_key"));
        assertEquals(before - 180, server.balance("dante.reyes"), 0.001);
    }

    @Test
    public void thePaymentCodeShownAbroadIsChargedByTheMerchant() throws Exception {
        login("benito.cruz", "Benito#2024pass", "test-device");
        ScanBarcodeActivity scan = scanScreen();
        waitFor(() -> scan.cardPay.hasOnClickListeners());
        scan.cardPay.performClick();
        EnterPasswordActivity password = open(EnterPasswordActivity.class, next(scan));
        password.passwordField.setText("Wrong#2024pass"); // refused: scan to pay abroad stays off
        password.submitButton.performClick();
        waitForDialog("Incorrect password.");
        tapDialog(android.R.id.button1);
        assertNull(shadowOf(password).getNextStartedActivity());
        password.passwordField.setText("Benito#2024pass");
        password.submitButton.performClick();
        waitForDialog("You can now scan and pay an Alipay+ merchant.");
        tapDialog(android.R.id.button1);

        BScancActivity codes = open(BScancActivity.class, next(password));
        waitFor(() -> !codes.paymentCode.isEmpty());
        assertEquals(codes.paymentCode.substring(0, 4) + " ******", codes.binding.subtitleText.getText().toString());
        codes.qrContainer.performClick();
        ShowQRActivity shown = open(ShowQRActivity.class, next(codes));
        assertEquals(codes.paymentCode, shown.codeText.getText().toString());

        double before = server.balance("benito.cruz");
        assertTrue(server.payWithCode(codes.paymentCode, 350.0, "Harbour Cafe"));
        assertEquals(before - 350, server.balance("benito.cruz"), 0.001);
        Intent result = next(shown);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(List.of("Harbour Cafe", "350"), result.getStringArrayListExtra("field_values_key").subList(2, 4));
    }
}
