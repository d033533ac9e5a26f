package com.dorvoria.mobilewallet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Base64;
import java.util.List;
import app.config.AppConstants;
import stubs.bankserver.BankServer;

/**
 * The phone that RunApp and the tests model. An installed app is signed, so the app's package
 * gets a signing certificate (a self-made test certificate; SecureActivity hashes it), the phone
 * has Google Play services installed (PlayServices answers the app's check from that package), and
 * the bank server replacement runs on 127.0.0.1 with the app's setting pointing at it. The phone's
 * network routes the partner checkout hosts to that server too, which serves the partner's page.
 */
public final class TestDevice {

  private static final String TEST_CERTIFICATE = "MIIB6zCCAVSgAwIBAgIJAPJklZRQVlJYMA0GCSqGSIb3DQEBCwUAMCUxIzAhBgNVBAMTGk1vYmlsZSBXYWxsZXQgdGVzdCBzaWduaW5nMCAXDTI2MTIxNjA4MDkxMVoYDzIxMjYxMTIyMDgwOTExWjAlMSMwIQYDVQQDExpNb2JpbGUgV2FsbGV0IHRlc3Qgc2lnbmluZzCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEA3LxyzjBXAWGwOK9x1rw0pBlEv4KQcb/WtNs5EwvYDee8nfVPJakCDlCDo41sere6K6qSkgg0/5JLJgakdEjBIxcQ/0SSM14CBXyCBFAn3euDJ+G25OT4+BRri9M8bXORkZPwDT8wLD6VxesSdXd/JaPdCO3XnJ5n9zTMW3m3QZ8CAwEAAaMhMB8wHQYDVR0OBBYEFF+fzmOfLprPWmYke0I8VNrSUvHPMA0GCSqGSIb3DQEBCwUAA4GBACNhWx/PLtOP3txSxzb2qBTz+bDAQVByeJii0R4qaiuODZZbDf3ucsn2VCIqTwXrPBgmtt7n8pzivYQhIkdTn4F8G03P623Vr8RkQP5k5KvCbj2Hi8N+rVlW6Ej40V4wpz+HeZfh0bGl8Brq2oCzeYA2yLpWhSd6P95BixZkV7NN";

  public static void installSignedApp(Context context) throws PackageManager.NameNotFoundException {
    // the installed package itself (re-installing a copy would drop its activities and launcher)
    PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
    info.signatures = new Signature[] {new Signature(Base64.getDecoder().decode(TEST_CERTIFICATE))};
    PackageInfo gms = new PackageInfo();
    gms.packageName = "com.google.android.gms";
    gms.versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    gms.applicationInfo = new ApplicationInfo();
    gms.applicationInfo.packageName = gms.packageName;
    shadowOf(context.getPackageManager()).installPackage(gms);
    // the one dialog the app tracks may belong to an earlier test's torn-down window, and its
    // shown flag too (a freshly started app has no dialog up)
    app.util.DialogUtils.dialog = null;
    app.util.DialogUtils.setDialogShowing(false);
  }

  /** One server for the whole test run: the app reads the setting once. */
  public static synchronized void startBankServer() {
    // the VM's name as on a phone, so that Retrofit hands its replies to the main thread
    System.setProperty("java.vm.name", "Dalvik");
    if (System.getProperty("bank.server.url") == null) {
      System.setProperty("bank.server.url", BankServer.start(0).baseUrl());
    }
    if (!(ProxySelector.getDefault() instanceof PartnerRoute)) {
      ProxySelector.setDefault(new PartnerRoute(ProxySelector.getDefault()));
    }
  }

  /** The partner checkout hosts that the Scan screen lets through (ScanBarcodeActivity.initAllowedUrls). */
  private static final List<String> PARTNER_HOSTS = List.of("spayoverseas61.test.swiftpass.cn", "61spay.wepayez.com");

  /** Sends the partner hosts' requests to the server that the app's endpoint names; others go as before. */
  private static final class PartnerRoute extends ProxySelector {
    private final ProxySelector phone;

    PartnerRoute(ProxySelector phone) {
      this.phone = phone;
    }

    @Override
    public List<Proxy> select(URI uri) {
      if (!PARTNER_HOSTS.contains(uri.getHost())) return phone.select(uri);
      URI server = URI.create(AppConstants.PRIMARY_ENDPOINT);
      return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(server.getHost(), server.getPort())));
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
      phone.connectFailed(uri, address, e);
    }
  }
}
