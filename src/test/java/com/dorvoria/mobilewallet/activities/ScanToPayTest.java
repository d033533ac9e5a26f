package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import app.util.MwPreferenceUtil;
import app.util.QrCodec;
import camera.CameraSourceTest;
import stubs.bankserver.BankServer;

/** J39 + J41: the Scan tab reads a QR Ph merchant code from the camera and opens Pay Merchant with its values. */
@RunWith(RobolectricTestRunner.class)
public class ScanToPayTest {

    @BeforeClass
    public static void startBankServer() {
        if (System.getProperty("bank.server.url") == null) {
            System.setProperty("bank.server.url", BankServer.start(0).baseUrl());
        }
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

    static Intent waitForStart(Activity a) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().endsWith("OnboardingActivity")) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void aScannedMerchantCodeOpensPayMerchantForThatMerchant() throws Exception {
        // the logged-in session (LoginActivityTest's logIn) is what the Scan tab starts from
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_scan_tutorial", false);
        Intent scanIntent = new Intent(RuntimeEnvironment.getApplication(), ScanBarcodeActivity.class)
                .putExtra("toolbar_key", "quick").putExtra("is_scan_to_pay_key", true);
        ScanBarcodeActivity scan = Robolectric.buildActivity(ScanBarcodeActivity.class, scanIntent).setup().get();
        Camera camera = ReflectionHelpers.getField(scan.cameraSource, "camera");

        String amount = String.format("%d.50", 100 + (System.nanoTime() % 800));
        shadowOf(camera).invokePreviewCallback(CameraSourceTest.frameWith(qrPh("Lotus Tea", "DWBKPHM0XXX", "100900000003", amount), 1600, 1024));
        Intent pay = waitForStart(scan);

        assertEquals(PayMerchantActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("Dorvoria Wallet Bank", pay.getStringExtra("destination_bank_name_key"));
        assertEquals("100900000003", pay.getStringExtra("destination_name_key"));
        assertEquals(amount, pay.getStringExtra("amount_name_key"));
    }
}
