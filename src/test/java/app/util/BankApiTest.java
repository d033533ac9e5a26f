/*
 * Sends login and fund-transfer calls through the app's API interfaces and NetworkClients to an
 * in-process bank server, started once for the whole class. The test swaps
 * AppConstants.PRIMARY_ENDPOINT for the server's URL before any test runs and puts it back
 * afterwards, so every client built in between targets the server. Login takes two steps: a device
 * token is fetched and stored under pref_authentication_token, then the login call goes through
 * the authenticated client. A transfer needs the login's access token stored as pref_bearer_token,
 * and the server's balance lookup checks the result.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.FundTransferResponse;
import com.dorvoria.mobilewallet.network.models.FundsTransferReceivingAcct;
import com.dorvoria.mobilewallet.network.models.FundsTransferSendRequest;
import com.dorvoria.mobilewallet.network.models.GenerateAuthTokenRequest;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.LoginResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.AppConstants;
import app.network.api.AuthApi;
import app.network.api.FundTransferApi;
import app.network.api.OtpVerificationApi;
import stubs.bankserver.BankServer;

/** The login and a fund transfer through the app's API interfaces and NetworkClients, against the bank server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankApiTest {
    /**
     * Shared by both tests, so balances carry over between them; the transfer test reads the
     * current balances instead of assuming starting amounts.
     */
    static BankServer server;
    /**
     * The endpoint as it was before the swap, put back in stopServer.
     */
    static String endpoint;

    @BeforeClass
    public static void startServer() {
        server = BankServer.start(0);
        endpoint = AppConstants.PRIMARY_ENDPOINT;
        // Replaced before any test runs, so each client the tests build points at the server's
        // base URL.
        AppConstants.PRIMARY_ENDPOINT = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        // Restored first, so the static no longer names the server once the server stops.
        AppConstants.PRIMARY_ENDPOINT = endpoint;
        server.stop();
    }

    /** The installed app, with the version name that the build gives it (the login sends it). */
    private static Activity installedApp() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PackageManager pm = a.getPackageManager();
        PackageInfo info = pm.getPackageInfo(a.getPackageName(), 0);
        // The version name is set on the package info and registered through the shadow
        // PackageManager, so DeviceUtils can read it when building the device info.
        info.versionName = "1.0.0";
        shadowOf(pm).installPackage(info);
        return a;
    }

    /** Gets a device token as AuthTokenManager does, then logs in as LoginActivity does. */
    private static LoginResponse login(Activity a, String user, String password) throws Exception {
        DeviceInfo device = DeviceUtils.buildDeviceInfo(a);
        String deviceId = DeviceUtils.getDeviceId(a);
        // The device info, the device id and 15 go into the token request; the returned token is
        // saved before the authenticated client is created for the login call.
        String token = NetworkClients.createAuthClientNoToken(a).create(OtpVerificationApi.class)
                .generateAuthToken(new GenerateAuthTokenRequest(device, deviceId, 15)).execute().body().getAuthToken();
        MwPreferenceUtil.saveString(a, "pref_authentication_token", token);
        return NetworkClients.createAuthClient(a).create(AuthApi.class)
                .login(new LoginRequest(user, password, deviceId, device, "text_password")).execute().body();
    }

    private static FundTransferResponse transfer(Activity a, double amount, String password) throws Exception {
        // The receiving account is the one whose balance the transfer test checks as the receiver;
        // the trailing nulls leave the other recipient fields unset.
        FundsTransferReceivingAcct to = new FundsTransferReceivingAcct("100900000002", "Benito Cruz", "AUB", null, null, null, null, null);
        return NetworkClients.createBearerClientWithDefaults(a).create(FundTransferApi.class)
                .transfer(new FundsTransferSendRequest(amount, password, to, "rent", "text_password", "")).execute().body();
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        Activity a = installedApp();
        // A wrong password must get code -110, while the right one gets code 0 and the sender's
        // account number.
        assertEquals(-110, login(a, "alma.dizon", "wrong-password").getCode().intValue());
        LoginResponse ok = login(a, "alma.dizon", "Alma#2024pass");
        assertEquals(0, ok.getCode().intValue());
        assertEquals("100900000001", ok.getAccountDetails().getAccountNo());
    }

    @Test
    public void transferMovesMoneyAndRefusesMoreThanTheBalance() throws Exception {
        Activity a = installedApp();
        // The bearer client needs the access token from a successful login saved under
        // pref_bearer_token before the transfer.
        MwPreferenceUtil.saveString(a, "pref_bearer_token", login(a, "alma.dizon", "Alma#2024pass").getAccessToken());
        // Balances are read from the server before the transfer, so the expected values are
        // relative: the sender loses 1250 and the receiver gains 1250.
        double alma = server.balance("alma.dizon"), benito = server.balance("benito.cruz");

        assertEquals(0, transfer(a, 1250.0, "Alma#2024pass").getCode().intValue());
        assertEquals(alma - 1250.0, server.balance("alma.dizon"), 0.001);
        assertEquals(benito + 1250.0, server.balance("benito.cruz"), 0.001);

        // Sending the whole starting balance after 1250 has already left exceeds what remains, so
        // code -201 is expected, and the sender's balance stays at the start minus 1250.
        assertEquals(-201, transfer(a, alma, "Alma#2024pass").getCode().intValue());
        assertEquals(alma - 1250.0, server.balance("alma.dizon"), 0.001);
    }
}
