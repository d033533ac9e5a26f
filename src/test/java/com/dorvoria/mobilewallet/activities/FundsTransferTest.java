package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.config.DrawerSessionState;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.QrCodec;
import camera.CameraSourceTest;
import res.ViewIds;
import stubs.bankserver.BankServer;

/** Transfer from the dashboard's Send button; the quick transfer from the login screen's Scan (login and transfer in one call). */
@RunWith(RobolectricTestRunner.class)
public class FundsTransferTest {
    static BankServer server;

    @BeforeClass
    public static void startServer() {
        server = BankSession.start();
        DrawerSessionState.clearLists(); // as after a logout: an earlier class's bank list (PayMerchant's, without fees) is not this session's
    }

    @AfterClass
    public static void stopServer() {
        BankSession.stop(server);
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @After
    public void close() {
        CardSession.closeAll();
    }

    /** The dashboard's Send intent, with the balance it shows; fills the form and submits it. */
    private FundsTransferActivity transfer(String balance, int bank, String account, String amount) throws Exception {
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_transfer_tutorial", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundsTransferActivity.class)
                .putExtra("toolbar_key", "quick").putExtra(DrawerSessionState.balanceKey, balance);
        return fill(Robolectric.buildActivity(FundsTransferActivity.class, intent).setup().get(), bank, account, amount);
    }

    /** Picks the receiving bank (the bank list's row), fills the form and submits it. */
    private static FundsTransferActivity fill(FundsTransferActivity a, String account, String amount) throws Exception {
        return fill(a, 1, account, amount); // North Star Savings Bank
    }

    private static FundsTransferActivity fill(FundsTransferActivity a, int bank, String account, String amount) throws Exception {
        a.findViewById(R.id.formRegionInput).performClick();
        BankSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null
                && listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getCount() > 1);
        ListView banks = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        banks.performItemClick(null, bank, bank);
        if (bank == 0) { // this bank: the destination field asks for the kind of destination
            a.findViewById(R.id.formNameInput).requestFocus();
            listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 2, 2); // mobile number
        }
        ((EditText) a.findViewById(R.id.formNameInput)).setText(account);
        ((EditText) a.findViewById(R.id.formCityInput)).setText("Ana Santos");
        ((EditText) a.findViewById(R.id.formAddressInput)).setText(amount);
        ((EditText) a.findViewById(R.id.formPhoneInput)).setText("Payment");
        a.findViewById(R.id.formSaveButton).performClick();
        return a;
    }

    private static void confirm(FundsTransferActivity a, String password) throws Exception {
        CardSession.confirm(a, ScanToPayTest.next(a), password);
    }

    /** The dashboard's Send, the transfer, the result; Done goes home, where the dashboard shows the server's new balance. */
    @Test
    public void transfersToAnotherBankAndTheDashboardShowsTheServersBalance() throws Exception {
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "pref_show_transfer_tutorial", false);
        MainActivity main = Home.open("alma.dizon", "Alma#2024pass"); // the run's server
        double after = CardSession.server.balance("alma.dizon") - 1_000 - 15;
        FundsTransferActivity a = fill(CardSession.open(FundsTransferActivity.class, Home.tap(main, R.id.sendButton)), "5550001111", "1000");
        confirm(a, "Alma#2024pass");
        ResultActivity result = CardSession.open(ResultActivity.class, Home.next(a));
        assertEquals(after, CardSession.server.balance("alma.dizon"), 0.001);
        result.doneButton.performClick();
        TextView shown = CardSession.open(MainActivity.class, Home.next(result)).findViewById(R.id.balanceText);
        CardSession.waitFor(() -> TextFormatter.amountFormat.format(after).contentEquals(shown.getText()));
    }

    /** A transfer within the bank: its row shows no fee, the balance is checked without one, and a client is reached by mobile number. */
    @Test
    public void aSameBankTransferByMobileNumberHasNoFee() throws Exception {
        BankSession.login(server, "carla.mendoza", "Carla#2024pass", "DEVICE-OF-CARLA-ONLY");
        double benito = server.balance("benito.cruz");
        FundsTransferActivity a = transfer("300.00", 0, "639170000002", "290"); // with another bank's fee, over 300.00
        assertEquals(View.GONE, a.feeTextView.getVisibility());
        confirm(a, "Carla#2024pass");
        BankSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(10, server.balance("carla.mendoza"), 0.001);
        assertEquals(benito + 290, server.balance("benito.cruz"), 0.001);
    }

    /** An amount under one peso is kept as typed and sent. */
    @Test
    public void aSameBankTransferOfFiftyCentavos() throws Exception {
        BankSession.login(server, "carla.mendoza", "Carla#2024pass", "DEVICE-OF-CARLA-ONLY");
        double carla = server.balance("carla.mendoza"), benito = server.balance("benito.cruz");
        FundsTransferActivity a = transfer(TextFormatter.amountFormat.format(carla), 0, "639170000002", "0.50"); // the balance as the dashboard hands it on
        assertEquals("0.50", ((EditText) a.findViewById(R.id.formAddressInput)).getText().toString()); // kept as typed
        confirm(a, "Carla#2024pass");
        BankSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(carla - 0.50, server.balance("carla.mendoza"), 0.001);
        assertEquals(benito + 0.50, server.balance("benito.cruz"), 0.001);
    }

    /** A person's QR Ph code (InstaPay P2P, no amount) for an account at the bank with this 11-character BIC. */
    private static String p2pCode(String bic11, String account, String name) {
        String t27 = ScanToPayTest.tlv("00", "com.p2pqrpay") + ScanToPayTest.tlv("01", bic11) + ScanToPayTest.tlv("02", "99964403")
                + ScanToPayTest.tlv("03", "P2P" + account) + ScanToPayTest.tlv("04", account) + ScanToPayTest.tlv("05", "+63-9171234567");
        String p = ScanToPayTest.tlv("00", "01") + ScanToPayTest.tlv("01", "11") + ScanToPayTest.tlv("27", t27) + ScanToPayTest.tlv("52", "6016")
                + ScanToPayTest.tlv("53", "608") + ScanToPayTest.tlv("58", "PH") + ScanToPayTest.tlv("59", name) + ScanToPayTest.tlv("60", "Pasig") + "6304";
        return p + QrCodec.crc16(p);
    }

    /** A client who has logged in on this phone taps Scan on the login screen, scans a person's code and sends amount. */
    private FundsTransferActivity quickTransfer(String amount) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        BankSession.login(server, "benito.cruz", "Benito#2024pass", "test-device"); // the username and device token a former login left
        MwPreferenceUtil.saveBoolean(c, "user_has_an_account", true);
        MwPreferenceUtil.saveBoolean(c, "pref_show_scan_tutorial", false);
        MwPreferenceUtil.saveBoolean(c, "pref_show_transfer_tutorial", false);
        ShadowBiometricManager biometrics = Shadow.extract(c.getSystemService(BiometricManager.class)); // a fingerprint set up
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.bottomNavigation.setSelectedItemId(ViewIds.navigation_dashboard);
        ScanBarcodeActivity scan = Robolectric.buildActivity(ScanBarcodeActivity.class, ScanToPayTest.next(login)).setup().get();
        assertFalse(scan.cardPay.isShown()); // before login the Scan tab offers no "Pay abroad" card (the payment code's panel is hidden)
        ScanToPayTest.surface(scan);
        Camera camera = ReflectionHelpers.getField(scan.cameraSource, "camera");
        shadowOf(camera).invokePreviewCallback(CameraSourceTest.frameWith(p2pCode("NSSBPHM0XXX", "5550002222", "ANA SANTOS"), 1600, 1024));
        FundsTransferActivity a = Robolectric.buildActivity(FundsTransferActivity.class, ScanToPayTest.next(scan)).setup().get();
        ((EditText) a.findViewById(R.id.formAddressInput)).setText(amount);
        ((EditText) a.findViewById(R.id.formPhoneInput)).setText("Payment");
        a.findViewById(R.id.formSaveButton).performClick();
        confirm(a, "Benito#2024pass");
        return a;
    }

    @Test
    public void quickTransferFromTheLoginScreenLogsInAndTransfersInOneCall() throws Exception {
        FundsTransferActivity a = quickTransfer("500");
        BankSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1_500 - 500 - 15, server.balance("benito.cruz"), 0.001);
    }

    @Test
    public void aQuickTransferOverTheDailyLimitIsRefusedByTheBank() throws Exception {
        quickTransfer("1200"); // within the balance (1,500), over the daily limit (1,000)
        BankSession.waitFor(() -> BankSession.lastDialogMessage().startsWith("The amount exceeds your daily transaction limit"));
        assertEquals(1_500, server.balance("benito.cruz"), 0.001);
    }

    @Test
    public void anAmountOverTheBalanceIsRefused() throws Exception {
        BankSession.login(server, "carla.mendoza", "Carla#2024pass", "DEVICE-OF-CARLA-ONLY");
        FundsTransferActivity a = transfer("300.00", 1, "5550003333", "290"); // with the 15.00 fee, over 300.00
        assertEquals("Insufficient Balance", BankSession.lastDialogMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(300, server.balance("carla.mendoza"), 0.001);
    }
}
